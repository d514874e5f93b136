/*
 * Holds one fixed resource id; the private constructor blocks instances.
 */
package com.fenvonor.robot.res;

public final class ResourceIdC {
    private ResourceIdC() {
    }

    public static final int resourceId = 2130838651;
}
