/*
 * Three reading levels, each with a percent and a min-to-max value range.
 */
package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

enum ReadLevel {
    start(0, 0, 10),
    build(30, 12, 20),
    stable(65, 20, 30);
    
    int maxValue;
    int minValue;
    int percent;

    /**
     * Arguments come as percent, min, max; for example, build has percent 30 and range 12 to 20.
     */
    private ReadLevel(int pertcent, int min, int max) {
        this.percent = pertcent;
        this.maxValue = max;
        this.minValue = min;
    }
}
