package com.fenvonor.robot.phone.business.data.push;

import java.io.Serializable;
import java.util.List;

/**
 * The JPush messages of one type kept by the engine, as one JSON list.
 */
public class PushMsgExtras implements Serializable {

    private List<PushMsgExtra> msgs;

    public List<PushMsgExtra> getMsgs() {
        return msgs;
    }

    public void setMsgs(List<PushMsgExtra> msgs) {
        this.msgs = msgs;
    }

    /**
     * The "extra" JSON of one push: type is "comment", "like", "system" or "logout"; status "1" is
     * a reading diary, "2" a share, "3" a DIY book result.
     */
    public static class PushMsgExtra implements Serializable {
        private String type;
        private String bookid;
        private String authorid;
        private String author;
        private String content;
        private String url;
        private long time;
        private boolean read;
        private int notifactionId;

        public String status;
        public boolean result;
        public String day;
        public String name;
        public String message;
        public String backgroud;

        public PushMsgExtra() {
        }

        public PushMsgExtra(boolean read) {
            this.read = read;
        }

        public String getType() {
            return type;
        }

        public String getBookid() {
            return bookid;
        }

        public String getAuthorid() {
            return authorid;
        }

        public String getAuthor() {
            return author;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public long getTime() {
            return time;
        }

        public boolean isRead() {
            return read;
        }

        public void setRead(boolean read) {
            this.read = read;
        }

        public void setNotifactionId(int notifactionId) {
            this.notifactionId = notifactionId;
        }

        @Override
        public String toString() {
            return "PushMsgExtra{" +
                    "type='" + type + '\'' +
                    ", bookid='" + bookid + '\'' +
                    ", authorid='" + authorid + '\'' +
                    ", content='" + content + '\'' +
                    ", time=" + time +
                    ", read=" + read +
                    ", status='" + status + '\'' +
                    '}';
        }
    }
}
