package com.fenvonor.robot.phone.db.model;

import java.io.Serializable;

/**
 * User part of UserInfoResponse (Gson). Its chat list is ChatInfoDao._queryUserInfo_ChatInfoList(userId).
 */
public class UserInfo implements Serializable {
}
