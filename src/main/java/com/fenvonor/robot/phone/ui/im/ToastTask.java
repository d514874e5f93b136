/*
 * Runnable that shows its message with ToastUtil; VoiceMessageManager posts it to the main thread.
 */
package com.fenvonor.robot.phone.ui.im;

import com.fenvonor.robot.phone.util.ToastUtil;

class ToastTask implements Runnable {
    final VoiceMessageManager outer;
    final String message;

    ToastTask(VoiceMessageManager voiceMessageManager, String info) {
        outer = voiceMessageManager;
        message = info;
    }

    @Override
    public void run() {
        ToastUtil.show(message);
    }
}
