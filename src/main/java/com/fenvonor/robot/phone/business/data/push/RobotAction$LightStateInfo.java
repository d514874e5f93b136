package com.fenvonor.robot.phone.business.data.push;

/**
 * No field is checked: time, overTime and purTime are stored as given, and the colours are
 * free-form strings. Fields start as 0 or null.
 */
public class RobotAction$LightStateInfo {

    private RobotAction$LightRunType runType;//运行方式
    private String name;
    private long time;
    /**
     * This is a long, while purTime is an int, so the two are not interchangeable without a cast.
     */
    private long overTime;//结束时间
    private int purTime;//持续时间
    private String color1;
    private String color2;
    private RobotAction$LightStyle style;

    private RobotAction$LightType lightType;


    public RobotAction$LightRunType getRunType() {
        return runType;
    }

    public void setRunType(RobotAction$LightRunType runType) {
        this.runType = runType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getOverTime() {
        return overTime;
    }

    public void setOverTime(long overTime) {
        this.overTime = overTime;
    }

    public int getPurTime() {
        return purTime;
    }

    public void setPurTime(int purTime) {
        this.purTime = purTime;
    }

    public RobotAction$LightStyle getStyle() {
        return style;
    }

    public void setStyle(RobotAction$LightStyle style) {
        this.style = style;
    }

    public String getColor1() {
        return color1;
    }

    public void setColor1(String color1) {
        this.color1 = color1;
    }

    public String getColor2() {
        return color2;
    }

    public void setColor2(String color2) {
        this.color2 = color2;
    }

    public RobotAction$LightType getLightType() {
        return lightType;
    }

    public void setLightType(RobotAction$LightType lightType) {
        this.lightType = lightType;
    }

    /**
     * color1, color2 and lightType are not printed, so two states that differ only in those fields
     * log the same.
     */
    @Override
    public String toString() {
        return "LightStateInfo{" +
                "runType=" + runType +
                ", name='" + name + '\'' +
                ", time=" + time +
                ", overTime=" + overTime +
                ", purTime=" + purTime +
                ", style=" + style +
                '}';
    }
}
