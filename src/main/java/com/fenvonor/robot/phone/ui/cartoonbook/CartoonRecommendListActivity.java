/*
 * Shows the support book list screen with a title bar. The back button finishes the activity and
 * the search icon opens SearchCartoonActivity. Views are bound by ButterKnife in onCreate and
 * unbound in onDestroy, and the static start overloads put either an int position or a boolean
 * flag into the launch intent.
 */
package com.fenvonor.robot.phone.ui.cartoonbook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.robot.app.util.StatusBarUtils;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.ui.cartoonbook.search.SearchCartoonActivity;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;

/**
 * 类描述：支持书单页面
 */

public class CartoonRecommendListActivity extends StatActivity {
    @Bind(R.id.iv_rightIcon)
    ImageView ivRightIcon;
    @Bind(R.id.tv_titlebar_title)
    TextView tvTitlebarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cartoon_recommend_list);
        // Binding must come before initViews, which uses the bound title views.
        ButterKnife.bind(this,this);
        StatusBarUtils.setStatusBarDarkMode(true,this);
        initViews();
    }

    @OnClick(R.id.tv_back)
    public void goBack(View view) {
        finish();
    }

    @OnClick(R.id.iv_rightIcon)
    public void gotoSearch(View view) {
        SearchCartoonActivity.start(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds after super.onDestroy, which releases the view references bound in onCreate.
        ButterKnife.unbind(this);
    }

    private void initViews() {
        // Swaps the right icon to the search picture and sets the fixed title text.
        ivRightIcon.setImageResource(R.mipmap.ic_titlebar_search_white);
        tvTitlebarTitle.setText("支持书单");
    }

    public static void start(Context context, int position) {
        Intent intent = new Intent(context, CartoonRecommendListActivity.class);
        IntentExtras.putInt(intent, position);
        context.startActivity(intent);
    }

    public static void start(Context context, boolean flag) {
        Intent intent = new Intent(context, CartoonRecommendListActivity.class);
        IntentExtras.putFlag(intent, flag);
        context.startActivity(intent);
    }
}
