package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonor.robot.app.appbean.cartoon.HomePageResult;
import com.fenvonor.robot.app.util.RecyclerViewWrapper;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonDetailActivity;
import com.fenvonor.robot.phone.util.DateUtils;

/**
 * 某一天的阅读记录列表：封面、书名、简介、阅读时长和阅读时间，点击打开绘本详情。
 */
class ReportListAdapter extends RecyclerViewWrapper<HomePageResult.Book> {
    final ReportListFragment fragment;

    ReportListAdapter(ReportListFragment fragment, Context context, RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        super(context, recyclerView, layoutManager);
        this.fragment = fragment;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new ReportListFragment.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_report_list, parent, false));
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder viewHolder, final HomePageResult.Book book) {
        ReportListFragment.ViewHolder holder = (ReportListFragment.ViewHolder) viewHolder;
        ServiceLocator.getImageManager(context).load(book.image + "?imageView2/0/w/240").placeholder(R.mipmap.default_icon).into(holder.ivImgItem);
        holder.tvNameItem.setText(book.name);
        holder.tvNameItem1.setText(book.briefintro);
        // readduration is in seconds and readtime in milliseconds.
        holder.tvDuration.setText(book.readduration == null ? "" : DateUtils.formatDuration(book.readduration));
        holder.tvUpdateTime.setText(book.readtime == null ? "" : DateUtils.formatMillisPattern(book.readtime, "HH:mm"));
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CartoonDetailActivity.startWithId(context, book.bookid, book.image);
            }
        });
    }
}
