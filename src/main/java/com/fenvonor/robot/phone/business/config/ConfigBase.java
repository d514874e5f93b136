/*
 * Empty class with no fields or methods, so subclasses inherit nothing.
 */
package com.fenvonor.robot.phone.business.config;

public class ConfigBase
{
}
