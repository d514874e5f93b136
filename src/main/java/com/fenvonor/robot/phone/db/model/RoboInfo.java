package com.fenvonor.robot.phone.db.model;

import java.io.Serializable;

/**
 * Robot part of RobotInfoResponse (Gson).
 */
public class RoboInfo implements Serializable {
}
