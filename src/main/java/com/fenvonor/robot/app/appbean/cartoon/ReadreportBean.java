/*
 * Pairs a day string with the reading records listed for it.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import java.util.List;

public class ReadreportBean {


    public String day;
    public List<CartoonSetRecommend> readrecord;

}
