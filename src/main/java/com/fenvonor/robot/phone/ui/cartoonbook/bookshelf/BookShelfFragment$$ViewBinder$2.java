/*
 * Debounced click listener that hands each click it accepts to BookShelfFragment.showGuide with
 * the clicked view, which anchors the popup. The binder and target are fixed at construction.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BookShelfFragment$$ViewBinder$2 extends DebouncingOnClickListener {
    final BookShelfFragment$$ViewBinder binder;
    final BookShelfFragment target;

    BookShelfFragment$$ViewBinder$2(BookShelfFragment$$ViewBinder binder, BookShelfFragment target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.showGuide(view);
    }
}
