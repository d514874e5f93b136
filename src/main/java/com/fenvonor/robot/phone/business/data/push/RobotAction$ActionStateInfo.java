package com.fenvonor.robot.phone.business.data.push;

import java.util.List;

/**
 * A single pose step. Nothing initialises partInfos, so it may be null. Each PartInfo in it
 * carries its own state and speed.
 */
public class RobotAction$ActionStateInfo {
    private RobotAction$LightRunType runType;//运行方式
    private String name;
    private long time;
    private List<RobotAction$PartInfo> partInfos;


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

    public List<RobotAction$PartInfo> getPartInfos() {
        return partInfos;
    }

    public void setPartInfos(List<RobotAction$PartInfo> partInfos) {
        this.partInfos = partInfos;
    }

    /**
     * partInfos is printed through each PartInfo's own toString.
     */
    @Override
    public String toString() {
        return "ActionStateInfo{" +
                "runType=" + runType +
                ", name='" + name + '\'' +
                ", time=" + time +
                ", partInfos=" + partInfos +
                '}';
    }
}
