/*
 * Click listener for the guide popup: a click on the view with id iv_step1 dismisses
 * fragment.guidePopup, and clicks on any other view are ignored.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.view.View;

import com.fenvonor.robot.phone.R;

class BookShelfFragment$12 implements View.OnClickListener {
    final BookShelfFragment fragment;

    BookShelfFragment$12(BookShelfFragment bookShelfFragment) {
        this.fragment = bookShelfFragment;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_step1) {
            this.fragment.guidePopup.dismiss();
        }
    }
}
