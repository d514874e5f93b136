/*
 * Plain serializable record of a cartoon's title, description, public and locked flags and page
 * count, with public mutable fields set by one constructor.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.diycartoon.bean;

import java.io.Serializable;

public class CartoonItem implements Serializable {
    public String title;
    public String description;
    public boolean isPublic;
    public boolean isLocked;
    public int pageCount;

    public CartoonItem(String t, String d, boolean pub, boolean locked, int count) {
        this.title = t;
        this.description = d;
        this.isPublic = pub;
        this.isLocked = locked;
        this.pageCount = count;
    }
}
