/*
 * Envelope for one call. The constructor stamps the request version, the time, a channel id and a
 * version code taken from the engine's context. setAction then attaches the action name and
 * payload, and setTelInfo attaches the device data.
 */
package com.fenvonor.robot.app.appbean.base;

import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.AppChannelUtil;
import com.fenvonor.robot.phone.util.ToastUtil;

import java.io.Serializable;
import java.util.UUID;

public class Request implements Serializable {
    public String channel = "BOLO_AND";
    public String channelid;
    public String action;
    /**
     * A random UUID followed by the current millis, so each Request gets a fresh id at
     * construction, such as 36 UUID characters then 13 digits.
     */
    public String requestid = UUID.randomUUID().toString() + System.currentTimeMillis();
    public String reqversion;
    public Long timestamp;
    public ChannelData channeldata;

    public ActionData actiondata;
    public Integer versioncode;

    /**
     * Needs ServiceLocator's engine to be ready, since both the channel id and the version code
     * are read from its context.
     */
    public Request(String reqversion) {
        this.reqversion = reqversion;
        this.timestamp = System.currentTimeMillis();
        this.channelid = AppChannelUtil.getChannelId(ServiceLocator.getEngine().getContext());
        versioncode = ToastUtil.getVersionCode(ServiceLocator.getEngine().getContext());
    }

    public void setTelInfo(ChannelData telInfo) {
        this.channeldata = telInfo;
    }

    /**
     * Replaces any earlier action and payload; the payload is stored by reference, not copied.
     */
    public void setAction(String action, ActionData e) {
        this.action = action;
        this.actiondata = e;
    }

    public void setChannel(String channelStr) {
        channel = channelStr;
    }

    @Override
    public String toString() {
        return "Request{" +
                "channel='" + channel + '\'' +
                ", channelid='" + channelid + '\'' +
                ", action='" + action + '\'' +
                ", requestid='" + requestid + '\'' +
                ", reqversion='" + reqversion + '\'' +
                ", timestamp=" + timestamp +
                ", channeldata=" + channeldata +
                ", actiondata=" + actiondata +
                ", versioncode=" + versioncode +
                '}';
    }
}
