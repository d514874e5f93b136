/*
 * Extends Result with a list of BookInfo entries, a name and two reading totals, and prints them
 * all.
 */
package com.fenvonor.robot.app.appbean.booklist;

import com.fenvonor.robot.app.appbean.base.Result;

import java.util.List;

public class GetBooklistResult extends Result {
 public List<BookInfo> booklist;
 public long readtimes;
 public String name;
 public int readbooks;

    @Override
    public String toString() {
        // The booklist part uses the list's own toString, which shows each entry in BookInfo's
        // text form.
        return "GetBooklistResult{" +
                "name='" + name + '\'' +
                ", readbooks=" + readbooks +
                ", readtimes=" + readtimes +
                ", booklist=" + booklist +
                '}';
    }
}
