/*
 * Result for an organisation's home page: dated groups of shared books, profile details, a book
 * list, follow state and count, a description, OrgInfoResult rules and a phone number.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.Result;
import com.fenvonor.robot.app.appbean.orgbean.OrgInfoResult;

import java.io.Serializable;
import java.util.List;

public class OrgHomePageResult extends Result {
    /**
     * Each Recommend groups ShareListResult.Recommend books under one time value.
     */
    public List<Recommend> sharelist;

    public String address;
    public String name;
    public Integer userid;
    public String image;
    public Integer booknum;
    /**
     * booknum and distance are boxed and may be null.
     */
    public Integer distance;

    public List<ShareListResult.Recommend> booklist;

    public boolean isfollow;

    public int followees;//获得关注数


    public String desc;
    public List<OrgInfoResult.Rule> rules;
    public String telephone;

    public static class Recommend implements Serializable{
        public List<ShareListResult.Recommend> booklist;
        public long time;
    }
}
