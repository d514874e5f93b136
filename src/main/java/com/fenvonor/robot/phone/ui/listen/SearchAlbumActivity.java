package com.fenvonor.robot.phone.ui.listen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.cartoonbook.search.OnRightDrawableClickListener;
import com.fenvonor.robot.phone.ui.cartoonbook.search.SearchHistory;
import com.fenvonor.robot.phone.ui.cartoonbook.search.XEditText;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.util.IntentExtras;

/**
 * Album and story search. One placeholder holds either SearchAlbumFragment (history and, for the
 * global search, hot words) or SearchAlbumlResultFragment; both read the source type from this
 * screen's Intent and report which one shows through setShowingResult.
 */
public class SearchAlbumActivity extends StatActivity {
    XEditText etSearch;
    private boolean showingResult;

    public static void start(Activity activity, String sourceType) {
        Intent starter = new Intent(activity, SearchAlbumActivity.class);
        IntentExtras.putSourceType(starter, sourceType);
        activity.startActivity(starter);
    }

    /**
     * Opens the results for params.keyword at once, on the tab params.searchTab.
     */
    public static void start(Activity activity, SearchParams params) {
        Intent starter = new Intent(activity, SearchAlbumActivity.class);
        IntentExtras.putSourceType(starter, params.sourceType);
        IntentExtras.putExtra(starter, params);
        activity.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cartoon_search);
        SearchHistory.getInstance().loadHistory("SearchHistoryManager_search_album_history");
        etSearch = (XEditText) findViewById(R.id.et_cartoon_search);
        etSearch.setHint(" 请输入要搜索的内容");
        etSearch.setRightDrawableClickListener(new OnRightDrawableClickListener() {
            @Override
            public void onRightDrawableClick(View view) {
                etSearch.setText("");
                showFragment(SearchAlbumFragment.newInstance());
            }
        });
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    search(etSearch.getText().toString());
                }
                return false;
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(etSearch.getText().toString());
            }
        });
        if (savedInstanceState != null) {
            return;
        }
        SearchParams params = (SearchParams) IntentExtras.getExtra(this);
        if (params != null && !TextUtils.isEmpty(params.keyword)) {
            etSearch.setText(params.keyword);
            showFragment(SearchAlbumlResultFragment.newInstance(params.keyword, params.searchTab));
        } else {
            showFragment(SearchAlbumFragment.newInstance());
        }
    }

    /**
     * Empty text is ignored. While results show, the result fragment runs the new keyword on its
     * current tab; otherwise the results replace the history.
     */
    public void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        if (!keyword.equals(etSearch.getText().toString())) {
            etSearch.setText(keyword);
        }
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.searchFragmentPlaceHolder);
        if (showingResult && current instanceof SearchAlbumlResultFragment) {
            ((SearchAlbumlResultFragment) current).search(keyword, null);
            return;
        }
        if (current instanceof SearchAlbumFragment) {
            ((SearchAlbumFragment) current).clearTags();
        }
        showFragment(SearchAlbumlResultFragment.newInstance(keyword, null));
    }

    public void setShowingResult(boolean showingResult) {
        this.showingResult = showingResult;
    }

    private void showFragment(Fragment f) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.searchFragmentPlaceHolder, f)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SearchHistory.getInstance().saveHistory();
    }
}
