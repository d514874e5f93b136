package com.lannezo.robot.sdk.phone.sound.engine;

import android.os.Handler;

/**
 * Sound processing engine of SoundPlayer: its own handler receives the engine's messages, and a
 * completion is reported to the player's handler.
 */
public class SoundHandleEngine {
    private final Handler playerHandler;
    final EngineHandler engineHandler;

    public SoundHandleEngine(Handler playerHandler) {
        this.playerHandler = playerHandler;
        this.engineHandler = new EngineHandler(this);
    }

    void onComplete() {
        playerHandler.sendEmptyMessage(6);
    }
}
