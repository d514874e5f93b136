package com.fenvonor.robot.phone.business.data.push;

/**
 * Also used as the run type of ActionStateInfo poses, not only lights.
 */
public enum RobotAction$LightRunType {

    once,//单次
    circulate,//循环
    times //多次
}
