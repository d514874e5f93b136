/*
 * Serializable alarm entry holding an id, name, time, repeat cycle, type code, validity flag,
 * audio, image and description. The seven-argument constructor sets everything except id, image
 * and needReg, so those keep their defaults of 0, null and false.
 */
package com.fenvonor.robot.app.appbean.alarm;

import java.io.Serializable;

/**
 * @ClassName AlarmBean
 */
public class AlarmBean implements Serializable {
    public int id;
    public String name;
    public String time;
    public String clockcycle;

    /**
     * Codes match the AlarmType constants: 0 custom, 1 wake, 2 sleep, 3 read, 4 night story and 5
     * morning story.
     */
    public int type;     //定时器种类   0自定义;1起床;2睡觉;3读亲子书籍;4讲睡前故事;5讲早安故事
    public int isvalid;   //是否有效 0无效;1有效

    public String audio ;     //[时间, 故事/音频, 播放器名称, 播放链接]
    public String image;

    public String description;

    /**
     * Left out of toString, and false unless it is set after construction.
     */
    public boolean needReg = false;

    public AlarmBean() {
    }

    public AlarmBean(String name,
                     String time,
                     String clockcycle,
                     String audio,
                     int type,
                     int isvalid,
                     String description) {
        this.name = name;
        this.time = time;
        this.clockcycle = clockcycle;
        this.audio = audio;
        this.type = type;
        this.description = description;
        this.isvalid = isvalid;
    }

    @Override
    public String toString() {
        return "AlarmBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", time='" + time + '\'' +
                ", clockcycle='" + clockcycle + '\'' +
                ", type=" + type +
                ", isvalid=" + isvalid +
                ", audio='" + audio + '\'' +
                ", image='" + image + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
