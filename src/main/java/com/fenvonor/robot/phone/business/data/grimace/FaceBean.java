/*
 * Plain holder pairing a resource id with a name and an expression string.
 */
package com.fenvonor.robot.phone.business.data.grimace;

public class FaceBean {
    public int res;
    public String name;
    public String expression;
}
