/*
 * Told by the player each time it loads a page picture.
 */
package com.fenvonor.robot.phone.business;

public interface PageRefreshListener {
     void onPageChanged();
}
