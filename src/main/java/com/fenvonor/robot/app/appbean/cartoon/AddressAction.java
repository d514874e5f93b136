/*
 * Carries an address id, a receiver and mobile, and a province, city, area and detail breakdown,
 * on top of BaseActionData.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class AddressAction extends BaseActionData {
    public int id;

    public String receiver;

    public String mobile;

    public String province;

    public String city;

    public String area;

    public String detail;
}
