/*
 * Tag picker listener: when an index is chosen it highlights that tab and loads the first page of
 * the chosen tag's list.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import com.fenvonor.robot.app.appbean.cartoon.BookTagsResult;
import com.fenvonor.robot.phone.ui.cartoonbook.view.OnIndexSelectedListener;
import com.fenvonor.robot.phone.ui.cartoonbook.view.adapter.TemplateAdapter;

class BookShelfFragment$16 implements OnIndexSelectedListener {
    final BookShelfFragment fragment;
    final BookTagsResult result;
    final TemplateAdapter adapter;

    BookShelfFragment$16(BookShelfFragment bookShelfFragment, BookTagsResult bookTagsResult, TemplateAdapter templateAdapter) {
        this.fragment = bookShelfFragment;
        this.result = bookTagsResult;
        this.adapter = templateAdapter;
    }

    @Override
    public void onIndexSelected(int i) {
        // Indexes at or past the end of the tag list are ignored; e.g. with 5 tags, index 5 does
        // nothing.
        if (i < this.result.tags.size()) {
            BookShelfFragment.highlightTab(this.fragment, i, this.adapter);
            // Loads page 0 with page size 20 and false as the last argument, whereas the load-more
            // path in BookShelfFragment$18 passes true.
            this.fragment.switchTag(this.result.tags.get(i).maintag, 20, 0, false);
        }
    }
}
