package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.view.View;

import com.fenvonor.robot.app.appbean.cartoon.MyBookResult;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.util.ToastUtil;

/**
 * Toggles one book in the activity's selection and keeps the share icon and counter in step with
 * it.
 */
class SelectShareBookActivity$ShareAdapter$1 implements View.OnClickListener {
  final SelectShareBookActivity$ShareAdapter adapter;
  final MyBookResult.Book book;
  final SelectShareBookActivity$ShareAdapter$ViewHolder holder;

  SelectShareBookActivity$ShareAdapter$1(SelectShareBookActivity$ShareAdapter adapter, MyBookResult.Book book,
      SelectShareBookActivity$ShareAdapter$ViewHolder holder) {
    this.adapter = adapter;
    this.book = book;
    this.holder = holder;
  }

  @Override public void onClick(View v) {

      // contains and remove use Book.equals, so equal books from different loads count as one.
      if (adapter.activity.selectedBooks.contains(book)) {
        adapter.activity.selectedBooks.remove(book);
        holder.trab_select.setVisibility(View.VISIBLE);
        holder.ivSelectFlag.setImageResource(R.drawable.img_select_book);
        // The share icon and counter hide when the last book is deselected.
        if (adapter.activity.selectedBooks.size() == 0){
          adapter.activity.rightIcon.setVisibility(View.GONE);
          adapter.activity.selectSum.setVisibility(View.GONE);
        }else{
          adapter.activity.rightIcon.setVisibility(View.VISIBLE);
          adapter.activity.selectSum.setVisibility(View.VISIBLE);
        }
      } else {
        // The cap is 12; a 13th pick shows a toast and changes nothing.
        if (adapter.activity.selectedBooks.size() == 12) {
          ToastUtil.showToast("最多选择12本");
          return;
        }
        holder.trab_select.setVisibility(View.VISIBLE);
        holder.ivSelectFlag.setImageResource(R.drawable.img_book_selected);
        adapter.activity.selectedBooks.add(book);
        if (adapter.activity.selectedBooks.size() == 0){
          adapter.activity.rightIcon.setVisibility(View.GONE);
          adapter.activity.selectSum.setVisibility(View.GONE);
        }else{
          adapter.activity.rightIcon.setVisibility(View.VISIBLE);
          adapter.activity.selectSum.setVisibility(View.VISIBLE);
        }
      }
      // The counter reads "(n)", for example "(3)" after three picks.
      adapter.activity.selectSum.setText(String.format("(%s)",adapter.activity.selectedBooks == null?"0":adapter.activity.selectedBooks.size() + ""));
  }
}
