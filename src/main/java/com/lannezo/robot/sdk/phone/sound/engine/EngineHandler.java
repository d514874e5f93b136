/*
 * Handler for a SoundHandleEngine: message code 6 calls the engine's onComplete, other codes do
 * nothing, and each message's code is passed to MessageUtil.showMessage.
 */
package com.lannezo.robot.sdk.phone.sound.engine;

import android.os.Handler;
import android.os.Message;

import com.lannezo.robot.sdk.phone.core.utils.MessageUtil;

class EngineHandler extends Handler {
    final SoundHandleEngine engine;

    EngineHandler(SoundHandleEngine engine) {
        this.engine = engine;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 6:
                engine.onComplete();
                break;
            default:
                break;
        }
        MessageUtil.showMessage("SoundHandleEngine's hanler 's msgid:" + msg.what);
    }
}
