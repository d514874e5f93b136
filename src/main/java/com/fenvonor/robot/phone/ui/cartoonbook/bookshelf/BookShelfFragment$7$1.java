/*
 * Handles the positive button of the dialog shown after a book search. If the first found book has
 * system audio, it opens the detail page of the first recommended book. Otherwise it opens the
 * recording screen for the first queried book and waits for a result.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.content.DialogInterface;
import android.content.Intent;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.BookQueryResult;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonDetailActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonRecordActivity;

class BookShelfFragment$7$1 implements DialogInterface.OnClickListener {
    final BookShelfFragment$7 queryCallback;
    final boolean hasSystemAudio;
    final Response response;

    BookShelfFragment$7$1(BookShelfFragment$7 callback, boolean hasSystemAudio, Response response) {
        this.queryCallback = callback;
        this.hasSystemAudio = hasSystemAudio;
        this.response = response;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is fixed when the dialog is built. Both branches use element 0, which is
        // reached only after handleQueryResult has checked that the book list is not empty.
        if (this.hasSystemAudio) {
            CartoonDetailActivity.startWithRecord(this.queryCallback.fragment.getActivity(), this.queryCallback.fragment.recommendBooks.get(0).bookid, this.queryCallback.fragment.recommendBooks.get(0).image, "");
            return;
        }
        Intent intent = new Intent(this.queryCallback.fragment.getActivity(), CartoonRecordActivity.class);
        // The book is saved on the fragment before the screen starts. Its url and then its id are
        // put on the intent as extras, in that order.
        this.queryCallback.fragment.recordBook = ((BookQueryResult) this.response.result).booklist.get(0);
        IntentExtras.putExtra(intent, ((BookQueryResult) this.response.result).booklist.get(0).url);
        IntentExtras.putExtra(intent, ((BookQueryResult) this.response.result).booklist.get(0).id);
        this.queryCallback.fragment.startActivityForResult(intent, 1001);
    }
}
