package com.fenvonor.robot.phone.ui.cartoonbook;

import android.view.View;

import com.fenvonor.robot.app.appbean.cartoon.BookRecommendResult;
import com.fenvonor.robot.phone.util.ToastUtil;

/**
 * Click on a row's button. Shows a toast, then shares this row's item through CartoonShareManager
 * using the fragment's activity.
 */
class BaseItemListFragment$MyListView$1 implements View.OnClickListener {
    final BaseItemListFragment$MyListView listView;
    final BookRecommendResult.Recommend recommend;

    BaseItemListFragment$MyListView$1(BaseItemListFragment$MyListView listView, BookRecommendResult.Recommend recommend) {
        this.listView = listView;
        this.recommend = recommend;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.show("send");
        CartoonShareManager.getInstance().shareCartoon(this.recommend, this.listView.fragment.getActivity());
    }
}
