/*
 * Action payload carrying one item's id, type, name, image, category, category id and count, plus
 * an optional list of stories reduced to id and name pairs.
 */
package com.fenvonor.robot.app.appbean.album;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

import java.util.ArrayList;

public class CollectionAction extends BaseActionData {
    public String id;
    public int type;
    public String name;
    public String image;
    public String category;
    public String categoryid;
    public int sum;

    public ArrayList<Recommend> storys;


    public static class Recommend {
        public String id;
        public String name;

        public Recommend(String id, String name){
            this.id = id;
            this.name = name;
        }
    }
}
