/*
 * Dismisses the dialog when its button is pressed, with no other effect.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.content.DialogInterface;

class BookShelfFragment$10 implements DialogInterface.OnClickListener {
    final BookShelfFragment fragment;

    BookShelfFragment$10(BookShelfFragment bookShelfFragment) {
        this.fragment = bookShelfFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
