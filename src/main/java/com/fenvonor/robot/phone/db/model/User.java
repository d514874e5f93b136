package com.fenvonor.robot.phone.db.model;

/**
 * The logged-in user (table USER).
 */
public class User {
    private Long id;
    private String userName;
    private String userAccount;
    private String head;
    private String relation;
    private Long hardwareId;
    private Long babyId;

    public User() {
    }

    public User(Long id, String userName, String userAccount, String head, String relation, Long hardwareId, Long babyId) {
        this.id = id;
        this.userName = userName;
        this.userAccount = userAccount;
        this.head = head;
        this.relation = relation;
        this.hardwareId = hardwareId;
        this.babyId = babyId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public Long getHardwareId() {
        return hardwareId;
    }

    public void setHardwareId(Long hardwareId) {
        this.hardwareId = hardwareId;
    }

    public Long getBabyId() {
        return babyId;
    }

    public void setBabyId(Long babyId) {
        this.babyId = babyId;
    }
}
