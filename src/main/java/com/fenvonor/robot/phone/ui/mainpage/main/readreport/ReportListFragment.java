/*
 * Lists the reading records of one day, taken from the host activity's intent, in a paged
 * RecyclerView. The adapter's load-more requests go through LoadMoreReports to loadReport.
 * loadReport sets the title to the day and asks CartoonManager for records from the day's start to
 * its end, or to now for today. DayRecordsCallback appends each successful page. Views are bound
 * in onCreateView and unbound in onDestroyView.
 */
package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.DayReadReportResult;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.app.util.LoadMoreListener;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.DateUtils;
import com.fenvonor.robot.phone.util.IntentExtras;

public class ReportListFragment extends Fragment {
    @Bind(R.id.rv_base_item_list) RecyclerView rvBaseItemList;
    ReportListAdapter adapter;
    @Bind(R.id.title) TextView titele;
    @Bind(R.id.title_bar) View titeleBar;

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_base_item_list, container, false);
        // Binding must happen before initAdapter, which reads titeleBar and rvBaseItemList.
        ButterKnife.bind(this, view);
        Logger.log("ReportListFragment", "onCreateView: ");
        initAdapter();
        return view;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view hierarchy is gone.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.iv_publish_cancel_small)
    public void back() {
        // Closes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    private void initAdapter() {
        this.titeleBar.setVisibility(View.VISIBLE);
        this.adapter = new ReportListAdapter(this, getContext(), this.rvBaseItemList, new LinearLayoutManager(getContext()));
        this.adapter.setLoadListener(new LoadMoreReports(this));
    }

    public void loadReport(int page, int size) {
        String day = IntentExtras.getDay(getActivity());
        // Appending " 00" gives the hour-00 string that parseHourMillis expects, so start is the
        // first hour of the day in millis.
        long start = DateUtils.parseHourMillis(day + " 00");
        // Month and day print without leading zeros in the title.
        this.titele.setText(DateUtils.formatMillisPattern(start, "yyyy年 M月 d日"));
        // today is queried up to now, any other day up to its end
        long end;
        if (DateUtils.isTodayWithPattern(day, "yyyy-MM-dd")) {
            end = System.currentTimeMillis();
        } else {
            // 86400000 ms is 24 × 60 × 60 × 1000, one full day after the day's start.
            end = DateUtils.parseDayMillis(day) + 86400000;
        }
        // DayRecordsCallback appends the result to adapter.
        CartoonManager.getInstance().getDayReadrecord(DateUtils.parseDayMillis(day), end, page, size, new DayRecordsCallback(this));
    }

    static class LoadMoreReports implements LoadMoreListener {
        final ReportListFragment fragment;

        LoadMoreReports(ReportListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onLoadMore(int size, int page) {
            // The arguments are reordered from (size, page) to loadReport's (page, size).
            this.fragment.loadReport(page, size);
        }
    }

    static class DayRecordsCallback implements TaskCallback {
        final ReportListFragment fragment;

        DayRecordsCallback(ReportListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void taskOk(String tag, Object value) {
            // value is cast to Response without a check, and its result is read as a
            // DayReadReportResult.
            handleResponse(tag, (Response) value);
        }

        public void handleResponse(String tag, Response<DayReadReportResult> response) {
            if (response.isSuccess()) {
                // Unsuccessful responses add nothing; only the result's readrecord list is
                // appended.
                this.fragment.adapter.addPage(response.result.readrecord);
            }
        }

        /**
         * Failures are ignored: no toast is shown and no page is added.
         */
        @Override
        public void taskFail(String tag, int errId, Object cause) {
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_img_item) ImageView ivImgItem;
        /**
         * root keeps the item view itself and is set after binding.
         */
        View root;
        @Bind(R.id.tv_duration) TextView tvDuration;
        @Bind(R.id.tv_name_item) TextView tvNameItem;
        @Bind(R.id.tv_name_item1) TextView tvNameItem1;
        @Bind(R.id.tv_update_time) TextView tvUpdateTime;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.root = itemView;
        }
    }
}
