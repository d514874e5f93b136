/*
 * Serializable summary of a recommended book with its reading stats; readtimes starts at -1 and
 * isrecommend at false until they are set.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import java.io.Serializable;

public class CartoonSetRecommend implements Serializable {
    public String briefintro;

    public boolean isrecommend = false;


    public long readduration;
    public long readtime;
    public int readtimes = -1;

    public String image;
    public int bookid;
    public String name;
}
