/*
 * Wraps a list of CategotyBean, and toString delegates to that list, which must be set first.
 */
package com.fenvonor.xmlylib.bean;

import java.util.List;

public class CategotyList {
    List<CategotyBean> list;

    public List<CategotyBean> getList() {
        return list;
    }

    public void setList(List<CategotyBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return  list.toString();
    }
}
