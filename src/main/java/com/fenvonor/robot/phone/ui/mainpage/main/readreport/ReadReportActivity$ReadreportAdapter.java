package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvonor.robot.app.appbean.cartoon.CartoonSetRecommend;
import com.fenvonor.robot.app.appbean.cartoon.ReadreportBean;
import com.fenvonor.robot.app.util.RecyclerViewWrapper;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.cartoonbook.view.HorizontalPickerView;

import java.util.List;

/**
 * Paged list of ReadreportBean days. Each row shows the date, the number of books read and a
 * horizontal picker of that day's records.
 */
class ReadReportActivity$ReadreportAdapter extends RecyclerViewWrapper<ReadreportBean> {
    final ReadReportActivity activity;
    private Context context6;

    public ReadReportActivity$ReadreportAdapter(ReadReportActivity this$0, Context context, RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        super(context, recyclerView, layoutManager);
        this.activity = this$0;
        PAGE_SIZE = 5;
        this.context6 = context;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new ReadReportActivity$ReadreportAdapter$ViewHolder(this, LayoutInflater.from(this.context6).inflate(R.layout.item_read_record, parent, false));
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, ReadreportBean data) {
        ReadReportActivity$ReadreportAdapter$ViewHolder viewHolder = (ReadReportActivity$ReadreportAdapter$ViewHolder) holder;
        viewHolder.readDate.setText(data.day);
        TextView textView = viewHolder.readSum;
        String str = "共阅读了%s本书";
        Object[] objArr = new Object[1];
        // A null readrecord counts as zero and shows "共阅读了0本书". Three records show "共阅读了3本书".
        objArr[0] = data.readrecord == null ? "0" : "" + data.readrecord.size();
        textView.setText(String.format(str, objArr));
        bindPicker(viewHolder.list, data.readrecord);
    }

    /**
     * A new item adapter is made on every bind, so a recycled row never keeps the previous day's
     * records. list1 may be null here.
     */
    private void bindPicker(HorizontalPickerView list, List<CartoonSetRecommend> list1) {
        list.setAdapter(new ReadReportActivity$ReadreportAdapter$1(this, this.context6, list1, R.layout.item_relative_play, list1));
    }
}
