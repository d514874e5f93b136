/*
 * Runs when the first random clip after the welcome ends: puts back the image the intro uses and,
 * only if the animator is still active, starts a 10 second countdown ticking each second.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.animation;

import pl.droidsonroids.gif.AnimationListener;

class IdleTimerStarter implements AnimationListener {
    final WelcomeEndCallback owner;

    IdleTimerStarter(WelcomeEndCallback playWelcome) {
        this.owner = playWelcome;
    }

    @Override
    public void onAnimationCompleted(int i) {
        owner.owner.owner.imageView.setImageResource(2130838330);
        if (owner.owner.owner.active) {
            owner.owner.owner.countdown = new CommendCountdown(owner.owner.owner, 10_000L, 1000L);
            owner.owner.owner.countdown.start();
        }
    }
}
