/*
 * Gson model for one book in a user's list: book name, owner id, cover picture, type flag, link
 * and pointing-read reference id. The @Expose marks take effect only with a Gson built to require
 * them. toString prints the object as JSON through GsonHelper.
 */
package com.fenvonor.robot.phone.business.data.catoonbook;

import com.fenvonor.robot.phone.util.GsonHelper;
import com.google.gson.annotations.Expose;

public class UserCartoonInfo {

    /**
     * hasType: 1 绘本指读
     */
    public static final int HASTYPE_READ_REF = 1;


    @Expose
    private String cartoonName;
    @Expose
    private Long user_id;

    @Expose
    private String pic;
    /**
     * A boxed Integer that stays null when the key is missing from the JSON; compare it to
     * HASTYPE_READ_REF with a null check or equals.
     */
    @Expose
    private Integer hasType;
    @Expose
    private String link;
    /** 绘本指读参考id */
    @Expose
    private String refId;

    @Override
    public String toString() {
        return GsonHelper.toJson(this);
    }

    public String getCartoonName() {
        return cartoonName;
    }

    public void setCartoonName(String cartoonName) {
        this.cartoonName = cartoonName;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }



    public Integer getHasType() {
        return hasType;
    }

    public void setHasType(Integer hasType) {
        this.hasType = hasType;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }
}
