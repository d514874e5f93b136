/*
 * Plain data holder for one chat entry, pairing a user id with a friend's id, name, head, group
 * id, last message and last message time. It can be filled all at once through the seven-argument
 * constructor or built empty and filled through its setters.
 */
package com.fenvonor.robot.phone.db.model;


public class ChatInfo {


    /**
     * The ids and the time are boxed Long, so each can be null, and is null after the no-argument
     * constructor until set.
     */
    private Long user_id;

    private Long friend_id;

    private String  friend_name;

    /**
     * The field name starts with a capital letter, but its accessors are still getFriend_head and
     * setFriend_head, as with Friend_group_id below.
     */
    private String  Friend_head;

    private String  Friend_group_id;

    private String friend_last_msg;

    private Long friend_last_time;


    /**
     * The arguments are stored in the order they are declared, so callers must pass the friend
     * fields in exactly this order.
     */
    public ChatInfo(Long user_id, Long friend_id, String friend_name,
            String Friend_head, String Friend_group_id, String friend_last_msg,
            Long friend_last_time) {
        this.user_id = user_id;
        this.friend_id = friend_id;
        this.friend_name = friend_name;
        this.Friend_head = Friend_head;
        this.Friend_group_id = Friend_group_id;
        this.friend_last_msg = friend_last_msg;
        this.friend_last_time = friend_last_time;
    }

    public ChatInfo() {
    }

    public Long getUser_id() {
        return this.user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public Long getFriend_id() {
        return this.friend_id;
    }

    public void setFriend_id(Long friend_id) {
        this.friend_id = friend_id;
    }

    public String getFriend_name() {
        return this.friend_name;
    }

    public void setFriend_name(String friend_name) {
        this.friend_name = friend_name;
    }

    public String getFriend_head() {
        return this.Friend_head;
    }

    public void setFriend_head(String Friend_head) {
        this.Friend_head = Friend_head;
    }

    public String getFriend_group_id() {
        return this.Friend_group_id;
    }

    public void setFriend_group_id(String Friend_group_id) {
        this.Friend_group_id = Friend_group_id;
    }

    public String getFriend_last_msg() {
        return this.friend_last_msg;
    }

    public void setFriend_last_msg(String friend_last_msg) {
        this.friend_last_msg = friend_last_msg;
    }

    public Long getFriend_last_time() {
        return this.friend_last_time;
    }

    public void setFriend_last_time(Long friend_last_time) {
        this.friend_last_time = friend_last_time;
    }

}
