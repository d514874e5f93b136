/*
 * Response carrying the user's book list on top of the common SimpleResponse fields. toString
 * serializes everything to JSON, so logging it prints the whole list.
 */
package com.fenvonor.robot.phone.business.data.catoonbook;

import com.fenvonor.robot.phone.business.data.base.SimpleResponse;
import com.fenvonor.robot.phone.util.GsonHelper;

import java.util.List;

public class UserCatoonListResponse extends SimpleResponse {
    /**
     * Null when the response has no list.
     */
    private List<UserCartoonInfo> cartoonList;

    public List<UserCartoonInfo> getCartoonList() {
        return cartoonList;
    }

    public void setCartoonList(List<UserCartoonInfo> cartoonList) {
        this.cartoonList = cartoonList;
    }



    @Override
    public String toString() {
        return GsonHelper.toJson(this);
    }
}
