package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.app.Activity;
import android.content.Intent;

/**
 * The DIY guide, opened from the empty cell of the "拍图自制" shelf: how to collect a book of one's
 * own by making it.
 */
public class CollectBookGuideActivity extends GuideBookSteptwoActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CollectBookGuideActivity.class));
    }
}
