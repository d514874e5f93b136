package com.fenvonor.robot.phone.ui.mine.second;

import android.view.View;

import com.fenvonor.robot.app.appbean.cartoon.BookRecommendResult.Recommend;
import com.fenvonor.robot.app.biz.CartoonManager;

class CollectionBookActivity$4 implements View.OnClickListener {
  final CollectionBookActivity activity;
  final Recommend recommend;
  final CollectionBookActivity$CollectBookAdapter$ViewHolder holder;

  CollectionBookActivity$4(CollectionBookActivity collectionBookActivity, Recommend recommend, CollectionBookActivity$CollectBookAdapter$ViewHolder viewHolder) {
    this.activity = collectionBookActivity;
    this.recommend = recommend;
    this.holder = viewHolder;
  }

  @Override
  public void onClick(View v) {
    // bookid is already resolved here. bindViewHolder replaces a non-positive bookid with id
    // before bindItemActions creates this listener.
    CartoonManager.getInstance().delCollectBook(this.recommend.bookid, new CollectionBookActivity$4$1(this));
  }
}
