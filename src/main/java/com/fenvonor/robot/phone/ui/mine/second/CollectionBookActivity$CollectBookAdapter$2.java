package com.fenvonor.robot.phone.ui.mine.second;

import android.view.View;

import com.fenvonor.robot.app.appbean.cartoon.BookRecommendResult.Recommend;

/**
 * Forwards buy-button taps to onBuyClick, with the Recommend captured when the row was bound.
 */
class CollectionBookActivity$CollectBookAdapter$2 implements View.OnClickListener {
  final CollectionBookActivity$CollectBookAdapter adapter;
  final Recommend recommend;

  CollectionBookActivity$CollectBookAdapter$2(CollectionBookActivity$CollectBookAdapter collectBookAdapter, Recommend recommend) {
    this.adapter = collectBookAdapter;
    this.recommend = recommend;
  }

  @Override
  public void onClick(View v) {
    this.adapter.onBuyClick(this.recommend);
  }
}
