/*
 * Carries a server reply holding a list of Content entries next to the inherited result fields.
 * Gson fills content_detail, and getContentDetail returns it, putting an empty list in its place
 * when it is absent.
 */
package com.fenvonor.robot.phone.business.data.content;

import com.fenvonor.robot.phone.business.data.base.SimpleResponse;
import com.fenvonor.robot.phone.db.model.Content;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容列表返回消息
 *
 */

public class ContentSimpleResponce extends SimpleResponse {

    private static final long serialVersionUID = -5746971326673385198L;

    @Expose
    public List<Content> content_detail;

    @Override
    public String toString() {
        return "ContentSimpleResponce [contentlist=" + content_detail + ", getRes()=" + getRes() + ", getCode()="
                + getCode() + "]";
    }

    /**
     * A null list, as when the reply omits content_detail, becomes a stored empty ArrayList, so
     * callers can iterate without a null check.
     */
    public List<Content> getContentDetail() {
        if (content_detail == null) {
            content_detail = new ArrayList<Content>();
        }
        return content_detail;
    }

    public void setTypelist(List<Content> content_detail) {
        this.content_detail = content_detail;
    }


}
