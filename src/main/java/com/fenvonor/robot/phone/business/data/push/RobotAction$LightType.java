package com.fenvonor.robot.phone.business.data.push;

/**
 * Held in LightStateInfo.lightType, which its toString does not print.
 */
public enum RobotAction$LightType {

    leftAndRight,//同时亮灭
    left,//左边
    right,//右
    center,//中间
    all//全部
}
