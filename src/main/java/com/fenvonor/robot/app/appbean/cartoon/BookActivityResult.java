/*
 * Extends Result with a name, image, intro, duration and audio string, plus a list of
 * CartoonSetRecommend entries.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.Result;

import java.util.List;

public class BookActivityResult extends Result {

    public String name;
    public String image;
    public String briefintro;
    public long duration;
    public String audio;

    public List<CartoonSetRecommend> booklist;
}
