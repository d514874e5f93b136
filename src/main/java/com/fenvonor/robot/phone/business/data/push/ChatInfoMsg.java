/*
 * Chat text message that also carries the identities of sender and target. One constructor fills a
 * one-to-one friend conversation, the other a group (class) conversation. Fields the chosen
 * constructor does not set stay null.
 */
package com.fenvonor.robot.phone.business.data.push;

public class ChatInfoMsg extends RecordMsg.RecordTextMsg {

    public String head;
    public String name;
    public String ClassName;
    public String Classhead;
    public String ClassID;

    public String friednID;
    public String mineID;
    public String friendGroupID;
    public String mineGroupID;
    public String friendName;
    public String friendhead;

    /**
     * Friend chat: sets the ids, group ids, names and avatars of both parties. ClassName,
     * Classhead and ClassID stay null.
     */
    public ChatInfoMsg(String text, String friendName, String friendhead,
                       String friednID, String friendGroupID, String name,
                       String head, String mineID, String mineGroupID) {
        super(text);
        this.friendName = friendName;
        this.friendhead = friendhead;
        this.head = head;
        this.name = name;
        this.mineID = mineID;
        this.friednID = friednID;
        this.mineGroupID = mineGroupID;
        this.friendGroupID = friendGroupID;
        this.head = head;
    }

    /**
     * class Chat
     *
     * @param text
     * @param head      我的头像
     * @param name      我的名称
     * @param mineID    我的id
     * @param ClassName 群组名称
     * @param Classhead 群组头像
     * @param ClassID   群组id
     */
    public ChatInfoMsg(String text, String head, String name, String mineID, String ClassName, String Classhead,
                       String ClassID) {
        // The text is stored by RecordTextMsg. The friend fields and mineGroupID stay null for a
        // group chat.
        super(text);
        this.head = head;
        this.name = name;
        this.mineID = mineID;
        this.ClassName = ClassName;
        this.Classhead = Classhead;
        this.ClassID = ClassID;

    }


}
