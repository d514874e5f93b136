/*
 * Screen for one picture book; start attaches the book detail to the intent, and onCreate only
 * calls the superclass and sets the layout.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.anchor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.fenvonor.robot.app.appbean.cartoon.BookDetailResult;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;

/**
 * 绘本主播页面
 */

public class BookAnchorActivity extends StatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903070);
    }

    public static void start(Activity launcher, BookDetailResult book) {
        Intent intent = new Intent(launcher, BookAnchorActivity.class);
        IntentExtras.putBookDetail(intent, book);
        // Launched for a result, so the calling activity gets it back in onActivityResult under
        // request code 1002.
        launcher.startActivityForResult(intent, 1002);
    }
}
