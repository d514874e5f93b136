package com.lannezo.robot.sdk.app.appbean.cartoon;

import com.lannezo.robot.sdk.app.appbean.base.BaseActionData;

public class BookUploadReadAction extends BaseActionData {
    public int bookid;
    public String name;
    public Integer totalPage;
    public int readtimes;
    public Long readtime;
    public Integer readduration;
    public int readpage;
    public String readdetail;

    @Override
    public String toString() {
        return "BookUploadReadAction{" +
                "bookid=" + bookid +
                ", name='" + name + '\'' +
                ", readtimes=" + readtimes +
                ", readtime=" + readtime +
                ", readduration=" + readduration +
                ", readpage=" + readpage +
                '}';
    }
}
