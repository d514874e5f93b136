/*
 * Recording or text message from the server. A recording has duration, url and time; a text
 * message has text and time. isTextMsg tells the two apart by whether url is empty.
 */
package com.fenvonor.robot.phone.business.data.push;

import android.text.TextUtils;

import com.fenvonor.robot.phone.util.DateUtils;

import java.io.Serializable;

/**
 * 传输对象，用于服务器返回录音信息
 *
 */
public class RecordMsg implements Serializable {
    public long duration;
    public String url;
    public long time;
    public String text;

    public RecordMsg() {

    }

    public RecordMsg(long duration, String url, long time) {
        this.duration = duration;
        this.url = url;
        this.time = time;
    }

    public RecordMsg(String text, long time) {
        this.text = text;
        this.time = time;
    }

    @Override
    public String toString() {

        // Formats time with DateUtils; text and duration are not included.
        return "  url  " + url + " time " + DateUtils.formatShortDateTimeSeconds(time);
    }

    public boolean isTextMsg() {
        // TextUtils.isEmpty treats null and the empty string the same way, so any message without
        // a url counts as text.
        return TextUtils.isEmpty(url);
    }

    /**
     * Text-only payload; ChatInfoMsg extends it.
     */
    public static class RecordTextMsg implements Serializable {

        public String text;

        public RecordTextMsg(String text) {
            this.text = text;
        }
    }
}
