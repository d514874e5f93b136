/*
 * Shows the hot questions as a tag list in a RecyclerViewWrapper. Each row shows a question's
 * text, and tapping it starts a tag search for that question's sub-tag through the owning
 * SearchCartoonFragment's activity. setNewData replaces the list; updateData takes a reset flag
 * from the caller.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonor.robot.app.appbean.cartoon.BookTagsResult.QuestionsBean;
import com.fenvonor.robot.app.util.RecyclerViewWrapper;
import com.fenvonor.robot.phone.R;

import java.util.List;

class TagAdapter extends RecyclerViewWrapper<QuestionsBean> {

    public TagAdapter(final SearchCartoonFragment fragment,
                      Context context, RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        super(context, recyclerView, layoutManager);
        this.fragment = fragment;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // Inflated with the parent but not attached; the RecyclerView attaches the row itself.
        View heroView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_tag, parent, false);
        TagViewHolder tagViewHolder = new TagViewHolder(this, heroView);
        return tagViewHolder;
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, final QuestionsBean item) {
        TagViewHolder tagHolder = (TagViewHolder) holder;
        // A fresh listener is set on every bind, so a recycled holder always searches for the item
        // it now shows.
        tagHolder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Searches by sub-tag while the row shows the question text, so the label and the
                // query can differ.
                fragment.getSearchActivity().search(item.subtag, SearchType.ByTag.value);
            }
        });
        tagHolder.titleView.setText(item.question);
    }

    /**
     * The hot questions are one fixed list, not pages: scrolling to the end asks for nothing and
     * shows no "no more data" toast.
     */
    void setupLayout() {
        pauseLoading();
    }

    void setNewData(List<QuestionsBean> items) {
        // Same as updateData with reset fixed to true.
        addPageWithReset(items, true);
    }

    void updateData(List<QuestionsBean> items, boolean reset) {
        addPageWithReset(items, reset);
    }

    /**
     * Owning fragment, used at click time to reach its search activity.
     */
    private final SearchCartoonFragment fragment;
}
