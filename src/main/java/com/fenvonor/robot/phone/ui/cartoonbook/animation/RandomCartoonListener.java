/*
 * After a random clip ends, puts back the image the intro uses on the view held by the timer task.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.animation;

import pl.droidsonroids.gif.AnimationListener;

class RandomCartoonListener implements AnimationListener {
    final RandomCartoonRunnable owner;

    RandomCartoonListener(RandomCartoonRunnable r) {
        owner = r;
    }

    @Override
    public void onAnimationCompleted(int i) {
        owner.owner.view.setImageResource(2130838330);
    }
}
