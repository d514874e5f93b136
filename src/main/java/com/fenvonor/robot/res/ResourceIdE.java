/*
 * Holds one fixed resource id; the private constructor blocks instances.
 */
package com.fenvonor.robot.res;

public final class ResourceIdE {

    public static final int resourceId = 2130903251;

    private ResourceIdE() {

    }
}
