package com.fenvonor.robot.phone.db.model;

/**
 * The bound robot (table HARDWARE).
 */
public class Hardware {
    private Long id;
    private String name;

    public Hardware() {
    }

    public Hardware(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
