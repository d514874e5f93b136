package com.lannezo.robot.sdk.app.biz;

import java.util.Map;

/**
 * 阅读信息
 */
class ReadingInfo {
    public String name;//书名 cartoonName
    public long beginTime;//阅读开始时间
    public long endTime;//阅读结束时间
    public int pageCount;//页数
    /**
     * Integer page number to Long seconds read.
     */
    public Map readedPages;//阅读的页数和时间
    /**
     * -1 means none yet, or back cover.
     */
    public int lastPage;//上一次阅读的页数
    public long lastPageBeginTime;//上一次阅读的时间
    final LogManager owner;
    ReadingInfo(LogManager o){
        owner=o;
    }
}
