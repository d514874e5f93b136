package com.fenvonor.robot.phone.ui.mine.second;

import com.fenvonor.robot.app.appbean.cartoon.CartoonSetRecommend;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonDetailActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.view.OnIndexSelectedListener;

import java.util.List;

class CollectionBookActivity$CollectBookAdapter$6 implements OnIndexSelectedListener {
  final CollectionBookActivity$CollectBookAdapter adapter;
  final List list;

  CollectionBookActivity$CollectBookAdapter$6(CollectionBookActivity$CollectBookAdapter collectBookAdapter, List list) {
    this.adapter = collectBookAdapter;
    this.list = list;
  }

  @Override
  public void onIndexSelected(int index) {
    // index is a position in the list given to the picker, which is the same list captured here.
    // The tapped set member opens by its own bookid and image.
    CartoonDetailActivity.startWithId(this.adapter.activity, ((CartoonSetRecommend)this.list.get(index)).bookid, ((CartoonSetRecommend)this.list.get(index)).image);
  }
}
