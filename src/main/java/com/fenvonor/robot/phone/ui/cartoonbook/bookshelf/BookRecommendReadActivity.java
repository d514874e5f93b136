package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenvonor.robot.app.appbean.cartoon.BookRecommendResult;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.cartoonbook.BaseItemListFragment;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.util.IntentExtras;

import java.util.ArrayList;

/**
 * The books recommended after one was added to the shelf, listed by a BaseItemListFragment.
 */
public class BookRecommendReadActivity extends StatActivity {
    private BaseItemListFragment listFragment;
    private boolean shown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supporbook);
        listFragment = (BaseItemListFragment) getSupportFragmentManager().findFragmentById(R.id.id_0235);
        if (listFragment == null) {
            listFragment = new BaseItemListFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.id_0235, listFragment).commit();
        }
    }

    /**
     * The fragment's list exists once the activity has started.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void onStart() {
        super.onStart();
        if (!shown) {
            shown = true;
            getSupportFragmentManager().executePendingTransactions();
            listFragment.showRecommendList((ArrayList<BookRecommendResult.Recommend>) IntentExtras.getBookList(this), true);
        }
    }

    public static void startRecommendReadActivity(Activity activity, ArrayList<BookRecommendResult.Recommend> recommends, BookShelfFragment shelf) {
        Intent intent = new Intent(activity, BookRecommendReadActivity.class);
        IntentExtras.putBookList(intent, recommends);
        activity.startActivity(intent);
    }
}
