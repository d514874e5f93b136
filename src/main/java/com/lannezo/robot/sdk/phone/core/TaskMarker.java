/*
 * Empty interface with no methods; implementing it adds no behavior.
 */
package com.lannezo.robot.sdk.phone.core;

public interface TaskMarker {
}
