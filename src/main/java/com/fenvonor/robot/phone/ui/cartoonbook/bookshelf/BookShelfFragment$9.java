/*
 * Dialog button listener that hands the fragment's lastQuery back to continueQuery, the same
 * action as the search-result dialog's other button.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.content.DialogInterface;

class BookShelfFragment$9 implements DialogInterface.OnClickListener {
    final BookShelfFragment fragment;

    BookShelfFragment$9(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.continueQuery(this.fragment.lastQuery);
    }
}
