/*
 * Holds one global debug switch, sdkDebug, which starts false and can be read and written from
 * anywhere.
 */
package com.lannezo.robot.sdk.flags;

public class SdkFlags {
  public static boolean sdkDebug;
}
