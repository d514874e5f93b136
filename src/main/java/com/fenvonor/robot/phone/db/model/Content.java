/*
 * Serializable record of one content item: an id, name, type, picture, path, link, status flags
 * and a progress value.
 */
package com.fenvonor.robot.phone.db.model;

import java.io.Serializable;

public class Content implements Serializable {
    /**
     * Fixed at 1, so a change to the fields also changes serialized compatibility.
     */
    static final long serialVersionUID = 1L;
    private Long id;
    private String name;
    private Long type;
    private String pic;

    private String path;
    private String link;
    private Integer has_type;
    private Integer progress;
    private Integer status;

}
