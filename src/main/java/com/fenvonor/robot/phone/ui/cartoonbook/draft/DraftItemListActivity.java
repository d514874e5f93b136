/*
 * Hosts a two-tab screen that shows either the submitted list (tab 0, SubmitListFragment) or the
 * draft list (tab 1, DraftListFragment) in one container. The starting tab comes from the launch
 * intent. Each tab handler restyles both labels and shows its fragment. When a child screen
 * returns request code 1001 with RESULT_OK, the activity tells the draft list to start waiting for
 * the upload to finish.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.draft;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;

public class DraftItemListActivity extends StatActivity {

    @Bind(R.id.tvDraftSubmit)
    TextView tvDraftSubmit;

    @Bind(R.id.tvDraftDraft)
    TextView tvDraftDraft;

    @Bind(R.id.draft_box_rightIcon)
    ImageView rightIcon;

    /**
     * Both fragments are created up front and indexed by tab. onActivityResult reaches the draft
     * list through the fragment manager.
     */
    Fragment[] fragments = new Fragment[2];
    /**
     * Tab index chosen at launch; it is read only during setup.
     */
    private int currentTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draft_itemlist);
        ButterKnife.bind(this);
        // Runs after inflation and binding because setup reads the bound views.
        setupFragments();
    }

    private void setupFragments() {
        rightIcon.setVisibility(View.GONE);
        currentTab = IntentExtras.getIndex(this);
        // A result of -1 falls back to tab 0, the submitted list.
        if (currentTab == -1) {
            currentTab = 0;
        }
        fragments[0] = new SubmitListFragment();
        fragments[1] = new DraftListFragment();
        // Only the starting fragment is added here. The matching click handler below then styles
        // the tabs and shows it. It is called with a null view, which the handlers never read.
        IntentExtras.addFragment(getSupportFragmentManager(), fragments[currentTab], R.id.draft_box_content_view);
        if (currentTab == 0)
            onSubmitClick(null);
        else
            onDraftClick(null);
    }

    @OnClick(R.id.draft_box_back_btn)
    public void goBack(View view) {
        finish();
    }

    @OnClick(R.id.tvDraftSubmit)
    public void onSubmitClick(View view) {
        // The active tab is made unclickable so tapping it again does nothing, and the other tab
        // is re-enabled.
        tvDraftSubmit.setClickable(false);
        tvDraftDraft.setClickable(true);
        tvDraftSubmit.setBackgroundResource(R.drawable.draft_tab_bg);
        tvDraftDraft.setBackgroundResource(R.color.transparent);
        IntentExtras.showFragment(getSupportFragmentManager(), fragments[0], R.id.draft_box_content_view);
    }

    @OnClick(R.id.tvDraftDraft)
    public void onDraftClick(View view) {
        tvDraftDraft.setClickable(false);
        tvDraftSubmit.setClickable(true);
        tvDraftDraft.setBackgroundResource(R.drawable.draft_tab_bg);
        tvDraftSubmit.setBackgroundResource(R.color.transparent);
        IntentExtras.showFragment(getSupportFragmentManager(), fragments[1], R.id.draft_box_content_view);
    }

    public static void start(Context context) {
        // The intent carries no extras.
        Intent intent = new Intent(context, DraftItemListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            DraftListFragment draftListFragment = null;
            try {
                // The container holds whichever tab is showing. If that is the submitted list, the
                // cast throws, and the exception is caught and logged. The reference then stays
                // null, so no upload wait starts.
                draftListFragment = (DraftListFragment) getSupportFragmentManager().findFragmentById(R.id.draft_box_content_view);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error("shareDialog", "fragmment get error ...");
            }
            Logger.debug("shareDialog", "" + draftListFragment);
            if (draftListFragment != null) {
                draftListFragment.startUpload();
            }
        }
    }
}
