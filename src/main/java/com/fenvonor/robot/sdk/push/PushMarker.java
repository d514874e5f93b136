package com.fenvonor.robot.sdk.push;

// 推送管理的标记接口
public interface PushMarker {
}
