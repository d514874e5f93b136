/*
 * Runs when the welcome sound completes: logs, shows a random clip from the animator's table, and
 * attaches IdleTimerStarter so the countdown begins when that clip ends.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.animation;

import com.fenvonor.base.util.Logger;
import com.fenvonor.robot.phone.util.CompletionCallback;

import pl.droidsonroids.gif.GifDrawable;

//随机播放图片
class WelcomeEndCallback implements CompletionCallback {
    final WelcomeStarter owner;

    WelcomeEndCallback(WelcomeStarter welcomeStarter) {
        this.owner = welcomeStarter;
    }

    @Override
    public void onComplete() {
        Logger.logError(owner.owner.simpleName, "welcome onEnd");
        // With three clips, nextInt(3) picks index 0, 1 or 2.
        owner.owner.imageView.setImageResource(owner.owner.images[owner.owner.random.nextInt(owner.owner.images.length)]);
        ((GifDrawable) owner.owner.imageView.getDrawable()).addAnimationListener(new IdleTimerStarter(this));
    }
}
