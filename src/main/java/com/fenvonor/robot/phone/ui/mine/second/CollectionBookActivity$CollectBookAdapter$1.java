package com.fenvonor.robot.phone.ui.mine.second;

import android.view.View;

import com.fenvonor.robot.app.appbean.cartoon.BookRecommendResult;
import com.fenvonor.robot.app.appbean.cartoon.BookRecommendResult.Recommend;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonDetailActivity;

class CollectionBookActivity$CollectBookAdapter$1 implements View.OnClickListener {
  final CollectionBookActivity$CollectBookAdapter adapter;
  final Recommend recommend;
  final CollectionBookActivity$CollectBookAdapter$ViewHolder holder;

  CollectionBookActivity$CollectBookAdapter$1(CollectionBookActivity$CollectBookAdapter collectBookAdapter, Recommend recommend, CollectionBookActivity$CollectBookAdapter$ViewHolder viewHolder) {
    this.adapter = collectBookAdapter;
    this.recommend = recommend;
    this.holder = viewHolder;
  }

  /**
   * Handles a tap on the cover. For a set, it toggles the inline picker of that set's books. Any
   * other content type opens the book's detail page.
   */
  @Override
  public void onClick(View v) {
    if (this.recommend.contenttype == BookRecommendResult.ContentType.cartoonset.getType()) {

      if (this.recommend.CartoonSetRecommend != null && !this.recommend.CartoonSetRecommend.isEmpty()) {
        // The picker is bound before showSet flips. updateSetIndicator and the two visibility
        // calls then read the new value.
        this.adapter.bindSetPicker(this.holder.list, this.recommend.CartoonSetRecommend);
        this.recommend.showSet = !this.recommend.showSet;
        this.adapter.updateSetIndicator(this.recommend, this.holder);
        this.holder.vertical_line.setVisibility(this.recommend.showSet ? View.VISIBLE : View.GONE);
        this.holder.linearLayout.setVisibility(this.recommend.showSet ? View.VISIBLE : View.GONE);
      } else {
        // The set's books are not loaded yet. loadBookSet fetches them and performs the same
        // toggle once the response arrives.
        this.adapter.loadBookSet(this.recommend, this.holder);
      }
    } else {
      CartoonDetailActivity.startWithRecord(this.adapter.activity, this.recommend.bookid, this.recommend.image, "从支持书单进入");
    }
  }
}
