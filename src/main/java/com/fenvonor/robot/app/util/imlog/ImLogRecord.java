package com.fenvonor.robot.app.util.imlog;

import java.io.Serializable;

/**
 * 对话导出记录
 */
public class ImLogRecord implements Serializable {
    /**
     * Field names are the JSON keys once serialized by ImLogCollector.
     */
    public Integer userId; //"用户id"
    public String type; //"日志类型：默认'2'"
    public String remark; //"日志备注"
    public String content; //"聊天对话记录"
    public String timestamp; //"时间戳"

    public ImLogRecord(Integer userId, String type, String remark, String content) {
        this.userId = userId;
        this.type = type;
        this.remark = remark;
        this.content = content;
        // Milliseconds since epoch as a string, fixed when the record is built, not when it is
        // sent.
        this.timestamp = String.valueOf(System.currentTimeMillis());
    }
}
