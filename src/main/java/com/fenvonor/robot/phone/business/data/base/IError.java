/*
 * Error contract for responses: a code string plus its description, with "0" marking success.
 */
package com.fenvonor.robot.phone.business.data.base;

public interface IError {
    public static final String CODE_OK = "0";

    public String getCode();

    public String getDesc();
}
