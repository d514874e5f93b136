package com.fenvonor.robot.phone.ui.mine.second;

import android.view.View;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.BookRecommendResult.Recommend;
import com.fenvonor.robot.app.appbean.cartoon.BookSetResust;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;

/**
 * Handles the book-set response for one row. The loading dialog is dismissed on success, error
 * response and failure alike.
 */
class CollectionBookActivity$CollectBookAdapter$4 implements TaskCallback {
  final CollectionBookActivity$CollectBookAdapter adapter;
  final Recommend recommend;
  final CollectionBookActivity$CollectBookAdapter$ViewHolder holder;

  CollectionBookActivity$CollectBookAdapter$4(CollectionBookActivity$CollectBookAdapter collectBookAdapter, Recommend recommend, CollectionBookActivity$CollectBookAdapter$ViewHolder viewHolder) {
    this.adapter = collectBookAdapter;
    this.recommend = recommend;
    this.holder = viewHolder;
  }

  @Override
  public void taskOk(String taskName, Object para) {
    this.handleSetResult(taskName, ((Response)para));
  }

  public void handleSetResult(String taskName, Response<BookSetResust> para) {
    DialogHelper.getDialogFactory().dismissLoading();
    if (!para.isSuccess()) {
      ToastUtil.show(para.desc);
      return;
    }
    // Caching the list on the Recommend lets later cover taps toggle locally without a request. An
    // empty list makes the next tap fetch again.
    this.recommend.CartoonSetRecommend = para.result.booklist;

    this.adapter.bindSetPicker(this.holder.list, this.recommend.CartoonSetRecommend);
    // The toggle happens only after a successful load, so the first tap on an unloaded set expands
    // it.
    this.recommend.showSet = !this.recommend.showSet;
    this.adapter.updateSetIndicator(this.recommend, this.holder);
    this.holder.vertical_line.setVisibility(this.recommend.showSet ? View.VISIBLE : View.GONE);
    this.holder.linearLayout.setVisibility(this.recommend.showSet ? View.VISIBLE : View.GONE);
  }

  @Override
  public void taskFail(String taskName, int errno, Object para) {
    DialogHelper.getDialogFactory().dismissLoading();
    ToastUtil.show("网络连接异常, 请检查网络");
  }
}
