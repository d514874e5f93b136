/*
 * Paged share-list request where all three fields are Integer, so any may be null.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class ShareListAction extends BaseActionData {

     public Integer type;
     public Integer pageindex;
     public Integer pagesize;
}
