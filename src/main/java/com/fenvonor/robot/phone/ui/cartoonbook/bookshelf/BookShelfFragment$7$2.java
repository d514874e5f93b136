/*
 * Handles the search-result dialog's other button by passing the fragment's lastQuery back to
 * continueQuery, whichever book the dialog showed.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.content.DialogInterface;

class BookShelfFragment$7$2 implements DialogInterface.OnClickListener {
    final BookShelfFragment$7 queryCallback;

    BookShelfFragment$7$2(BookShelfFragment$7 callback) {
        this.queryCallback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.queryCallback.fragment.continueQuery(this.queryCallback.fragment.lastQuery);
    }
}
