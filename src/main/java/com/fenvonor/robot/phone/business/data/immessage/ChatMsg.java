/*
 * Chat message made of text pieces, each tagged with a ChatType for its speaker, plus a timestamp
 * and a begin time.
 */
package com.fenvonor.robot.phone.business.data.immessage;

import java.io.Serializable;
import java.util.List;

public class ChatMsg implements Serializable {

    public List<ChatInfoText> info;
    public long timestamp;
    public long beginTime;

    public static class ChatInfoText implements Serializable {

        /**
         * The nested class is static, so the enclosing ChatMsg has to be passed in explicitly
         * through the constructor.
         */
        final ChatMsg outer;
        public String text;
        public ChatType type;

        public ChatInfoText(ChatMsg outer) {
            this.outer = outer;
        }

        @Override
        public String toString() {
            return "{ text " + text + " type " + type + " }";
        }
    }

    public enum ChatType {
        baby, numen
    }
}
