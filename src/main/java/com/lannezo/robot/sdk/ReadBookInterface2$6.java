package com.lannezo.robot.sdk;

import com.lannezo.robot.sdk.app.biz.CartoonManager$AvailableSpaceCallback;
import com.lannezo.robot.sdk.app.utils.CallbackDispatcher;
import com.lannezo.robot.sdk.phone.ui.reading.ReadingPrompt;
import com.lannezo.robot.sdk.phone.ui.reading.RingPlayer;

/**
 * When space runs out, error 10012 is posted first. Reading exits only after the memory-full
 * prompt has played.
 */
final class ReadBookInterface2$6
        extends CartoonManager$AvailableSpaceCallback {
    ReadBookInterface2$6() {
    }

    @Override
    public void noAvaiSpace() {
        CallbackDispatcher.postError(10012);
        RingPlayer.getInstance().playRingWithListener(ReadingPrompt.L_MEMORY_FULL, new ReadBookInterface2$6$1(this));
    }
}
