/*
 * Lets the player ask whether an interaction should hold the current page.
 */
package com.fenvonor.robot.phone.business;

public interface InteractionChecker {
    public boolean isInteracting();
}
