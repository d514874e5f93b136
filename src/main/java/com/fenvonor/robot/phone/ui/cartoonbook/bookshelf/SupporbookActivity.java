/*
 * Hosts the recommended-cartoon list: onCreate sets the layout and adds a
 * CartoonRecommendListFragment to its container, and start launches this activity from a caller's
 * activity.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.fenvonor.robot.phone.ui.cartoonbook.CartoonRecommendListFragment;

public class SupporbookActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903143);
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentTransaction  ft = getSupportFragmentManager().beginTransaction();
            ft.add(2131690037,new CartoonRecommendListFragment());
            ft.commit();
        }
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SupporbookActivity.class));
    }
}
