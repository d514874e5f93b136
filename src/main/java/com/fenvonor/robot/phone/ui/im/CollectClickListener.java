/*
 * Tap handler for a cartoon-book item: it opens CartoonDetailActivity with the captured book's id
 * and image, using the adapter's host activity.
 */
package com.fenvonor.robot.phone.ui.im;

import android.view.View;

import com.fenvonor.robot.app.appbean.cartoon.MyBookResult;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonDetailActivity;

class CollectClickListener implements View.OnClickListener {
    final MsgViewHolder holder;
    final MyBookResult.Book book;

    CollectClickListener(MsgViewHolder holder, MyBookResult.Book book) {
        this.holder = holder;
        this.book = book;
    }

    @Override
    public void onClick(View v) {
        CartoonDetailActivity.startWithId(holder.adapter.getActivity(), book.bookid, book.image);
    }
}
