package com.fenvonor.robot.phone.db.model;

import com.fenvonor.imlib.MsgBean;

/**
 * One stored IM message (table MSG).
 */
public class Msg {
    private Long id;
    private String type;
    private String from;
    private String to;
    private String content;
    private String remote_url;
    private String local_url;
    private Long time;
    private Boolean hasRead;
    private Boolean hasSendOut;
    private Boolean hasCollected;
    private Long user_id;
    private String group_id;
    private Long hardware_id;
    private String class_info;
    private String user_info;

    public Msg() {
    }

    public Msg(Long id, String type, String from, String to, String content, String remote_url, String local_url, Long time, Boolean hasRead, Boolean hasSendOut, Boolean hasCollected, Long user_id, String group_id, Long hardware_id, String class_info, String user_info) {
        this.id = id;
        this.type = type;
        this.from = from;
        this.to = to;
        this.content = content;
        this.remote_url = remote_url;
        this.local_url = local_url;
        this.time = time;
        this.hasRead = hasRead;
        this.hasSendOut = hasSendOut;
        this.hasCollected = hasCollected;
        this.user_id = user_id;
        this.group_id = group_id;
        this.hardware_id = hardware_id;
        this.class_info = class_info;
        this.user_info = user_info;
    }

    /**
     * A message of the given group. A bean id of -1 (never stored) leaves id null, so the row gets
     * a new key; a stored bean keeps its key and replaces its row.
     */
    public Msg(MsgBean bean, long user_id, String group_id, long hardware_id) {
        this.id = bean.getId() == -1 ? null : bean.getId();
        this.type = bean.getType() == null ? null : bean.getType().name();
        this.from = bean.getFrom();
        this.to = bean.getTo();
        this.content = bean.getContent();
        this.remote_url = bean.getRemote_url();
        this.local_url = bean.getLocal_url();
        this.time = bean.getTime();
        this.hasRead = bean.isRead();
        this.hasSendOut = bean.isSentOut();
        this.hasCollected = bean.isCollected();
        this.user_id = user_id;
        this.group_id = group_id;
        this.hardware_id = hardware_id;
        this.class_info = bean.getClassInfo();
        this.user_info = bean.getUserInfo();
    }

    /**
     * A chat with another user: the group id is "&lt;own id&gt;_&lt;other id&gt;", and no hardware (-1).
     */
    public Msg(MsgBean bean, long user_id, int friend_id) {
        this(bean, user_id, user_id + "_" + friend_id, -1L);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRemote_url() {
        return remote_url;
    }

    public void setRemote_url(String remote_url) {
        this.remote_url = remote_url;
    }

    public String getLocal_url() {
        return local_url;
    }

    public void setLocal_url(String local_url) {
        this.local_url = local_url;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Boolean getHasRead() {
        return hasRead;
    }

    public void setHasRead(Boolean hasRead) {
        this.hasRead = hasRead;
    }

    public Boolean getHasSendOut() {
        return hasSendOut;
    }

    public void setHasSendOut(Boolean hasSendOut) {
        this.hasSendOut = hasSendOut;
    }

    public Boolean getHasCollected() {
        return hasCollected;
    }

    public void setHasCollected(Boolean hasCollected) {
        this.hasCollected = hasCollected;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public Long getHardware_id() {
        return hardware_id;
    }

    public void setHardware_id(Long hardware_id) {
        this.hardware_id = hardware_id;
    }

    public String getClass_info() {
        return class_info;
    }

    public void setClass_info(String class_info) {
        this.class_info = class_info;
    }

    public String getUser_info() {
        return user_info;
    }

    public void setUser_info(String user_info) {
        this.user_info = user_info;
    }
}
