package com.fenvonor.robot.phone.db.model;

/**
 * A stored alarm (table ALARM).
 */
public class Alarm {
    private Long id;

    public Alarm() {
    }

    public Alarm(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
