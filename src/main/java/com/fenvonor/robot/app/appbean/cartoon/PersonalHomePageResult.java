/*
 * Result for a person's home page: reading and sharing counts, shares as ShareListResult items,
 * profile details, a book list, follow state and a group id.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.Result;

import java.util.List;

public class PersonalHomePageResult extends Result {

    public Integer readtimes;
    public Integer sharebooks;
    public List<ShareListResult> sharelist;

    public int followees;//获得关注数

    public String image;
    public String name;
    public String desc;
    /**
     * birthday is a boxed Long, so it may be null when absent.
     */
    public Long birthday;
    public String address;

    public Integer userid;
    public List<ShareListResult.Recommend> booklist;
    public Integer booknum;
    public Integer distance;
    public boolean isfollow;


    public String groupid;
}
