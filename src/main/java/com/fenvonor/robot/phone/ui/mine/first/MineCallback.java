/*
 * Declares an empty interface with no methods for the mine screen package.
 */
package com.fenvonor.robot.phone.ui.mine.first;

public interface MineCallback {
}
