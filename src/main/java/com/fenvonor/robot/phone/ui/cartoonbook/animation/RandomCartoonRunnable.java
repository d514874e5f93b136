/*
 * One timer turn, handed to the engine to run: stops the GIF now showing, shows a random clip from
 * the animator's table, and attaches a listener that restores the intro image when that clip ends.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.animation;

import pl.droidsonroids.gif.GifDrawable;

class RandomCartoonRunnable implements Runnable {
    final RandomCartoonTask owner;

    RandomCartoonRunnable(RandomCartoonTask randomCartoonTask) {
        this.owner = randomCartoonTask;
    }

    @Override
    public void run() {
        GifDrawable gifDrawable = (GifDrawable) owner.view.getDrawable();
        if (gifDrawable.isPlaying()) {
            gifDrawable.stop();
        }
        int i = owner.owner.random.nextInt(owner.owner.images.length);
        owner.view.setImageResource(owner.owner.images[i]);
        ((GifDrawable) owner.view.getDrawable()).addAnimationListener(new RandomCartoonListener(this));
    }
}
