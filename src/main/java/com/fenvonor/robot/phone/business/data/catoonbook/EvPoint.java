/*
 * Tests whether a touch point falls inside a rectangle given as "x|y|w|h|screenW|screenH". The
 * point and the rectangle are each scaled to a 0–1000 grid by their own reference size before
 * comparing. Both public entry points share one routine, and every failure, including a parse
 * error, shows a toast and returns false.
 */
package com.fenvonor.robot.phone.business.data.catoonbook;

import com.fenvonor.base.log.Logger;
import com.fenvonor.robot.phone.util.ToastUtil;

public class EvPoint {

    private static final String TAG = EvPoint.class.getSimpleName();

    /**
     * Point coordinates, with sizeX and sizeY as the space they are measured in. All four must be
     * set and sizeX and sizeY must be non-zero before matching; otherwise the caught exception
     * yields false.
     */
    private Integer x;
    private Integer y;
    private Integer sizeX;
    private Integer sizeY;


    /**
     * Reads fields 2 and 3 of loc as width and height.
     */
    public boolean matchGesture(String loc) {
        return matchGestureInner(loc, false);
    }

    /**
     * Same format, but fields 2 and 3 are the end corner, so the start is taken from them before
     * they are scaled.
     */
    public boolean match2PGesture(String loc) {
        return matchGestureInner(loc, true);
    }

    /**
     * Example: for loc "100|200|300|100|1000|2000" and point (250,120) in size (1000,1000), the
     * region starts at (100,100) and is 300 by 50 on the grid, and the point scales to (250,120).
     * Since 150 ≤ 300 and 20 ≤ 50, it matches. The 2P form "100|200|400|300|1000|2000" gives the
     * same region.
     */
    private boolean matchGestureInner(String loc, boolean is2p) {
        // The split runs before the try block, so a null loc throws out of this method rather than
        // returning false.
        String[] locs = loc.split("\\|");
        // Catches bad numbers, a zero size (division by zero) and null unboxing of x, y, sizeX or
        // sizeY, and turns each into a toast plus false.
        try {
            // Fields beyond the sixth are ignored.
            if (locs.length < 6) {
                ToastUtil.show("locs wrong");
                return false;
            }
            final int sw = Integer.valueOf(locs[4]);
            final int sh = Integer.valueOf(locs[5]);
            //convert x\y\width\height to a 1000 base
            int locX = Integer.valueOf(locs[0]);
            // Integer division truncates, so the scaled edges can shift inward by up to one unit.
            final int startX = locX * 1000 / sw;
            int locY = Integer.valueOf(locs[1]);
            final int startY = locY * 1000 / sh;
            int width = is2p ? Integer.valueOf(locs[2]) - locX : Integer.valueOf(locs[2]);
            final int webwidth = width * 1000 / sw;
            // In 2P mode the height is endY minus startY, worked out from the unscaled values
            // before it is scaled.
            final int webheight = (is2p ? Integer.valueOf(locs[3]) - locY : Integer.valueOf(locs[3])) * 1000 / sh;
            // Scales the point by its own size, so a point and a region taken from different
            // resolutions can still be compared.
            final int px = this.x * 1000 / this.sizeX;
            final int py = this.y * 1000 / this.sizeY;
            //判断点的x，y是否在区域（x，y）,（x+width,y+heigth）内，有一个不满足则认为不在区域内

            if (px < startX || py < startY) {
                Logger.log(TAG, "too smaill......px:" + px + ";py:" + py
                        + ";startX:" + startX + ";startY:" + startY
                        + ";width:" + webwidth + ";height:" + webheight);
                return false;
            }
            // The bounds are inclusive: a point exactly on the far edge, where px - startX equals
            // the width, still matches.
            if ((px - startX) > webwidth || (py - startY) > webheight) {
                Logger.log(TAG, "too big......px:" + px + ";py:" + py
                        + ";startX:" + startX + ";startY:" + startY
                        + ";width:" + webwidth + ";height:" + webheight);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(e.toString());
            return false;
        }
        ToastUtil.show("matched----");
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
