package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.content.Context;
import android.content.Intent;

import com.fenvonor.robot.app.appbean.cartoon.BookQueryResult;
import com.fenvonor.robot.phone.util.IntentExtras;

/**
 * The DIY steps for a recognized book that cannot be read yet: the guide under the book's name.
 */
public class DiyStepActivity extends GuideBookSteptwoActivity {

    public static void startHandle(Context context, BookQueryResult.Book book) {
        Intent intent = new Intent(context, DiyStepActivity.class);
        IntentExtras.putTitle(intent, book.name);
        context.startActivity(intent);
    }
}
