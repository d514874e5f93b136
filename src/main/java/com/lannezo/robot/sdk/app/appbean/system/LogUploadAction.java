/*
 * Data holders for a log upload. LogUploadAction carries the envelope: type, target url, user id,
 * time and a fixed channel. Its msg payload is one of the Log marker types. ImageCheckLog fills in
 * its app version name, version code and device serial itself at construction, from the store
 * context and RequestUtils, so the store must be ready first. UserLog only keeps the values passed
 * in.
 */
package com.lannezo.robot.sdk.app.appbean.system;

import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.core.utils.MessageUtil;
import com.lannezo.robot.sdk.phone.core.utils.RequestUtils;

public class LogUploadAction {
    public String type;
    public String channel;
    public String url;
    public Integer userid;
    public String time;
    /**
     * Marker interface with no methods; it only limits what msg may hold.
     */
    public interface Log{}
    public static class ImageCheckLog implements Log{
        public String bookname;
        public String score;
        public String scanid;
        public String version;
        public String scnatype;
        public String cpuid;
        public String pageName;
        public String scoreScale;
        public String libVersion;
        /**
         * Not set by the constructor, so it stays null unless assigned afterwards.
         */
        public String localFile;
        public int versioncode;
        public ImageCheckLog(String bookname,String score,String scanid,String scnatype,String pagename,String scoreScale,String libVersion){
            this.bookname = bookname;
            this.score = score;
            this.scanid = scanid;
            this.version = MessageUtil.getVersionName(CoreServices.getStore().getContext());
            this.scnatype = scnatype;
            this.cpuid = RequestUtils.getSerialNumber();
            this.pageName = pagename;
            this.scoreScale = scoreScale;
            this.libVersion = libVersion;
            this.versioncode = MessageUtil.getVersionCode(CoreServices.getStore().getContext());
        }
    }
    public Log msg;



    public LogUploadAction(String type,String url,Log msg,String time,Integer userid){
        this.type = type;
        this.url = url;
        this.time = time;
        this.userid = userid;
        this.msg = msg;
        // The channel is fixed here and cannot be passed in by the caller.
        this.channel = "BANDUBAO_OPEN";
    }

    public static class UserLog implements Log{
        public String logtype;
        public String filename;
        public String hardwareid;
        public UserLog(String hardwareid,String logtype,String filename){
            this.hardwareid = hardwareid;
            this.logtype = logtype;
            this.filename = filename;
        }
    }

}
