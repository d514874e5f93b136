package com.fenvonor.robot.phone.ui.cartoonbook.draft;

import com.fenvonor.robot.app.util.LoadMoreListener;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;

/**
 * Requests each page of drafts from CartoonManager when the list asks for more, showing a loading
 * dialog that SearchResultCallback dismisses.
 */
class PageRequestListener implements LoadMoreListener {
    final BaseDraftItemListFragment fragment;

    PageRequestListener(BaseDraftItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int itemCount, int page) {
        DialogHelper.getDialogFactory().showLoading(fragment.getContext());
        // Page comes first and item count second, followed by the fragment's type.
        fragment.cartoonManager.audio4UserSearch(
                page,
                itemCount,
                fragment.getType(),
                new SearchResultCallback(this));
    }


}
