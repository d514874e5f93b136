/*
 * Holds a server reply listing content categories, on top of the result fields inherited from
 * SimpleResponse. Gson fills type_list from the reply, and getTypelist hands callers a list that
 * is never null.
 */
package com.fenvonor.robot.phone.business.data.content;

import com.fenvonor.robot.phone.business.data.base.SimpleResponse;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类列表返回消息
 */

public class CategoriesResponce extends SimpleResponse {

    private static final long serialVersionUID = -5746971326673385198L;

    @Expose
    public List<com.fenvonor.robot.phone.db.model.ContentType> type_list;

    @Override
    public String toString() {
        return "CategoriesResponce [Typelist=" + type_list + ", getRes()=" + getRes() + ", getCode()="
                + getCode() + "]";
    }

    /**
     * A missing list is replaced by an empty ArrayList that is stored in the field, so a reply
     * without type_list yields an empty list and later additions stay in it.
     */
    public List<com.fenvonor.robot.phone.db.model.ContentType> getTypelist() {
        if (type_list == null) {
            type_list = new ArrayList<com.fenvonor.robot.phone.db.model.ContentType>();
        }
        return type_list;
    }

    public void setTypelist(List<com.fenvonor.robot.phone.db.model.ContentType> type_list) {
        this.type_list = type_list;
    }


}
