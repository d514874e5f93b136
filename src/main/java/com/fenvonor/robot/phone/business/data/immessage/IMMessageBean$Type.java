package com.fenvonor.robot.phone.business.data.immessage;

/**
 * Codes run from 0 to 3; RECORD is 0, the value an unset int holds.
 */
public interface IMMessageBean$Type {
    int RECORD = 0;
    int STORY = 1;
    int CARTOON = 2;
    int ELSE = 3;
}
