/*
 * Plain holder for where a popup is shown and how tall it is: gravity, x and y offsets, and
 * height. Each is 0 until set, and DialogUtil's measure methods fill them.
 */
package com.fenvonor.robot.phone.ui.util;

public class PopupPosition {

	private int gravity;

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	private int height;
	
	public int getGravity() {
		return gravity;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	public int getPosX() {
		return posX;
	}

	public void setPosX(int posX) {
		this.posX = posX;
	}

	public int getPosY() {
		return posY;
	}

	public void setPosY(int posY) {
		this.posY = posY;
	}

	private int posX;
	private int posY;
}
