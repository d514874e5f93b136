package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.view.View;

import com.fenvonor.robot.app.appbean.cartoon.BabyPlanResult;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonDetailActivity;

class BabyPlayActivity$PlansBookAdapter$1 implements View.OnClickListener {
    final BabyPlayActivity$PlansBookAdapter adapter;

    final BabyPlanResult.BookRecommend item;

    BabyPlayActivity$PlansBookAdapter$1(BabyPlayActivity$PlansBookAdapter adapter, BabyPlanResult.BookRecommend item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Opens the detail page for the tapped book, passing its id and image.
        CartoonDetailActivity.startWithId(adapter.context, item.bookid, item.image);
    }
}
