package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import com.fenvonor.imlib.MsgBean;

/**
 * 伴读机状态消息事件：LannezoApplicationLike收到TAStatusInfo消息后发出，内容为TaStatus的json。
 */
public class TaStatusEvent {
    public MsgBean response;
}
