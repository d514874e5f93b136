/*
 * Countdown that, when it expires, shows the commend clip, plays the commend sound and hands over
 * to CommendEndCallback; ticks do nothing.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.animation;

import android.os.CountDownTimer;

import com.fenvonor.robot.phone.ui.cartoonbook.sound.RingPlayer;
import com.fenvonor.robot.phone.ui.cartoonbook.sound.RingType;

import pl.droidsonroids.gif.GifDrawable;

class CommendCountdown extends CountDownTimer {
    final CartoonAnimator owner;

    public CommendCountdown(CartoonAnimator cartoonAnimator, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = cartoonAnimator;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // Clearing active keeps a later IdleTimerStarter from starting another countdown.
        owner.active = false;
        owner.imageView.setImageResource(2130838334);
        GifDrawable drawable = (GifDrawable) owner.imageView.getDrawable();
        drawable.start();
        // The callback gets this drawable so it can stop it once the sound ends.
        RingPlayer.getInstance().play(RingType.L_LOAD_COMMEND, new CommendEndCallback(this, drawable), true);
    }
}
