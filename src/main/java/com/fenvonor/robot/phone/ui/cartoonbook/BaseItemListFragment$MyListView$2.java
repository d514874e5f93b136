package com.fenvonor.robot.phone.ui.cartoonbook;

import android.view.View;

import com.fenvonor.robot.app.appbean.cartoon.BookRecommendResult;
import com.fenvonor.robot.app.appbean.cartoon.BookRecommendResult.ContentType;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.DateUtils;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.sdk.stats.StatisticsManager;

import java.util.HashMap;

/**
 * Click on a whole row. Logs "DetailsFromBooklist" with time, phone number and book name, then
 * opens either the set list or the detail screen.
 */
class BaseItemListFragment$MyListView$2 implements View.OnClickListener {
    final BaseItemListFragment$MyListView listView;
    final BookRecommendResult.Recommend recommend;

    BaseItemListFragment$MyListView$2(BaseItemListFragment$MyListView listView, BookRecommendResult.Recommend recommend) {
        this.listView = listView;
        this.recommend = recommend;
    }

    @Override
    public void onClick(View v) {
        String currentTimestamp = DateUtils.currentDateTime();
        String device = ServiceLocator.getEngine().getUserPhone();
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("ClickTime", currentTimestamp);
        hashMap.put("PhoneNumber", device);
        hashMap.put("BookName", this.recommend.name);
        StatisticsManager.getInstance().onEventWithParams(this.listView.fragment.getContext(), "DetailsFromBooklist", hashMap);
        // A non-positive bookid falls back to id. This writes into the shared Recommend object, so
        // later clicks see the replaced value.
        if (this.recommend.bookid <= 0) {
            BookRecommendResult.Recommend recommend = this.recommend;
            recommend.bookid = recommend.id;
        }
        DialogHelper.getDialogFactory().showDialog(this.listView.fragment.getContext(), false);
        // Sets open CartoonSetListActivity with the cartoontype category. Everything else opens
        // the detail screen with the image and a fixed source label.
        if (this.recommend.contenttype == ContentType.cartoonset.getType()) {
            CartoonSetListActivity.startWithId(this.listView.fragment.getContext(), CartoonCategory.cartoontype, this.recommend.bookid);
        } else {
            CartoonDetailActivity.startWithRecord(this.listView.fragment.getContext(), this.recommend.bookid, this.recommend.image, "\u4ece\u652f\u6301\u4e66\u5355\u8fdb\u5165");
        }
    }
}
