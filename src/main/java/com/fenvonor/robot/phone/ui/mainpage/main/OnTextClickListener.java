/*
 * A callback that gets the list position of the tapped scrolling text line.
 */
package com.fenvonor.robot.phone.ui.mainpage.main;

public interface OnTextClickListener {
	public void onTextClick(int index);
}
