package com.fenvonor.robot.phone.util;

/**
 * Constants are lower case; valueOf needs exactly these spellings.
 */
public enum ConnectionState
{
    unconnected, // 未连接
    error, // 连接错误
    connecting, // 连接中
    connected // 已连接


}
