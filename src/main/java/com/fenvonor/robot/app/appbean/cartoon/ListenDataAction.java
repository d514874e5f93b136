/*
 * Request data carrying a list of listening records, one per item.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

import java.util.List;

public class ListenDataAction extends BaseActionData {

    public List<ListenDataBean> datas;

    /**
     * Holds id, name, play count, duration, an optional boxed readtime and a CanUpload flag.
     */
    public static class ListenDataBean {
        public int id;
        public String name;
        public int times;
        public int duration;
        public Long readtime;
        public boolean CanUpload;
        /**
         * CanUpload is left out of the printed form.
         */
        @Override
        public String toString() {
            return "[ id :" +id+" name :" +name + " times :" +times + " duration :" +duration+ " readtime :" +readtime+"]";
        }
    }
}
