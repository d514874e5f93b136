package com.fenvonor.robot.app.util.address.model;

/**
 * Plain holder: address and name are public fields and also have accessors, so both routes reach
 * the same value.
 */
public class AddressInfo {
    private int code;
    public String address;
    private String detail;
    public String name;

    public void setCode(int code) {
        this.code = code;
    }
    public String getDetail() { return detail; }
    public void setDetail(String detail) { this.detail = detail; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }

}
