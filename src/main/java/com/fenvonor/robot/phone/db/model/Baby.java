package com.fenvonor.robot.phone.db.model;

/**
 * The baby of the family (table BABY).
 */
public class Baby {
    private Long id;
    private String name;
    private Integer sex;
    private Long hardwareId;
    private Long userId;
    private Long birthday;
    private String head;

    public Baby() {
    }

    public Baby(Long id, String name, Integer sex, Long hardwareId, Long userId, Long birthday, String head) {
        this.id = id;
        this.name = name;
        this.sex = sex;
        this.hardwareId = hardwareId;
        this.userId = userId;
        this.birthday = birthday;
        this.head = head;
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

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public Long getHardwareId() {
        return hardwareId;
    }

    public void setHardwareId(Long hardwareId) {
        this.hardwareId = hardwareId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getBirthday() {
        return birthday;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }
}
