package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonor.robot.app.appbean.cartoon.CartoonSetRecommend;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.DateUtils;
import com.fenvonor.robot.phone.ui.cartoonbook.view.adapter.TemplateAdapter;

import java.util.List;

/**
 * Item adapter for one day's horizontal strip of read records. recordList is the same list that is
 * passed to the superclass.
 */
class ReadReportActivity$ReadreportAdapter$1 extends TemplateAdapter<CartoonSetRecommend> {
    final ReadReportActivity$ReadreportAdapter adapter;
    final List recordList;

    ReadReportActivity$ReadreportAdapter$1(ReadReportActivity$ReadreportAdapter adapter, Context x0, List x1, int x2, List list) {
        super(x0, x1, x2);
        this.adapter = adapter;
        this.recordList = list;
    }

    @Override
    @NonNull
    public View getItemView(int position, View itemView) {
        ImageView cartoonicon = (ImageView) itemView.findViewById(R.id.iv_img_item);
        ServiceLocator.getImageManager(this.adapter.context).load(((CartoonSetRecommend) this.recordList.get(position)).image + "?imageView2/0/w/240").placeholder(R.mipmap.default_icon).into(cartoonicon);
        TextView timeView = (TextView) itemView.findViewById(R.id.time);
        timeView.setVisibility(View.VISIBLE);
        // readtime is in milliseconds and readduration in seconds. A readtime at 09:10 with
        // readduration 900 shows "09:10-09:25". Multiplying by 1000L makes the product a long, so
        // long durations don't overflow int.
        timeView.setText(DateUtils.formatMillisPattern(((CartoonSetRecommend) this.recordList.get(position)).readtime, "HH:mm") + "-" + DateUtils.formatMillisPattern(((CartoonSetRecommend) this.recordList.get(position)).readtime + (((CartoonSetRecommend) this.recordList.get(position)).readduration * 1000L), "HH:mm"));
        cartoonicon.setOnClickListener(new ReadReportActivity$ReadreportAdapter$1$1(this, position));
        return itemView;
    }
}
