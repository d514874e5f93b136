/*
 * Service base URLs built once, at class load, from AppChannelUtil.getRootUrl(). The service bases
 * have no trailing slash, so ApiEndpoint can append "?action=" directly. The html entries end in a
 * page name instead.
 */
package com.fenvonor.robot.app.endpoints;

import com.fenvonor.robot.phone.util.AppChannelUtil;

public interface ApiPaths {
    String rootUrl = AppChannelUtil.getRootUrl();

    /**
     * Every path below builds on this one, so a change to rootUrl or "/service/" moves all of them
     * together.
     */
    String lannezoPath = rootUrl+"/service/";
    String accountPath = lannezoPath+"account";
    String myPath = lannezoPath+"my";

    String userGuidePath = lannezoPath + "user_guide.html";
    String bindPath = lannezoPath + "bind.html";
    String resetWifiPath = lannezoPath + "resetwifi.html";/**重置wifi*/

    String bookshelfPath = lannezoPath+"bookshelf";
    String pushPath = lannezoPath+"push";
    String sharePath = lannezoPath+"share";

    String audioPath = lannezoPath+"audio";
    String systemPath = lannezoPath+"system";
    String logPath = lannezoPath+"log";
    String queryPath = lannezoPath+"query";
    String filePath = lannezoPath+"file";		// 阿里云上传等
    String scratchPath = lannezoPath+"scratch";		// 涂鸦相关
    String ecPath = lannezoPath+"ec";		//商城积分
    String tingtingPath=lannezoPath+"tingting";//听听故事相关跳转
    String huibenhousePath = lannezoPath +"huibenhouse";//惠本屋跳转相关
    String teacherPath = lannezoPath +"teacher";//教师相关


}
