/*
 * Envelope for one request. The constructor stamps the time, the channel id and the app version
 * code from the store. Callers then attach channel data with setTelInfo, and the action name and
 * its payload with setAction. The channel stays "BANDUBAO_OPEN" unless setChannel replaces it.
 */
package com.lannezo.robot.sdk.app.appbean.base;

import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.core.utils.MessageUtil;

import com.fenvonor.robot.app.appbean.base.ActionData;
import com.fenvonor.robot.app.appbean.base.ChannelData;

import java.io.Serializable;
import java.util.UUID;

/**
 * 生成请求数据的数据结构
 */
public class Request implements Serializable {
    public String channel = "BANDUBAO_OPEN";
    public String channelid;
    public String action;
    /**
     * A random UUID with the current time in milliseconds appended, set once per instance, so each
     * Request carries its own id.
     */
    public String requestid = UUID.randomUUID().toString() + System.currentTimeMillis();
    public String reqversion;
    public Long timestamp;
    public ChannelData channeldata;
    public ActionData actiondata;
    public Integer versioncode;

    /**
     * The version code is read through the context kept in the store, so that context must be in
     * place before a Request is built; reqversion is stored as given.
     */
    public Request(String reqversion) {
        this.reqversion = reqversion;
        this.timestamp=System.currentTimeMillis();
        this.channelid = CoreServices.getStore().getChannelId();
        this.versioncode = MessageUtil.getVersionCode(CoreServices.getStore().getContext()) ;
    }

    public void setTelInfo(ChannelData channelData) {//初始化一些通道数据
        this.channeldata = channelData;
    }

    public void setAction(String action, ActionData actionData) {
        this.action = action;
        this.actiondata = actionData;
    }

    public void setChannel(String channel) {
        this.channel = channel;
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
