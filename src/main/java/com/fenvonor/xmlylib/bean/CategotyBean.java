/*
 * Holds a category name and id string in package-visible fields; toString joins them with no
 * separator, so name News and id 3 give News3.
 */
package com.fenvonor.xmlylib.bean;

public class CategotyBean {
    String CategoryName;

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        this.CategoryName = categoryName;
    }

    public String getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(String categoryID) {
        this.CategoryID = categoryID;
    }

    String CategoryID;

    @Override
    public String toString() {

        return  CategoryName +CategoryID;
    }
}
