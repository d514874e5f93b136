/*
 * Request data naming one share to like.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class LikeShareAction extends BaseActionData {
    public String shareid;//分享ID
}
