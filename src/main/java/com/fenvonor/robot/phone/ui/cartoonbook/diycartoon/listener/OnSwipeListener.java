/*
 * Callback that receives a completed swipe direction and each swipe move distance.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.diycartoon.listener;

public interface OnSwipeListener {
    void onSwipe(int direction);

    void onSwipeMove(int direction, int moveDistance);
}
