package com.fenvonor.robot.phone.business.data.immessage;

import java.io.Serializable;
import java.util.List;

/**
 * Nothing initialises info, so it may be null.
 */
public class ChatMsg implements Serializable {

    public List<ChatMsg$ChatInfoText> info;
    public long timestamp;
    public long beginTime;
}
