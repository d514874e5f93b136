/*
 * Hosts the cartoon search screen, where one placeholder holds either the history and hot-question
 * fragment or a results fragment, and setResultMode swaps between them. A search can start from
 * the enter key, the cancel view or a history entry. Each one goes through search, which logs a
 * statistics event and, for non-empty text, switches to or updates the results fragment. The
 * shared search history is loaded in initView and saved in onDestroy, and the edit field's right
 * drawable returns the screen to the history view.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.base.util.Logger;
import com.fenvonor.huidu.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.DateUtils;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.dialog.CartoonDialogs;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.sdk.stats.StatisticsManager;

import java.util.HashMap;
import java.util.Map;

public class SearchCartoonActivity extends StatActivity {
    @Bind(R.id.et_cartoon_search)
    XEditText etCartoonSearch;
    /**
     * True while the placeholder holds a SearchCartoonResultFragment; setResultMode relies on it
     * to know which fragment class it can cast the placeholder to.
     */
    private boolean resultShowing;
    @Bind(R.id.Layout)
    View Layout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cartoon_search);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        showFragment(SearchCartoonFragment.newInstance());
        // History is loaded here into the shared singleton and written back by saveHistory in
        // onDestroy.
        SearchHistory.getInstance().loadHistory("SearchHistoryManager_search_cartoon_history");
        etCartoonSearch.setRightDrawableClickListener(new OnRightDrawableClickListener() {
            @Override
            public void onRightDrawableClick(View view) {
                setResultMode(false, null, SearchType.ByName.value);
                etCartoonSearch.setText("");
            }
        });
        etCartoonSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter triggers a search, so the matching key-up does not
                // search twice. Returning false leaves the key to the field's normal handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    search(etCartoonSearch.getText().toString(),SearchType.ByName.value);
                }
                Logger.logDebug("SearchCartoonActivity", "onKey: ");
                return false;
            }
        });
    }

    public void setClearVisible(boolean isvisible) {
        etCartoonSearch.setClearDrawableVisible(isvisible);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, SearchCartoonActivity.class);
        context.startActivity(starter);
    }

    @OnClick({R.id.iv_back, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The cancel view runs a search of the current text, as the enter key does.
            case R.id.tv_cancel:
                DialogHelper.getDialogFactory().dismiss();
                DialogHelper.getDialogFactory().showLoadingOrView(Layout.getContext(), false);

                search(etCartoonSearch.getText().toString(),SearchType.ByName.value);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SearchHistory.getInstance().saveHistory();
    }

    /**
     * Each call records a search statistics event with the click time and the user's phone number.
     * Only non-empty text adds SearchKey and changes what is shown, so an empty search is logged
     * but leaves the screen as it is.
     */
    public void search(String search,String type) {
        String time = DateUtils.currentTimestampCompact();
        String phone = ServiceLocator.getEngine().getUserPhone();
        Map<String, String> param = new HashMap<>();
        param.put("ClickTime", time);
        param.put("PhoneNumber", phone);
        if (!TextUtils.isEmpty(search)) {
            setResultMode(true, search,type);
            param.put("SearchKey", search);
        }
        StatisticsManager.getInstance().onEventWithParams(this, "search", param);
    }


    public void setResultMode(boolean resultMode, String keyword,String type) {
        if (resultMode) {
            if (resultShowing) {
                // Already in result mode, so the existing results fragment reruns its search
                // instead of being replaced.
                SearchCartoonResultFragment f = (SearchCartoonResultFragment) getSupportFragmentManager().findFragmentById(R.id.searchFragmentPlaceHolder);
                if (f != null) f.search(keyword,type);
            } else {
                resultShowing = true;
                // The cast assumes the placeholder still holds the history fragment, which
                // resultShowing being false implies. Its history views are emptied before it is
                // replaced.
                SearchCartoonFragment fragment= (SearchCartoonFragment) getSupportFragmentManager().findFragmentById(R.id.searchFragmentPlaceHolder);
                fragment.clearHistoryViews();
                showFragment(SearchCartoonResultFragment.newInstance(keyword,type));
            }
        } else {
            resultShowing = false;
            showFragment(SearchCartoonFragment.newInstance());
        }
    }

    private void showFragment(Fragment f) {
        // commitAllowingStateLoss lets the swap happen even after the activity's state has been
        // saved, where commit would throw, at the cost that the change may not be restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.searchFragmentPlaceHolder, f)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A result for request code 50502 closes this screen, whatever its result code.
            case 50502:
                finish();
                break;
        }
    }
}
