/*
 * Click listener for one shelf item, holding that item's view holder and book. The first position
 * in the all-books or photo-made category opens the add-book popup, whose views all go to the
 * shared popupClickListener. Any other item branches on category and book status. Photo-made books
 * route by status to DIY, recording, a progress toast, the detail page or rejection handling.
 * Elsewhere, status 0 asks whether to search or make the book, and any other status loads the book
 * detail before opening it.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.fenvonor.robot.app.appbean.cartoon.MyBookResult$Book;
import com.fenvonor.robot.phone.core.util.AlertUtil;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonDetailActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonRecordActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.diycartoon.DIYCartoonActivity;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.util.DialogUtil;

class BookShelfFragment$MyRecyclerViewWraper$2 implements View.OnClickListener {
    final BookShelfFragment$MyRecyclerViewWraper wraper;
    final RecyclerView.ViewHolder holder;
    final MyBookResult$Book book;

    BookShelfFragment$MyRecyclerViewWraper$2(BookShelfFragment$MyRecyclerViewWraper wraper, RecyclerView.ViewHolder viewHolder, MyBookResult$Book book) {
        this.wraper = wraper;
        this.holder = viewHolder;
        this.book = book;
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time through getAdapterPosition. The popup branch needs
        // position 0 and a category that contains "全部" or equals "拍图自制". For example, position 0
        // under any other category still takes the book path.
        if (this.holder.getAdapterPosition() != 0 || (!this.wraper.fragment.currentCategory.contains("全部") && !TextUtils.equals(this.wraper.fragment.currentCategory, "拍图自制"))) {
            // Photo-made books route by status as follows: 4 goes to DIY with code "-2" and a
            // name_isbn label, 5 to the recording screen for the book's url, 2 to a
            // still-in-production toast, 1 to the detail page, and 3 to handleRejectedBook. Any
            // other value does nothing.
            if (TextUtils.equals(this.wraper.fragment.currentCategory, "拍图自制")) {
                if (this.book.status.intValue() == 4) {
                    DIYCartoonActivity.startWithCodeAndName(this.wraper.fragment.getActivity(), "-2", this.book.name + "_" + this.book.isbn);
                } else if (this.book.status.intValue() == 5) {
                    CartoonRecordActivity.start(this.wraper.fragment.getActivity(), this.book.url, true, true);
                } else if (this.book.status.intValue() == 2) {
                    AlertUtil.showToast("绘本正在后台紧急制作过程中...");
                } else if (this.book.status.intValue() == 1) {
                    CartoonDetailActivity.startWithId(this.wraper.context, this.book.bookid, this.book.image);
                } else if (this.book.status.intValue() == 3) {
                    this.wraper.fragment.handleRejectedBook(this.book);
                }
            } else if (this.book.status.intValue() == 0) {
                // The two answers of this dialog are handled by $2$1, which either searches for
                // audio or starts DIY for this book.
                DialogHelper.getDialogFactory().showConfirmDialog(this.wraper.fragment.getActivity(), "提示", "搜索", "制作", "这个绘本,暂时还不会读呢,您现在要自己制作,还去搜索音频推送呢", new BookShelfFragment$MyRecyclerViewWraper$2$1(this), true);
            } else {
                // The loading dialog opened here is closed by $2$2 on both success and failure.
                DialogHelper.getDialogFactory().showLoading(this.wraper.context);
                this.wraper.bookService.getBookDetail(this.book.bookid, new BookShelfFragment$MyRecyclerViewWraper$2$2(this));
            }
        } else {
            // The first item opens the add-book popup
            View layout = LayoutInflater.from(this.wraper.context).inflate(2130903376, null);
            // All four popup views share one listener. It switches on the clicked view id and then
            // dismisses the popup.
            layout.findViewById(2131690778).setOnClickListener(this.wraper.popupClickListener);
            layout.findViewById(2131690779).setOnClickListener(this.wraper.popupClickListener);
            layout.findViewById(2131690781).setOnClickListener(this.wraper.popupClickListener);
            layout.findViewById(2131690780).setOnClickListener(this.wraper.popupClickListener);
            // The popup is stored on the fragment so that popupClickListener can dismiss it after
            // a click.
            this.wraper.fragment.popupDialog = DialogUtil.getInstance().showBottomPopup(this.wraper.fragment.getActivity(), v, layout, true);
        }
    }
}
