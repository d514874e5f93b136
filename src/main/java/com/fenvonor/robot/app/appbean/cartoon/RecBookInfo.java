/*
 * Plain holder for one book's name, url, link and description strings.
 */
package com.fenvonor.robot.app.appbean.cartoon;

public class RecBookInfo {

    public String name;
    public String url;
    public String link;
    public String desc;
}
