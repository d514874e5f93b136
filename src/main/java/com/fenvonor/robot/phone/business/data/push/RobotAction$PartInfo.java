package com.fenvonor.robot.phone.business.data.push;

public class RobotAction$PartInfo {
    private RobotAction$PartName partName;
    private int state;
    private int relativeState;//相对状态
    /**
     * Defaults to -1, while the other int fields start at 0.
     */
    private int relativeIndexState = -1;//相对状态索引
    private int speech;//速度

    public RobotAction$PartName getPartName() {
        return partName;
    }

    public void setPartName(RobotAction$PartName partName) {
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
     * Uses state as the drive angle in degrees and speech as the speed. For example, state 90 with
     * speech 10 gives left 20 and right 0.
     */
    public double getLeftVelocity() {
        return RobotAction.getMoveLeftVelocity(state, speech);
    }

    public double getRightVelocity() {
        return RobotAction.getMoveRightVelocity(state, speech);
    }

    /**
     * The relative state fields are omitted.
     */
    @Override
    public String toString() {
        return "PartInfo{" +
                "partName=" + partName +
                ", state=" + state +
                ", speech=" + speech +
                '}';
    }

}
