/*
 * Action data for a paged query by type; all three values are nullable wrappers set together by
 * the constructor.
 */
package com.fenvonor.robot.app.appbean.story;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class QueryStoryAction extends BaseActionData {

    public Integer type;
    public Integer pageindex;
    public Integer pagesize;

    public QueryStoryAction(Integer type,Integer pageindex,Integer pagesize){
        this.type= type;
        this.pagesize=pagesize;
        this.pageindex=pageindex;
    }

}
