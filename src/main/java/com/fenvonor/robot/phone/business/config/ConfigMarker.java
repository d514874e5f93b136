package com.fenvonor.robot.phone.business.config;

/**
 * 该接口无任何作用, 勿使用.
 */
public interface ConfigMarker
{
}
