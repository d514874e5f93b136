/*
 * Declares an empty public class with no fields or methods.
 */
package com.fenvonor.robot.phone.util;

public class Holder
{
}
