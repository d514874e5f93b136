/*
 * Timer task that runs on the timer's own thread every 20 seconds and only passes a
 * RandomCartoonRunnable to the engine, which does the view work.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.animation;

import android.widget.ImageView;

import com.fenvonor.robot.phone.core.ServiceLocator;

import java.util.TimerTask;

class RandomCartoonTask extends TimerTask {
    final ImageView view;
    final CartoonAnimator owner;

    RandomCartoonTask(CartoonAnimator owner, ImageView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        ServiceLocator.getEngine().postToMain(new RandomCartoonRunnable(this));
    }
}
