package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.view.View;
import android.widget.ImageView;

import com.fenvonor.robot.app.biz.UserManager;
import com.fenvonor.robot.phone.core.ServiceLocator;

/**
 * One button serves two actions. The owner of the share deletes it, and any other user follows or
 * unfollows.
 */
class PersonalShareActivity$3 implements View.OnClickListener {
    final PersonalShareActivity activity;
    final ImageView iconView;

    PersonalShareActivity$3(PersonalShareActivity activity, ImageView object) {
        this.activity = activity;
        this.iconView = object;
    }

    @Override
    public void onClick(View v) {
        // This repeats the owner check from bindHeader, so the action matches the icon set there.
        if(this.activity.shareInfo.userid== ServiceLocator.getEngine().getUserId().intValue()) {
            this.deleteShare();
        } else {
            this.activity.toggleFollow(this.iconView);
        }
    }

    private void deleteShare() {
        UserManager.getInstance().delShare(this.activity.shareInfo.shareid, new PersonalShareActivity$3$1(this));
    }
}
