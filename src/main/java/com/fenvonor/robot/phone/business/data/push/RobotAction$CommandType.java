package com.fenvonor.robot.phone.business.data.push;

/**
 * Renaming a constant changes its printed and serialised name.
 */
public enum RobotAction$CommandType {

    /**
     * 定义或者更新
     */
    defAndUpdate,

    /**
     * 闲时运行
     */
    runWhenFree,

    /**
     * 立即执行
     */
    runNow
}
