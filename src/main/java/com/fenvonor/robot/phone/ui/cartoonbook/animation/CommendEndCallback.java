/*
 * Runs when the commend sound completes: stops the commend GIF if it still plays, logs, and starts
 * the 20 second random-clip timer on the animator's saved view.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.animation;

import com.fenvonor.base.util.Logger;
import com.fenvonor.robot.phone.util.CompletionCallback;

import pl.droidsonroids.gif.GifDrawable;

class CommendEndCallback implements CompletionCallback {
    final CommendCountdown owner;
    final GifDrawable drawable;

    CommendEndCallback(CommendCountdown owner, GifDrawable drawable) {
        this.owner = owner;
        this.drawable = drawable;
    }

    @Override
    public void onComplete() {
        // Checked first because the GIF may already have stopped.
        if (drawable.isPlaying()) {
            drawable.stop();
        }
        Logger.logError(owner.owner.simpleName, "commend onEnd");
        owner.owner.startIdleLoop(owner.owner.context, owner.owner.imageView);
    }
}
