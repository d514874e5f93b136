/*
 * Integer codes for the content categories, kept as constants in an interface so any class can
 * refer to them.
 */
package com.fenvonor.robot.phone.business.data.content;

public interface ContentType {

    public static final int CONTENT_FAMILY_CULTURE = 1;
    public static final int CONTENT_STORY = 2;
    public static final int CONTENT_RHYME = 3;
    public static final int CONTENT_FLASH = 4;
    public static final int CONTENT_DRAWW_BOOK = 5;
}
