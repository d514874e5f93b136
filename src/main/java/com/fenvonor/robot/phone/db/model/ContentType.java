package com.fenvonor.robot.phone.db.model;

/**
 * Plain record describing one content type: its name, type, picture and link.
 */
public class ContentType {

    private String name;
    private Long type;
    private String pic;
    private String link;

}
