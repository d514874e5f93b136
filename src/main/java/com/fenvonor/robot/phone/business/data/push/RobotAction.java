/*
 * Describes an action for the robot: a name, a CommandType saying when to run it, a list of pose
 * steps that set body parts and a list of light effects. Each pose step holds PartInfo entries
 * whose state and speech feed the static wheel-speed formulas, which turn a heading angle and a
 * speed into left and right motor velocities. Both lists start null and are created on the first
 * add.
 */
package com.fenvonor.robot.phone.business.data.push;

import java.util.ArrayList;
import java.util.List;

public class RobotAction {

    /**
     * 数据报文
     */
    private String actionName;
    private CommandType commandType;
    private List<ActionStateInfo> poseList;
    /**
     * Both lists can stay null when nothing was added or set, so callers of the getters must
     * handle null.
     */
    private List<LightStateInfo> lightList;

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public CommandType getCommandType() {
        return commandType;
    }

    public void setCommandType(CommandType commandType) {
        this.commandType = commandType;
    }

    public List<ActionStateInfo> getPoseList() {
        return poseList;
    }

    public void setPoseList(List<ActionStateInfo> poseList) {
        this.poseList = poseList;
    }

    public List<LightStateInfo> getLightList() {
        return lightList;
    }

    public void setLightList(List<LightStateInfo> lightList) {
        this.lightList = lightList;
    }

    /**
     * Creates the list on first use. Because ArrayList.add always returns true, this returns true
     * whenever the list was created here.
     */
    public boolean addLightAction(LightStateInfo lightStateInfo) {
        if (lightList == null) {
            lightList = new ArrayList<>();
        }
        return lightList.add(lightStateInfo);
    }

    /**
     * Same lazy creation as addLightAction, applied to pose steps.
     */
    public boolean addPoseAction(ActionStateInfo actionStateInfo) {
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

        // Angle is in degrees. The result is sin(angle) times speed plus or minus speed: minus
        // when angle is strictly between 90 and 270, plus otherwise, so the result ranges up to
        // twice the speed. For speed 10: angle 0 gives 10, 90 gives 20, and 180 gives about -10.
        // Angles are not normalized, so 450 acts like 90 but 540 gives +10 where 180 gives -10.
        return (Math.sin(Math.PI * angle / 180) + (angle > 90 && angle < 270 ? -1 : 1)) * speed;

    }

    /**
     * 获得右轮电机的速度
     *
     * @param angle 角度
     * @param speed 速度
     */
    public static double getMoveRightVelocity(int angle, int speed) {

        // Mirrors the left formula with the sine negated, so the two wheels differ by
        // 2·sin(angle)·speed. For speed 10: angle 90 gives left 20 and right 0, angle 270 gives
        // left 0 and right 20, and angle 45 gives about 17.07 and 2.93.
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

    public enum CommandType {

        /**
         * 定义或者更新
         */
        defAndUpdate,

        /**
         * 闲时运行
         */
        runWhenFree,

        /**
         * 立即执行
         */
        runNow
    }

    /**
     * One step of a pose sequence: its repetition mode, taken from LightRunType, a name, a time,
     * and the settings of each part for that step.
     */
    public static class ActionStateInfo {
        private LightRunType runType;//运行方式
        private String name;
        private long time;
        /**
         * Null until setPartInfos is called.
         */
        private List<PartInfo> partInfos;


        public LightRunType getRunType() {
            return runType;
        }

        public void setRunType(LightRunType runType) {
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

        public List<PartInfo> getPartInfos() {
            return partInfos;
        }

        public void setPartInfos(List<PartInfo> partInfos) {
            this.partInfos = partInfos;
        }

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

    /**
     * Setting for one body part. For movement, getLeftVelocity and getRightVelocity read state as
     * the heading angle in degrees and speech as the speed.
     */
    public static class PartInfo {
        private PartName partName;
        private int state;
        private int relativeState;//相对状态
        /**
         * Starts at -1, while the other ints start at 0.
         */
        private int relativeIndexState = -1;//相对状态索引
        private int speech;//速度

        public PartName getPartName() {
            return partName;
        }

        public void setPartName(PartName partName) {
            this.partName = partName;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getRelativeState() {
            return relativeState;
        }

        public void setRelativeState(int relativeState) {
            this.relativeState = relativeState;
        }

        public int getRelativeIndexState() {
            return relativeIndexState;
        }

        public void setRelativeIndexState(int relativeIndexState) {
            this.relativeIndexState = relativeIndexState;
        }

        public int getSpeech() {
            return speech;
        }

        public void setSpeech(int speech) {
            this.speech = speech;
        }

        /**
         * For example, state 0 and speech 10 give 10, matching the right wheel, so the robot goes
         * straight ahead.
         */
        public double getLeftVelocity() {
            return RobotAction.getMoveLeftVelocity(state, speech);
        }

        /**
         * For example, state 90 and speech 10 give 0 here and 20 on the left, so only the left
         * wheel drives.
         */
        public double getRightVelocity() {
            return RobotAction.getMoveRightVelocity(state, speech);
        }

        @Override
        public String toString() {
            return "PartInfo{" +
                    "partName=" + partName +
                    ", state=" + state +
                    ", speech=" + speech +
                    '}';
        }

    }

    public enum PartName {
        head,//头
        neck,//脖子
        body,//身体
        foot//脚
    }

    /**
     * One light effect: repetition mode, name, start time, end time in overTime, duration in
     * purTime, two colors as strings, a style and which lights it targets. toString leaves out the
     * colors and lightType.
     */
    public static class LightStateInfo {

        private LightRunType runType;//运行方式
        private String name;
        private long time;
        private long overTime;//结束时间
        private int purTime;//持续时间
        private String color1;
        private String color2;
        private LightStyle style;

        private LightType lightType;


        public LightRunType getRunType() {
            return runType;
        }

        public void setRunType(LightRunType runType) {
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

        public LightStyle getStyle() {
            return style;
        }

        public void setStyle(LightStyle style) {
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

        public LightType getLightType() {
            return lightType;
        }

        public void setLightType(LightType lightType) {
            this.lightType = lightType;
        }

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

    /**
     * Used by both ActionStateInfo and LightStateInfo for their repetition mode.
     */
    public enum LightRunType {

        once,//单次
        circulate,//循环
        times //多次
    }

    public enum LightStyle {

        /**
         * 常亮
         */
        keep_bright,
        /**
         * 闪烁
         */
        twkinle,
        /**
         * ab闪烁
         */
        ab_shadow,
        /**
         * 渐灭
         */
        down_up_shadow,
        /**
         * 渐亮
         */
        up_down_shadow,
        /**
         * 向外渐灭
         */
        out_inside_shadow,
        /**
         * 向内渐灭
         */
        inside_out_shadow,

        /**
         * 空闲灯效
         */
        idle
    }

    public enum LightType {

        leftAndRight,//同时亮灭
        left,//左边
        right,//右
        center,//中间
        all//全部
    }
}
