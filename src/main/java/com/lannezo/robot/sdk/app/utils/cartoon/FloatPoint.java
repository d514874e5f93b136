/*
 * Mutable pair of float coordinates, x and y.
 */
package com.lannezo.robot.sdk.app.utils.cartoon;

public class FloatPoint {

    public FloatPoint(float x, float y){
        this.x = x;
        this.y = y;

    }
    public float x;
    public float y;
}
