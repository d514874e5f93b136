/*
 * Extends Result with a list of serializable entries, each giving a book's name, id and quantity.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.Result;

import java.io.Serializable;
import java.util.List;

public class ApplyHisResult  extends Result {

    public List<Cartoons> booklist;

    public static class Cartoons implements Serializable{
        public String name;
        public int bookid;
        public int quantity;
    }
}
