/*
 * Step after the intro: shows and starts the same clip the commend step uses, then plays the
 * welcome sound, whose end triggers WelcomeEndCallback.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.animation;

import com.fenvonor.robot.phone.ui.cartoonbook.sound.RingType;
import com.fenvonor.robot.phone.ui.cartoonbook.sound.RingPlayer;

import pl.droidsonroids.gif.GifDrawable;

class WelcomeStarter implements Runnable {
    final CartoonAnimator owner;

    WelcomeStarter(CartoonAnimator cartoonAnimator) {
        this.owner = cartoonAnimator;
    }

    @Override
    public void run() {
        owner.imageView.setImageResource(2130838334);
        GifDrawable gifDrawable = (GifDrawable) owner.imageView.getDrawable();
        gifDrawable.start();
        RingType.L_LOAD_WELCOME.chooseRandomResId();
        // The callback keeps this starter to reach the animator's view and clip table.
        RingPlayer.getInstance().play(RingType.L_LOAD_WELCOME, new WelcomeEndCallback(this), true);
    }
}
