/*
 * Result with a nullable update time and a list of entries, each holding a name, a URL and a
 * nullable version number.
 */
package com.fenvonor.robot.app.appbean.story;

import com.fenvonor.robot.app.appbean.base.Result;

import java.util.List;

public class QueryStoryResult extends Result {

    public Long updatetime;
    public List<QueryContentInfo> storys;

    @Override
    public String toString() {
        return "QueryStoryResult{" +
                "updatetime=" + updatetime +
                ", storys=" + storys +
                '}';
    }

    /**
     * Non-static inner class, so building one by hand needs an enclosing QueryStoryResult
     * instance.
     */
    public class QueryContentInfo {
        public String name;
        public String url;
        public Integer version;

        @Override
        public String toString() {
            return "QueryContentInfo{" +
                    "name='" + name + '\'' +
                    ", url='" + url + '\'' +
                    ", version=" + version +
                    '}';
        }
    }
}
