/*
 * Shows the user's medals in a three-column grid split into up to two titled sections, and lets
 * the user share a snapshot of the page. onCreate binds the views and starts the request.
 * MedalsCallback either passes the results to showMedals or closes the activity. The span lookup
 * reads firstSectionEnd, which showMedals sets before it attaches the layout manager and adapter.
 */
package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.huidu.R;
import com.fenvonor.huidu.wxapi.WXEntryActivity;
import com.fenvonor.robot.app.appbean.group.MedalResult;
import com.fenvonor.robot.app.biz.UserManager;
import com.fenvonor.robot.app.util.recyleview.FullyGridLayoutManager;
import com.fenvonor.robot.phone.util.AvatarPicker;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class MyMedalActivity extends StatActivity {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.share)
    ImageView share;
    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    // index of the second section's title item
    int firstSectionEnd = -1;
    // all medal count + 2 header
    int itemCount = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903113);
        // Must follow setContentView, since ButterKnife fills the @Bind fields and @OnClick
        // listeners from the inflated layout; title and share are null before this call.
        ButterKnife.bind(this);
        title.setText("我的勋章");
        share.setVisibility(View.VISIBLE);
        loadMedals();
    }

    @OnClick(R.id.share)
    public void share() {
        // Captures scrollView as a bitmap and saves it. An empty or null path means saving failed,
        // so a toast is shown and nothing is shared.
        String imgUrl = AvatarPicker.saveBitmap(IntentExtras.getViewBitmap(scrollView), 50);
        if (TextUtils.isEmpty(imgUrl)) {
            ToastUtil.showToast("分享失败。。。");
            return;
        }
        WXEntryActivity.launchImageShare(this, imgUrl);
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    private void loadMedals() {
        // MedalsCallback dismisses the loading dialog shown here on every outcome.
        DialogHelper.getDialogFactory().showLoading(this);
        UserManager.getInstance().getMyMedal(new MedalsCallback(this));
    }

    void showMedals(List<MedalResult> medalResults) {
        // Expects at least one result and shows at most the first two. The second title's index is
        // the first section's medal count plus one: with 4 medals, the first title is at 0, the
        // medals at 1–4 and the second title at 5.
        firstSectionEnd = medalResults.get(0).medals.size() + 1;
        Logger.logDebug("dev.log", "init view " + medalResults);
        // each section: a title item followed by its medals
        List<MedalResult.MedalsBean> medalsBeanList = new ArrayList<>();
        // Title items are marked by the name "title" and carry their section's type, and they land
        // at position 0 and at firstSectionEnd.
        MedalResult.MedalsBean partMedalTitle = new MedalResult.MedalsBean();
        partMedalTitle.name = "title";
        partMedalTitle.type = medalResults.get(0).type;
        medalsBeanList.add(partMedalTitle);
        medalsBeanList.addAll(medalResults.get(0).medals);
        // Any results after the second are ignored.
        if (medalResults.size() > 1) {
            MedalResult.MedalsBean bundleMedalTitle = new MedalResult.MedalsBean();
            bundleMedalTitle.name = "title";
            bundleMedalTitle.type = medalResults.get(1).type;
            medalsBeanList.add(bundleMedalTitle);
            medalsBeanList.addAll(medalResults.get(1).medals);
        }

        // With sections of 4 and 3 medals this is 9; with a single section of 4 it is 5.
        itemCount = medalsBeanList.size();
        // Three columns, matching the span of 3 that MedalSpanSizeLookup gives title items.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new MedalSpanSizeLookup(this));
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        list.setLayoutManager(layoutManager);
        MedalAdapter adapter = new MedalAdapter(medalsBeanList,this);
        list.setAdapter(adapter);
    }

    /**
     * Launches the activity with no extras; it loads everything itself in onCreate.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context,MyMedalActivity.class));
    }
}
