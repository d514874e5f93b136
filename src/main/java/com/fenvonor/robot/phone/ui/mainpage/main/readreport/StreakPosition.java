package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

/**
 * 阅读日历中某天在连续阅读段中的位置：开始、中间、结束。
 */
public enum StreakPosition {
    start, mid, end
}
