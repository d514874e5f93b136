/*
 * Fires when the intro GIF finishes its single loop; it stops the drawable and tells the animator
 * to move on to the welcome step, which is handed to the engine to run.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.animation;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

class IntroAnimationListener implements AnimationListener {
    final CartoonAnimator owner;
    final GifDrawable drawable;

    IntroAnimationListener(CartoonAnimator owner, GifDrawable drawable) {
        this.owner = owner;
        this.drawable = drawable;
    }

    @Override
    public void onAnimationCompleted(int loopNumber) {
        drawable.stop();
        owner.onWelcomeFinished();
    }
}
