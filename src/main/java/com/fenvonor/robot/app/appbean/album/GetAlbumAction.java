/*
 * Action payload carrying one integer category; its toString leaves out the inherited ids.
 */
package com.fenvonor.robot.app.appbean.album;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class GetAlbumAction extends BaseActionData {
    public int category;

    @Override
    public String toString() {
        return "GetAlbumAction{" +
                "category=" + category +
                '}';
    }
}
