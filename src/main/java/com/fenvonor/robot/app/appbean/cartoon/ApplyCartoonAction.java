/*
 * Carries a delivery address as separate text fields and a list of requested books, each with a
 * name, id, quantity and inviteid, on top of BaseActionData.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

import java.io.Serializable;
import java.util.List;

public class ApplyCartoonAction extends BaseActionData {

    public String receiver;
    public String mobile;
    public String province;
    public String city;
    public String area;
    public String detail;
    public List<ApplyCartoon> booklist;

    public static class ApplyCartoon implements Serializable{

        /**
         * Stores all four values as given, with no checks on quantity or inviteid.
         */
        public ApplyCartoon(String name, int bookid, int quantity, int inviteid) {
            this.name = name;
            this.bookid = bookid;
            this.quantity = quantity;
            this.inviteid = inviteid;
        }

        public String name;

        public int bookid;

        public int quantity;

        public int inviteid;
    }
}
