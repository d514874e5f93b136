/*
 * Long-press handler for a bookshelf cover: it ignores the add-book entry, otherwise records the
 * pressed book and its adapter position on the fragment and opens the fragment's popup menu if one
 * exists.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.fenvonor.robot.app.appbean.cartoon.MyBookResult$Book;

class BookShelfFragment$MyRecyclerViewWraper$3 implements View.OnLongClickListener {
    final BookShelfFragment$MyRecyclerViewWraper wrapper;
    final RecyclerView.ViewHolder holder;
    final MyBookResult$Book book;

    BookShelfFragment$MyRecyclerViewWraper$3(BookShelfFragment$MyRecyclerViewWraper myrecyclerviewwraper, RecyclerView.ViewHolder viewHolder, MyBookResult$Book book) {
        this.wrapper = myrecyclerviewwraper;
        this.holder = viewHolder;
        this.book = book;
    }

    @Override
    public boolean onLongClick(View v) {
        // The add-book entry at the first position has no long-click menu
        if (this.holder.getAdapterPosition() == 0 && (TextUtils.isEmpty(this.wrapper.fragment.selectedTag) || this.wrapper.fragment.selectedTag.contains("全部") || TextUtils.equals(this.wrapper.fragment.selectedTag, "拍图自制"))) {
            // Returning true still consumes the press, so no ordinary click follows a long press
            // on the add entry.
            return true;
        }
        // The book is the one captured when the row was bound, but the index is read at press
        // time, so it reflects the row's current adapter position.
        this.wrapper.fragment.currentBook = this.book;
        this.wrapper.fragment.currentIndex = this.holder.getAdapterPosition();
        if (this.wrapper.fragment.popupHelper != null) {
            this.wrapper.fragment.popupHelper.show();
        }
        return true;
    }
}
