/*
 * Extends Result with an orderlist whose serializable entries each hold a name, a quantity and a
 * long time value.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.Result;

import java.io.Serializable;
import java.util.List;

public class ApplyHistoryResult extends Result implements Serializable{

    public List<Cartoons> orderlist;


    public static class Cartoons implements Serializable{

        public String name;
        public int quantity;
        public long time;

    }
}
