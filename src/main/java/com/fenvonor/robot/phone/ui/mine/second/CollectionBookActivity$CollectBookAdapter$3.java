package com.fenvonor.robot.phone.ui.mine.second;

import android.view.View;

import com.fenvonor.robot.app.appbean.cartoon.BookRecommendResult;
import com.fenvonor.robot.app.appbean.cartoon.BookRecommendResult.Recommend;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.DateUtils;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonCategory;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonDetailActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonSetListActivity;
import com.fenvonor.robot.sdk.stats.StatisticsManager;

import java.util.HashMap;

class CollectionBookActivity$CollectBookAdapter$3 implements View.OnClickListener {
  final CollectionBookActivity$CollectBookAdapter adapter;
  final Recommend recommend;

  CollectionBookActivity$CollectBookAdapter$3(CollectionBookActivity$CollectBookAdapter collectBookAdapter, Recommend recommend) {
    this.adapter = collectBookAdapter;
    this.recommend = recommend;
  }

  /**
   * Handles a tap on the row body. It logs a statistics event with the click time, phone number
   * and book name, then navigates.
   */
  @Override
  public void onClick(View v) {
    String clickTime = DateUtils.currentDateTime();
    String value = ServiceLocator.getEngine().getUserPhone();
    HashMap<String, String> hashMap = new HashMap<>();
    hashMap.put("ClickTime", clickTime);
    hashMap.put("PhoneNumber", value);
    hashMap.put("BookName", this.recommend.name);
    StatisticsManager.getInstance().onEventWithParams(this.adapter.activity, "DetailsFromBooklist", hashMap);
    // Same fallback as bindViewHolder, so a non-positive bookid still becomes a usable id before
    // navigation.
    if (this.recommend.bookid <= 0)
      this.recommend.bookid = this.recommend.id;
    // Sets open their book-list screen; every other content type opens the detail page.
    if (this.recommend.contenttype == BookRecommendResult.ContentType.cartoonset.getType()) {
      CartoonSetListActivity.startWithId(this.adapter.activity, CartoonCategory.cartoontype, this.recommend.bookid);

    } else {
      CartoonDetailActivity.startWithRecord(this.adapter.activity, this.recommend.bookid, this.recommend.image, "从支持书单进入");
    }
  }
}
