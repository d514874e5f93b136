/*
 * Recording payload: the audio url and its duration, as parsed from a message's content by
 * IMMessageBean.getRecordContent.
 */
package com.fenvonor.robot.phone.business.data.immessage;

import java.io.Serializable;

public class IMRecordBean implements Serializable {

    public String url;
    public long duration;

    @Override
    public String toString() {
        return "IMRecordBean{" +
                "url='" + url + '\'' +
                ", duration=" + duration +
                '}';
    }
}
