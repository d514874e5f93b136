package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.app.Activity;
import android.content.Intent;

/**
 * Offered when a recognized book is not made now: the list of books that can be read, to pick
 * another one.
 */
public class BookRecommendTipTwoActivity extends SupporbookActivity {

    public static void startRecommendTipTwo(Activity activity) {
        activity.startActivity(new Intent(activity, BookRecommendTipTwoActivity.class));
    }
}
