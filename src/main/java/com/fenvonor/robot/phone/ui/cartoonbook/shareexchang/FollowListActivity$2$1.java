package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import com.fenvonor.robot.app.appbean.cartoon.FollowResult;
import com.google.gson.reflect.TypeToken;

/**
 * Anonymous subclass so the TypeToken captures FollowResult as the target type when each entry is
 * parsed.
 */
class FollowListActivity$2$1 extends TypeToken<FollowResult>{

    final FollowListActivity$2 parent;

    FollowListActivity$2$1(FollowListActivity$2 parent){
        this.parent = parent;
    }
}
