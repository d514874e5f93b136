/*
 * Log upload request that, unlike the action classes around it, does not extend BaseActionData and
 * carries its own userid. Its msg field holds any Log implementation: UserLog names a hardware id,
 * log type and file name, while ImageCheckLog records a scan result and fills in the app version,
 * version code and Build.SERIAL itself. The constructor stamps channel with
 * DeviceInfo.deviceModel, so callers supply only type, url, message, time and user id.
 */
package com.fenvonor.robot.app.appbean.system;

import com.fenvonor.robot.app.endpoints.DeviceInfo;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.ToastUtil;

import android.os.Build;

public class LogUploadAction {

    public String type;
    public String channel;// 表示机器人硬件版本
    public String url;
    public String time;
    public Integer userid;
    public Log msg;


    /**
     * Empty marker interface that lets msg hold either payload type.
     */
    public interface Log {

    }

    public static class UserLog implements Log {

        public String hardwareid;
        public String logtype;
        public String filename;

        public UserLog(String hardwareid, String logtype, String filename) {
            this.hardwareid = hardwareid;
            this.logtype = logtype;
            this.filename = filename;
        }
    }

    public static class ImageCheckLog implements Log {

        public String localFile;
        public String bookname;

        public String score;//总分
        public String scanid;//扫描编号
        public String version;//应用版本号
        public String scnatype;
        public String cpuid; //机器序列号
        public String pageName; //页ID
        public String scoreScale; //经验值系数
        public String libVersion; //学习库版本信息

        public int versioncode;


        /**
         * Reads the version name and code from the engine context, so ServiceLocator must already
         * have an engine with a context when this runs.
         */
        public ImageCheckLog(String bookname, String score, String scanid, String scnatype, String pageName, String scoreScale, String libVersion) {
            this.bookname = bookname;
            this.score = score;
            this.scanid = scanid;
            this.version = ToastUtil.getVersionName(ServiceLocator.getEngine().getContext());
            this.scnatype = scnatype;
            this.cpuid = Build.SERIAL;
            this.pageName = pageName;
            this.scoreScale = scoreScale;
            this.libVersion = libVersion;
            this.versioncode = ToastUtil.getVersionCode(ServiceLocator.getEngine().getContext());
        }
    }

    public LogUploadAction(String type, String url, Log msg, String time, Integer userid) {
        this.type = type;
        this.url = url;
        this.time = time;
        this.userid = userid;
        this.msg = msg;
        this.channel = DeviceInfo.deviceModel;
    }
}
