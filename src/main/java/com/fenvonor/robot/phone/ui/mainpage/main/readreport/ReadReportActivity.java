/*
 * Shows the user's reading history as a paged list of days. Each row holds the day, the book count
 * and a horizontal strip of the books read that day. The list adapter asks for more through
 * LoadMoreReports, which calls loadReadReport. UserManager answers through ReadReportCallback,
 * which converts each result entry to a ReadreportBean and appends the page to the adapter. Each
 * row binds a fresh RecordPickerAdapter whose items show a book cover and its read time span, and
 * a tap on a cover opens that book's detail screen.
 */
package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import com.fenvonor.robot.app.appbean.base.ResponseList;
import com.fenvonor.robot.app.appbean.cartoon.CartoonSetRecommend;
import com.fenvonor.robot.app.appbean.cartoon.ReadreportBean;
import com.fenvonor.robot.app.biz.UserManager;
import com.fenvonor.robot.app.util.LoadMoreListener;
import com.fenvonor.robot.app.util.RecyclerViewWrapper;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonDetailActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.view.HorizontalPickerView;
import com.fenvonor.robot.phone.ui.cartoonbook.view.adapter.TemplateAdapter;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.util.DateUtils;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ReadReportActivity extends StatActivity {
    @Bind(R.id.rv_base_item_list) RecyclerView rvBaseItemList;
    @Bind(R.id.title) TextView title;
    @Bind(R.id.titlebar) View titlebar;

    /**
     * Created in initViews and read by ReadReportCallback to append pages.
     */
    ReadreportAdapter adapter;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_item_list);
        // ButterKnife.bind must come after setContentView, since it looks the views up in that
        // layout, and before initViews, which uses them.
        ButterKnife.bind(this);
        initViews();
    }

    @OnClick(R.id.iv_publish_cancel_small)
    public void goBack(View v) {
        finish();
    }

    private void initViews() {
        titlebar.setVisibility(View.VISIBLE);
        title.setText("阅读记录");
        adapter = new ReadreportAdapter(this, this, rvBaseItemList, new LinearLayoutManager(this));
        adapter.setLoadListener(new LoadMoreReports(this));
    }

    final void loadReadReport(int page, int size) {
        UserManager.getInstance().getReadReport(page, size, new ReadReportCallback(this));
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ReadReportActivity.class));
    }

    static class LoadMoreReports implements LoadMoreListener {
        final ReadReportActivity activity;

        LoadMoreReports(ReadReportActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLoadMore(int size, int page) {
            // The listener receives (size, page) but loadReadReport takes (page, size), so the
            // order is swapped here.
            this.activity.loadReadReport(page, size);
        }
    }

    static class ReadReportCallback implements TaskCallback {
        final ReadReportActivity activity;

        ReadReportCallback(ReadReportActivity activity) {
            this.activity = activity;
        }

        @Override
        public void taskOk(String tag, Object value) {
            // value is cast without a check, so getReadReport must deliver a ResponseList.
            handleResponse(tag, (ResponseList) value);
        }

        public void handleResponse(String tag, ResponseList response) {
            if (response.isSuccess()) {
                ArrayList<ReadreportBean> list = new ArrayList<>();
                for (int i = 0; i < response.result.size(); i++) {
                    // Each entry is written to JSON and read back with ReadreportBeanType, which
                    // turns whatever object the list holds into a ReadreportBean.
                    list.add((ReadreportBean) GsonHelper.fromJsonType(GsonHelper.toJson(response.result.get(i)), new ReadreportBeanType(this).getType()));
                }
                // The whole converted page is appended in one call and keeps the server's order;
                // an empty result passes an empty list.
                this.activity.adapter.addPage(list);
                return;
            }
            // An unsuccessful response shows a toast and appends nothing.
            ToastUtil.showToast("数据异常");
            this.activity.fileList();
        }

        @Override
        public void taskFail(String tag, int errId, Object cause) {
            // A failed request shows the same toast as an unsuccessful response.
            ToastUtil.showToast("数据异常");
            this.activity.fileList();
        }

        /**
         * TypeToken subclass whose type argument gives Gson the ReadreportBean type.
         */
        static class ReadreportBeanType extends TypeToken<ReadreportBean> {
            final ReadReportCallback callback;

            ReadreportBeanType(ReadReportCallback callback) {
                this.callback = callback;
            }
        }
    }

    static class ReadreportAdapter extends RecyclerViewWrapper<ReadreportBean> {
        final ReadReportActivity activity;
        private Context itemContext;

        public ReadreportAdapter(ReadReportActivity activity, Context context, RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
            super(context, recyclerView, layoutManager);
            this.activity = activity;
            // PAGE_SIZE is set to 5 after super, which overrides whatever the wrapper set in its
            // own constructor.
            PAGE_SIZE = 5;
            this.itemContext = context;
        }

        @Override
        protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
            return new ViewHolder(this, LayoutInflater.from(this.itemContext).inflate(R.layout.item_read_record, parent, false));
        }

        @Override
        protected void bindViewHolder(RecyclerView.ViewHolder holder, ReadreportBean data) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.readDate.setText(data.day);
            // A day with null readrecord shows a count of 0; otherwise it shows the list size, so
            // three books give "共阅读了3本书".
            viewHolder.readSum.setText(String.format("共阅读了%s本书", data.readrecord == null ? "0" : "" + data.readrecord.size()));
            bindPicker(viewHolder.list, data.readrecord);
        }

        /**
         * A new item adapter is made on every bind, so a recycled row never keeps the previous day's
         * records. records may be null here.
         */
        private void bindPicker(HorizontalPickerView list, List<CartoonSetRecommend> records) {
            list.setAdapter(new RecordPickerAdapter(this, this.itemContext, records, R.layout.item_relative_play, records));
        }

        static class RecordPickerAdapter extends TemplateAdapter<CartoonSetRecommend> {
            final ReadreportAdapter adapter;
            final List recordList;

            /**
             * items and records are the same list from bindPicker; recordList is the copy that
             * getItemView and clicks read.
             */
            RecordPickerAdapter(ReadreportAdapter adapter, Context context, List items, int layoutId, List records) {
                super(context, items, layoutId);
                this.adapter = adapter;
                this.recordList = records;
            }

            @Override
            @NonNull
            public View getItemView(int position, View itemView) {
                ImageView cartoonicon = (ImageView) itemView.findViewById(R.id.iv_img_item);
                // A query suffix is appended to the cover URL, and default_icon shows until the
                // image arrives.
                ServiceLocator.getImageManager(this.adapter.context).load(((CartoonSetRecommend) this.recordList.get(position)).image + "?imageView2/0/w/240").placeholder(R.mipmap.default_icon).into(cartoonicon);
                TextView timeView = (TextView) itemView.findViewById(R.id.time);
                timeView.setVisibility(View.VISIBLE);
                // Shows the start and end of the reading as HH:mm. readduration is in seconds, and
                // 1000L keeps the sum in long. For example, a readtime of 10:00 plus 900 s gives
                // "10:00-10:15".
                timeView.setText(DateUtils.formatMillisPattern(((CartoonSetRecommend) this.recordList.get(position)).readtime, "HH:mm") + "-" + DateUtils.formatMillisPattern(((CartoonSetRecommend) this.recordList.get(position)).readtime + (((CartoonSetRecommend) this.recordList.get(position)).readduration * 1000L), "HH:mm"));
                // A new listener on each call keeps the position this item view is bound to, so
                // reused item views open the right book.
                cartoonicon.setOnClickListener(new OpenRecordClickListener(this, position));
                return itemView;
            }

            static class OpenRecordClickListener implements View.OnClickListener {
                final RecordPickerAdapter itemAdapter;
                final int position;

                OpenRecordClickListener(RecordPickerAdapter pickerAdapter, int position) {
                    this.itemAdapter = pickerAdapter;
                    this.position = position;
                }

                @Override
                public void onClick(View v) {
                    // Opens the detail screen with the book id and cover image of the tapped
                    // record.
                    CartoonDetailActivity.startWithId(this.itemAdapter.adapter.context, ((CartoonSetRecommend) this.itemAdapter.recordList.get(this.position)).bookid, ((CartoonSetRecommend) this.itemAdapter.recordList.get(this.position)).image);
                }
            }
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.list) HorizontalPickerView list;
            @Bind(R.id.read_date) TextView readDate;
            @Bind(R.id.read_sum) TextView readSum;
            final ReadreportAdapter adapter;

            ViewHolder(ReadreportAdapter adapter, View itemView) {
                super(itemView);
                this.adapter = adapter;
                // bind must fill list before setupForListItem, which would otherwise run on a null
                // field.
                ButterKnife.bind(this, itemView);
                this.list.setupForListItem();
            }
        }
    }
}
