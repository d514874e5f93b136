/*
 * Book listing request with paging, plus int classification constants for which books to list.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class SearchSupportBookAction extends BaseActionData {

    public static final int BOOKCLASSIFY_ALL = 0;        //所有绘本
    public static final int BOOKCLASSIFY_ENGLISH = 1;   //英语绘本
    public static final int BOOKCLASSIFY_SOCIETY = 2;   //社会绘本
    public static final int BOOKCLASSIFY_ART = 3;        //艺术绘本
    public static final int BOOKCLASSIFY_SCIENCE = 4;   //科学绘本
    public static final int BOOKCLASSIFY_HABIT = 5;        //童心绘本
    public static final int BOOKCLASSIFY_CHARACTER = 6; //品格绘本
    /**
     * The constants skip 7 and jump from 6 to 8.
     */
    public static final int BOOKCLASSIFY_NEW = 8; //最新绘本
    public static final int BOOKCLASSIFY_NO_SYSTEMAUDIO = 9;//没有语音的书籍

    /**
     * bookindex is Integer and may be null, while status, type and the paging fields default to 0.
     */
    public Integer bookindex;
    public int status;
    public int type;
    public int pageindex;
    public int pagesize;
}
