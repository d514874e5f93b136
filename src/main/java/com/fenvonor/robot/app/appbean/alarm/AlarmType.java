/*
 * Integer codes for AlarmBean's type field, running from 0 for custom to 5.
 */
package com.fenvonor.robot.app.appbean.alarm;

/**
 * @ClassName AlarmType
 */
public interface AlarmType {

    int CUSTOM = 0;
    int WAKE = 1;
    int SLEEP = 2;
    int READ = 3;
    int NIGHT_STORY = 4;
    int MORNING_STORY = 5;
}
