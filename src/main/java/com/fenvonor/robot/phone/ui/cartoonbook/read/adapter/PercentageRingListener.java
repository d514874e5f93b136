/*
 * Receives each visible progress ring when its card cell is bound.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.read.adapter;

import com.fenvonor.robot.phone.ui.cartoonbook.read.view.PercentageRing;

public interface PercentageRingListener {
    void onRingReady(PercentageRing ring);
}
