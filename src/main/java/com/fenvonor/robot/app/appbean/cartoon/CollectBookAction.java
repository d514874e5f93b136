/*
 * Request data giving a page index and page size for a paged listing.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class CollectBookAction extends BaseActionData {
    public int pageindex;
    public int pagesize;
}
