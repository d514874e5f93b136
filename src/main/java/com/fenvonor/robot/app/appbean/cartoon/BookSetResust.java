/*
 * Extends Result with a name, an intro, a collected flag and a list of CartoonSetRecommend
 * entries.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.Result;

import java.util.List;

public class BookSetResust extends Result {

    public String briefintro;
    public List<CartoonSetRecommend> booklist;
    public String name;

    public boolean iscollected;
}
