/*
 * Result holding a list of book entries, each with an id, image, ISBN, name, count and a nullable
 * publish status.
 */
package com.fenvonor.robot.app.appbean.orgbean;

import com.fenvonor.robot.app.appbean.base.Result;

import java.util.List;

public class CollSendDetailResult extends Result {

    public List<Recommend> booklist;

    public class Recommend {

        public int bookid;
        public String image;
        public String isbn;
        public String name;
        public int num;
        /**
         * 发布状态
         */
        public Integer status;
    }
}
