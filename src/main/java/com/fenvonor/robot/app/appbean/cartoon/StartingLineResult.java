/*
 * Result carrying an intro, a cover image and a list of audio items, each with an id, name,
 * detail, duration, day and url.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.Result;

import java.io.Serializable;
import java.util.List;

public class StartingLineResult extends Result {

    public String briefintro;//专辑简介
    public String image;//专辑封面
    public List<AudiolInfo> audiolist;


    public class AudiolInfo implements Serializable {
        public int id;
        public String name;
        public String detail;
        public long duration;
        public String day;
        public String url;
    }
}
