/*
 * Request naming an object id, a report type string, content text and an int type.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class ReportAction extends BaseActionData {

    public int objectid;
    public String reporttype;
    public String content;
    public int type;


    /**
     * Each constant's code equals its ordinal, from comment 0 to recovery 3, and getType returns
     * that code.
     */
    public enum Reporttype {
        comment(0),
        audio(1),
        image(2),
        recovery(3);
        private int type;

        private Reporttype(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }


}
