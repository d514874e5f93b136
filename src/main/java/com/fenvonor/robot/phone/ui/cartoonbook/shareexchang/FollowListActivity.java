package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.robot.app.appbean.cartoon.FollowResult;
import com.fenvonor.robot.app.biz.UserManager;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.util.log.Logger;

import java.util.HashMap;
import java.util.List;

/**
 * 分享交流页面,关注的页面
 */
public class FollowListActivity extends StatActivity {

    String logTag = "ChatShareListActivity";

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.ic_back)
    ImageView ivBack;

    @Bind(R.id.rv_cartoon_grid)
    RecyclerView rvCartoonGrid;

    @Bind(R.id.support_book)
    TextView supportBtn;

    @Bind(R.id.cartoon_record)
    TextView cartoonRecord;

    @Bind(R.id.right_icon)
    ImageView rightIcon;

    @Bind(R.id.support_bottom)
    View bottom;

    FollowListActivity$ShareAdapter shareAdapter;

    Drawable supportIndicator, recordIndicator;
    boolean showFollowing = true;

    HashMap<Boolean, List<FollowResult>> resultCache = new HashMap<Boolean, List<FollowResult>>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview_share_list_exchange);
        ButterKnife.bind(this);
        initViews();
    }

    @OnClick(R.id.ic_back)
    public void back(){
        finish();
    }

    private void initViews() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("关注");

        shareAdapter = new FollowListActivity$ShareAdapter(this, this, rvCartoonGrid, new LinearLayoutManager(this));

        supportIndicator = getResources().getDrawable(R.mipmap.followlist_undercurrent_tubebottom_selected);
        recordIndicator = getResources().getDrawable(R.mipmap.followlist_undercurrent_cartoonbottom_selected);
        supportBtn.setText("我关注的人");
        bottom.setVisibility(View.GONE);
        cartoonRecord.setText("关注我的人");

        // Paging hook. Later pages are requested with reset false, so they add to the list instead
        // of replacing it.
        shareAdapter.setLoadListener(new FollowListActivity$1(this));
    }

    /**
     * The list and page index are cleared before page 0 is requested with reset true. A failed
     * first load then leaves an empty list, not the previous tab's rows.
     */
    public void refresh() {
        //重新加载数据;
        shareAdapter.clearItems();
        shareAdapter.resetPageIndex();
        loadFollowList(showFollowing, 0, true);
    }

    @OnClick({R.id.support_book, R.id.cartoon_record})
    public void refrashView(View view){
        // any id other than the two tabs counts as "following"
        boolean follow = true;
        // setCompoundDrawables draws with the bounds already set on the drawable, so bounds must
        // be set first or the indicator has no size.
        supportIndicator.setBounds(0,0,supportIndicator.getMinimumWidth(),supportIndicator.getMinimumHeight());
        recordIndicator.setBounds(0,0,recordIndicator.getMinimumWidth(),recordIndicator.getMinimumHeight());
        switch (view.getId()){
            case R.id.support_book:
                // The selected tab gets supportIndicator and the highlight colour; the other tab
                // gets recordIndicator and grey.
                supportBtn.setCompoundDrawables(null,null,null,supportIndicator);
                supportBtn.setTextColor(getResources().getColor(R.color.color_ffd93a));
                cartoonRecord.setCompoundDrawables(null,null,null,recordIndicator);
                cartoonRecord.setTextColor(getResources().getColor(R.color.color_999999));
                follow = true;
                break;
            case R.id.cartoon_record:
                supportBtn.setCompoundDrawables(null,null,null,recordIndicator);
                supportBtn.setTextColor(getResources().getColor(R.color.color_999999));
                cartoonRecord.setCompoundDrawables(null,null,null,supportIndicator);
                cartoonRecord.setTextColor(getResources().getColor(R.color.color_ffd93a));
                follow = false;
                break;
            default:
                break;
        }

        // A tap on the tab already shown only logs and does not reload.
        if (showFollowing == follow) {
            Logger.logDebug(logTag, "反复 点击 了 一个 按钮 ");
            return ;
        } else {
            showFollowing = follow;
            //重新加载数据;
            refresh();
        }
    }

    /**
     * Shows the loading dialog; every callback path hides it again. reset travels with the
     * callback so the reply knows whether this is a first page.
     */
    final void loadFollowList(final boolean showFollow, int nextPageIndex, final boolean reset){
        DialogHelper.getDialogFactory().showLoading(this);
        // The people I follow are the followee list; followList(true) asks for my followers.
        UserManager.getInstance().followList(!showFollow, nextPageIndex, new FollowListActivity$2(this, reset));
    }
    /**
     * Starts this screen from any activity; no extras are passed.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, FollowListActivity.class);
        activity.startActivity(intent);
    }
}
