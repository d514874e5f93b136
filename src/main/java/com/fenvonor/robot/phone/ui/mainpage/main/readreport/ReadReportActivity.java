package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.robot.app.biz.UserManager;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;

/**
 * Screen that lists read records one page at a time. Each page is fetched through UserManager, and
 * the adapter appends it.
 */
public class ReadReportActivity extends StatActivity {
    @Bind(R.id.rv_base_item_list) RecyclerView rvBaseItemList;
    @Bind(R.id.title) TextView title;
    @Bind(R.id.titlebar) View titlebar;

    ReadReportActivity$ReadreportAdapter adapter;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_item_list);
        ButterKnife.bind(this);
        initViews();
    }

    @OnClick(R.id.iv_publish_cancel_small)
    public void goBack(View v) {
        finish();
    }

    /**
     * This must run after ButterKnife.bind in onCreate, because it uses the bound title bar, title
     * and list.
     */
    private void initViews() {
        titlebar.setVisibility(View.VISIBLE);
        title.setText("阅读记录");
        adapter = new ReadReportActivity$ReadreportAdapter(this, this, rvBaseItemList, new LinearLayoutManager(this));
        adapter.setLoadListener(new ReadReportActivity$1(this));
    }

    /**
     * The load-more listener calls this. The callback adds the page to adapter, so adapter must
     * already exist.
     */
    final void loadReadReport(int page, int size) {
        UserManager.getInstance().getReadReport2(page, size, new ReadReportActivity$2(this));
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ReadReportActivity.class));
    }
}
