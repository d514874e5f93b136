package com.fenvonor.robot.phone.ui.account.login;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

/**
 * 点击发送验证码，六十秒之后才能重新发送
 */
public class CountdownHandler extends Handler {
    /**
     * Shows one countdown step per message, starting at 60 seconds.
     */
    private final Button button;

    private int secondsLeft = 60;

    public CountdownHandler(Button button) {
        this.button = button;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        button.setEnabled(false);
        button.setText("请在" + secondsLeft + "秒后重试");
        secondsLeft--;
        // The counter is decremented after it is shown, so the text runs from 60 down to 1. One
        // second after 1, the button is re-enabled and the counter resets, ready for the next send.
        if (secondsLeft >= 0) {
            sendEmptyMessageDelayed(0, 1000);
        } else {
            button.setEnabled(true);
            button.setText("发送验证码");
            secondsLeft = 60;
        }
    }
}
