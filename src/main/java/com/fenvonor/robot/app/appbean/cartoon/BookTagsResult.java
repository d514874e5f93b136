/*
 * Holds a tag listing: main tags each with their sub-tag strings, questions each tied to one
 * sub-tag, and activities given by an image and a numeric id.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.Result;

import java.io.Serializable;
import java.util.List;

public class BookTagsResult extends Result{
    public List<Tags> tags;
    public List<QuestionsBean> questions;
    public List<Activitys> activity;

    public static class Tags implements Serializable {
        public String maintag;
        public List<String> subtag;

        /**
         * Prints the main tag and then the sub-tag list's own string form, or null when that list
         * is unset.
         */
        @Override
        public String toString() {
            return "maintag  " + maintag + "  " + subtag;
        }
    }

    public static class QuestionsBean {

        public String question;
        public String subtag;
    }

    public static class Activitys {

        public String image;
        public int id;
    }
}
