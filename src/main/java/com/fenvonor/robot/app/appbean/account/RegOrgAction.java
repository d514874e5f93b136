/*
 * Organization registration request (机构注册) built on BaseActionData. It carries the name, the
 * province, city, area and detail address parts, mobile and telephone numbers, an image, a
 * description, and the verification code and password.
 */
package com.fenvonor.robot.app.appbean.account;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

/**
 * 机构注册
 * @ClassName RegOrgAction
 */
public class RegOrgAction extends BaseActionData {
    public String name;
    public String city;
    public String detail;
    public String mobile;
    public String verifycode;
    public String password;
    public String area;
    public String province;
    public String image;
    public String desc;
    public String telephone;

}
