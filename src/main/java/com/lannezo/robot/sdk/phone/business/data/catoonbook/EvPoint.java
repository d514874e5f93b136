/*
 * Holds a point and the size of the image it lies in, and tests whether the point falls inside a
 * rectangle given as a pipe-separated string. The point and the rectangle are each scaled to per
 * mille of their own image size, so the two images may differ in resolution. matchGesture reads
 * the third and fourth fields as width and height, and match2PGesture reads them as end
 * coordinates.
 */
package com.lannezo.robot.sdk.phone.business.data.catoonbook;

import com.lannezo.robot.sdk.phone.core.utils.MessageUtil;
import com.lannezo.robot.utils.Log;

public class EvPoint {
	private static final String TAG = EvPoint.class.getSimpleName();
	private Integer x;
	private Integer y;
	private Integer sizeX;
	private Integer sizeY;

	public boolean matchGesture(String locs){
		return matchGestureInner(locs,false);
	}
	public boolean match2PGesture(String locs){
		return matchGestureInner(locs,true);
	}

	// locs: startX|startY|width(or endX)|height(or endY)|imageWidth|imageHeight, compared in per-mille of the image size
	private boolean matchGestureInner(String locs,boolean is2P){
		// locs is split before the try block, so a null locs throws NullPointerException instead
		// of returning false.
		String[] arr = locs.split("\\|");
		try{
			if(arr.length < 6){
				MessageUtil.logWarning("locs wrong");
				return false;
			}
			int imageX = Integer.valueOf(arr[4]);
			int imageY = Integer.valueOf(arr[5]);

			// Integer division truncates. Without is2P, locs 100|200|300|400|1000|2000 gives
			// startX 100, startY 100, width 300 and height 200.
			int startX = Integer.valueOf(arr[0]) * 1000 / imageX;
			int startY = Integer.valueOf(arr[1]) * 1000 / imageY;
			int width = (is2P ? Integer.valueOf(arr[2]) - Integer.valueOf(arr[0]) : Integer.valueOf(arr[2])) * 1000 / imageX;
			int height = (is2P ? Integer.valueOf(arr[3]) - Integer.valueOf(arr[1]) : Integer.valueOf(arr[3])) * 1000 / imageY;

			// A point at x 250, y 300 in a 1000 by 1000 image gives 250 and 300, which passes both
			// checks below because the edges are inclusive. A null or zero point size, or a zero
			// image size in locs, throws and is caught as false.
			int _x = x * 1000 / sizeX;
			int _y = y * 1000 / sizeY;

			if(_x < startX || _y < startY){
				Log.d(TAG,"too smaill......px:"+_x+";py:"+_y+";startX:"+startX+";startY:"+startY+";width:"+width+";height:"+height);
				return false;
			}

			if(_x - startX > width || _y - startY > height){
				Log.d(TAG,"too big......px:"+_x+";py:"+_y+";startX:"+startX+";startY:"+startY+";width:"+width+";height:"+height);
				return false;
			}
		}catch (Exception e){
			e.printStackTrace();
			MessageUtil.logWarning(e.toString());
			return false;
		}
		MessageUtil.logWarning("matched----");
		return true;
	}
	public Integer getX() {
		return x;
	}

	public void setX(Integer x) {
		this.x = x;
	}

	public Integer getY() {
		return y;
	}

	public void setY(Integer y) {
		this.y = y;
	}

	public Integer getSizeX() {
		return sizeX;
	}

	public void setSizeX(Integer sizeX) {
		this.sizeX = sizeX;
	}

	public Integer getSizeY() {
		return sizeY;
	}

	public void setSizeY(Integer sizeY) {
		this.sizeY = sizeY;
	}

	@Override
	public String toString() {
		return "EvPoint{" +
				"x=" + x +
				", y=" + y +
				", sizeX=" + sizeX +
				", sizeY=" + sizeY +
				'}';
	}
}
