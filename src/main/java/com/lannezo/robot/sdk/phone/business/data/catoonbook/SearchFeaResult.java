/*
 * Holds a feature-search reply as public fields: a message, a handling time, an error number and,
 * in FeaInfoBean, feature strings each paired with an MD5 field.
 */
package com.lannezo.robot.sdk.phone.business.data.catoonbook;

import com.fenvonor.robot.app.appbean.base.Result;

/**
 * 图书识别的返回结果实体
 */
public class SearchFeaResult extends Result {
    public String msg;
    public int handletime;
    public FeaInfoBean feaInfo;

    public int errno;


    public static class FeaInfoBean {
        public String fead;
        public String fea;
        public String feadMd5;
        public String feaMd5;
    }
}
