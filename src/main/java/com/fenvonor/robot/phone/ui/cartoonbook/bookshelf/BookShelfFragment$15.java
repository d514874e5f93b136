/*
 * Adapter for the tag picker that labels each row with the maintag of the BookTagsResult.Tags item
 * at that position.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.fenvonor.robot.app.appbean.cartoon.BookTagsResult;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.cartoonbook.view.adapter.TemplateAdapter;

import java.util.List;

class BookShelfFragment$15 extends TemplateAdapter<BookTagsResult.Tags> {
    final BookShelfFragment fragment;

    BookShelfFragment$15(BookShelfFragment bookShelfFragment, Context context, List list, int i) {
        super(context, list, i);
        this.fragment = bookShelfFragment;
    }

    /**
     * Inflates nothing: it writes into tv_picker_item of the view it receives and returns that
     * same view, so the view must already be a row layout containing that id.
     */
    @Override
    @NonNull
    public View getItemView(int i, View view) {
        ((TextView) view.findViewById(R.id.tv_picker_item)).setText(((BookTagsResult.Tags) getItem(i)).maintag);
        return view;
    }
}
