/*
 * Book search request filtered by strings for name, tags and age, with int paging.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class SearchBookByTagsAction extends BaseActionData {

    public String name;//书名
    public String maintag;//主标签
    public String subtag;//子标签
    public String age;//年龄
    public int pageindex;
    public int pagesize;
}
