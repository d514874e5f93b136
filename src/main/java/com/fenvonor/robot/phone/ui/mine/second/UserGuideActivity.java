/*
 * Hosts UserGuideFragment to show a web page. The static start methods write title, url and mode
 * into the fragment's static fields before launching, and the fragment reads them when its view is
 * created; nothing travels in the Intent. The back key is routed to the fragment's goBack, so the
 * fragment decides between web history and closing.
 */
package com.fenvonor.robot.phone.ui.mine.second;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;

public class UserGuideActivity extends StatActivity {

    private UserGuideFragment guideFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this call comes ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guide);
        // This requires the layout to add the guide fragment as the first fragment; get(0) throws
        // on an empty list, and the cast fails if another fragment comes first.
        guideFragment = (UserGuideFragment) getSupportFragmentManager().getFragments().get(0);
    }

    public static void start(Context context) {
        UserGuideFragment.setTitle(null);
        UserGuideFragment.setUrl(null);
        // Mode 1 is the only mode in which back walks the WebView history. A null title shows a
        // placeholder, and a null url loads the default guide path.
        UserGuideFragment.setMode(1);
        context.startActivity(new Intent(context, UserGuideActivity.class));
    }

    public static void startWithUrl(Context context, String title, String url) {
        UserGuideFragment.setTitle(title);
        UserGuideFragment.setUrl(url);
        // Mode 3 keeps page titles out of the title bar when the given title is empty.
        UserGuideFragment.setMode(3);
        context.startActivity(new Intent(context, UserGuideActivity.class));
    }

    public static void startWithUrlAndMode(Context context, String title, String url, int mode) {
        UserGuideFragment.setTitle(title);
        UserGuideFragment.setUrl(url);
        // The fields are static and global, so if two launches overlap, the last call's values are
        // the ones the fragment sees.
        UserGuideFragment.setMode(mode);
        context.startActivity(new Intent(context, UserGuideActivity.class));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, even when guideFragment is null, so the default back handling
        // never runs here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (guideFragment != null) {
                guideFragment.goBack(null);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
