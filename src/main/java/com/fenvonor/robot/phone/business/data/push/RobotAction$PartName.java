package com.fenvonor.robot.phone.business.data.push;

/**
 * Renaming a constant changes the name that PartInfo.toString prints.
 */
public enum RobotAction$PartName {
    head,//头
    neck,//脖子
    body,//身体
    foot//脚
}
