/*
 * Receives taps and long presses on a card, with its name and position.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.read.adapter;

public interface OnCardClickListener {
    void onCardClick(String name, int position);

    void onCardLongClick(String name, int position);
}
