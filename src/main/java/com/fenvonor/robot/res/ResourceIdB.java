/*
 * Holds one fixed resource id; the private constructor blocks instances.
 */
package com.fenvonor.robot.res;

public final class ResourceIdB {
    private ResourceIdB(){}

    public static final int resourceId = 2131624064;
}
