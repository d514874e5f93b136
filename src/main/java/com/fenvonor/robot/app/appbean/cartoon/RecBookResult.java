/*
 * Result whose only added field is a list of RecBookInfo entries.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.Result;

import java.util.List;

public class RecBookResult extends Result {

    public List<RecBookInfo> books;
}
