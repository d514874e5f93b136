/*
 * Serializable record of chat entries: a begin time, a timestamp and an ordered list of
 * type-tagged text entries appended by addChat. clear empties the list in place and sets beginTime
 * to -1, while timestamp keeps its value.
 */
package com.fenvonor.robot.app.appbean.state;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AIChatInfo implements Serializable {

    public long beginTime;
    public long timestamp;
    public List<AIChatSingleInfo> info;

    /**
     * Creates the list on the first call; key becomes the entry type, for example one of the
     * AIChatType values, and value becomes its text.
     */
    public void addChat(String key, String value) {

        if (info == null) {
            info = new ArrayList<>();
        }

        AIChatSingleInfo chat = new AIChatSingleInfo();
        chat.type = key;
        chat.text = value;

        info.add(chat);
    }

    public void clear() {
        if (info != null) {
            info.clear();
        }
        beginTime = -1;
    }

    @Override
    public String toString() {
        return "AIChatInfo{" +
                "beginTime=" + beginTime +
                ", timestamp=" + timestamp +
                ", info=" + info +
                '}';
    }

    public static class AIChatSingleInfo implements Serializable {

        public String type;
        public String text;

        @Override
        public String toString() {
            return "AIChatSingleInfo{" +
                    "type='" + type + '\'' +
                    ", text='" + text + '\'' +
                    '}';
        }
    }

    /**
     * String tags that callers can pass as the key to addChat.
     */
    public interface AIChatType {

        String NumanType = "numen";
        String BabyType = "baby";
    }
}
