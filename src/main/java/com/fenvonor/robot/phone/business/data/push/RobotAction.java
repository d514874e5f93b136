package com.fenvonor.robot.phone.business.data.push;

import java.util.ArrayList;
import java.util.List;

public class RobotAction {

    /**
     * 数据报文
     */
    private String actionName;
    private RobotAction$CommandType commandType;
    private List<RobotAction$ActionStateInfo> poseList;
    private List<RobotAction$LightStateInfo> lightList;

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public RobotAction$CommandType getCommandType() {
        return commandType;
    }

    public void setCommandType(RobotAction$CommandType commandType) {
        this.commandType = commandType;
    }

    public List<RobotAction$ActionStateInfo> getPoseList() {
        return poseList;
    }

    public void setPoseList(List<RobotAction$ActionStateInfo> poseList) {
        this.poseList = poseList;
    }

    public List<RobotAction$LightStateInfo> getLightList() {
        return lightList;
    }

    public void setLightList(List<RobotAction$LightStateInfo> lightList) {
        this.lightList = lightList;
    }

    /**
     * Creates the list on the first add. Until then getLightList returns null unless a list was
     * set.
     */
    public boolean addLightAction(RobotAction$LightStateInfo lightStateInfo) {
        if (lightList == null) {
            lightList = new ArrayList<>();
        }
        return lightList.add(lightStateInfo);
    }

    /**
     * Creates the list on the first add. Until then getPoseList returns null unless a list was
     * set.
     */
    public boolean addPoseAction(RobotAction$ActionStateInfo actionStateInfo) {
        if (poseList == null) {
            poseList = new ArrayList<>();
        }
        return poseList.add(actionStateInfo);
    }

    /**
     * 获得左轮电机的速度
     *
     * @param angle 角度
     * @param speed 速度
     */
    public static double getMoveLeftVelocity(int angle, int speed) {

        // The sign term is -1 only when angle is strictly between 90 and 270, otherwise +1. With
        // speed 10: angle 0 gives 10, 90 gives 20, 180 gives -10, and 270 gives 0.
        return (Math.sin(Math.PI * angle / 180) + (angle > 90 && angle < 270 ? -1 : 1)) * speed;

    }

    /**
     * 获得右轮电机的速度
     *
     * @param angle 角度
     * @param speed 速度
     */
    public static double getMoveRightVelocity(int angle, int speed) {

        // This mirrors the left formula. With speed 10: angle 0 gives 10, 90 gives 0, 180 gives
        // -10, and 270 gives 20. Angles are not reduced mod 360, so 540 gives +10 while 180 gives
        // -10.
        return (-Math.sin(Math.PI * angle / 180) + (angle > 90 && angle < 270 ? -1 : 1)) * speed;
    }

    @Override
    public String toString() {
        return "RobotAction{" +
                "actionName='" + actionName + '\'' +
                ", commandType=" + commandType +
                ", poseList=" + poseList +
                ", lightList=" + lightList +
                '}';
    }
}
