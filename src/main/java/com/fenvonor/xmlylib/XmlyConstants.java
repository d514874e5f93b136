/*
 * Holds a source id string that is public, static and reassignable at runtime.
 */
package com.fenvonor.xmlylib;

public class XmlyConstants {
    public static String sourceId = "6"; //来源id
}
