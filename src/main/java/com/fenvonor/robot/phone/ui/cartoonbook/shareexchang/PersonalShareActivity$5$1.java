package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import com.fenvonor.robot.app.appbean.cartoon.CommentsResult;
import com.google.gson.reflect.TypeToken;

/**
 * Anonymous subclass so getType() yields CommentsResult at runtime for GsonHelper.
 */
class PersonalShareActivity$5$1 extends TypeToken<CommentsResult> {
    final PersonalShareActivity$5 callback;

    PersonalShareActivity$5$1(PersonalShareActivity$5 callback) {
        this.callback = callback;
    }
}
