/*
 * Audio search request with paging, where bookid and bookindex may be null.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class SearchAudioAction extends BaseActionData {

    public Integer bookid;
    public Integer bookindex;
    public int status;
    public int type;
    public int pageindex;
    public int pagesize;


    /**
     * Without explicit codes, the ordinals give SYSTEM 0 and USER 1.
     */
    public enum Type {
        SYSTEM,//系统
        USER//用户
    }
}
