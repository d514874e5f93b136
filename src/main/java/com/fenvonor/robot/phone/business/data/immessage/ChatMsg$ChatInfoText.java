package com.fenvonor.robot.phone.business.data.immessage;

import java.io.Serializable;

public class ChatMsg$ChatInfoText implements Serializable {

    /**
     * Final and set only by the constructor. Serialising this entry also serialises the owning
     * ChatMsg.
     */
    final ChatMsg outer;
    public String text;
    public ChatMsg$ChatType type;

    public ChatMsg$ChatInfoText(ChatMsg outer) {
        this.outer = outer;
    }

    @Override
    public String toString() {
        return "{ text " + text + " type " + type + " }";
    }
}
