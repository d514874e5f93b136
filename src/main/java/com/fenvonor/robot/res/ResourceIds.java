/*
 * A class with no members whose private constructor blocks instantiation.
 */
package com.fenvonor.robot.res;

public final class ResourceIds {
    private ResourceIds() {

    }
}
