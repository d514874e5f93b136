/*
 * Handles the reply to one page request for the bookshelf list, keeping the refresh flag, page
 * index and page size of that request. On success it builds the list shown in the grid, updates
 * the title count, and decides whether the empty view or the no-more marker is needed. When the
 * reply arrives without a forced refresh and the activity is not on top, only the loading dialog
 * is hidden and fragment.syncing is left untouched. Failure stops the refresh spinner, hides
 * loading and clears syncing.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.text.TextUtils;
import android.view.View;

import com.fenvonor.base.log.Logger;
import com.fenvonor.robot.app.appbean.base.Request;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.MyBookAction;
import com.fenvonor.robot.app.appbean.cartoon.MyBookResult;
import com.fenvonor.robot.phone.core.ParamTaskCallback;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.PackageUtils;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;

import java.util.ArrayList;

/**
 * 绘本书架数据加载回调
 */
class BookShelfFragment$1 implements ParamTaskCallback {

    final BookShelfFragment fragment;
    final boolean forceRefresh;
    final int page;
    final int pageSize;

    /**
     * Page 0 is the first page; pageSize is compared with the returned count to detect the last
     * page.
     */
    BookShelfFragment$1(BookShelfFragment bookShelfFragment, boolean z, int i, int i2) {
        this.fragment = bookShelfFragment;
        this.forceRefresh = z;
        this.page = i;
        this.pageSize = i2;
    }

    @Override
    public void taskFail(String requestCode, Object request, int errorCode, Object attach) {
        handleFail(requestCode, (Request) request, errorCode, attach);
    }

    @Override
    public void taskOk(String requestCode, Object request, Object response) {
        handleResult(requestCode, (Request) request, (Response) response);
    }

    public void handleResult(String requestCode, Request req, Response<MyBookResult> resp) {
        // isTopActivity may return null, which the check below treats the same as false.
        Boolean valueOf = PackageUtils.isTopActivity(fragment.getActivity(), fragment.getActivity().getLocalClassName());
        Logger.log(BookShelfFragment.LOG_TAG, valueOf + "  but  forceRefrash is " + forceRefresh);
        // The list UI is touched only when the refresh was forced or this activity is in front.
        if (forceRefresh || (valueOf != null && valueOf)) {
            fragment.swCartoonGrid.setRefreshing(false);
            fragment.swCartoonGrid.setVisibility(View.VISIBLE);
            fragment.noBooks.setVisibility(View.GONE);
            DialogHelper.getDialogFactory().hideLoading();
            if (resp.isSuccess()) {
                if (resp.result != null) {
                    fragment.tvTitle.setText("书架" + "( " + resp.result.booknum + " )");
                }
                // For the first page of the 拍图自制 tag or of an empty tag, a blank Book is placed
                // first; e.g. page 0, empty tag and 3 returned books give a list of 4. Other pages
                // get only the server books.
                ArrayList arrayList = new ArrayList();
                if (page == 0 && (TextUtils.equals(((MyBookAction) req.actiondata).tags, "拍图自制") || TextUtils.isEmpty(((MyBookAction) req.actiondata).tags))) {
                    arrayList.add(new MyBookResult.Book());
                    if (resp.result != null && resp.result.booklist != null) {
                        arrayList.addAll(resp.result.booklist);
                    }
                } else if (resp.result != null && resp.result.booklist != null) {
                    arrayList.addAll(resp.result.booklist);
                }
                // With tag 拍图自制 on page 0 the list always holds the blank Book, so there this
                // branch is reached only when resp.result is null; the empty view appears only if
                // the wrapper already holds nothing.
                if (resp.result == null || IntentExtras.isEmpty(arrayList)) {
                    if (fragment.recyclerWrapper.isEmpty() && TextUtils.equals(((MyBookAction) req.actiondata).tags, "拍图自制")) {
                        fragment.swCartoonGrid.setVisibility(View.GONE);
                        fragment.noBooks.setVisibility(View.VISIBLE);
                    }
                } else if (((MyBookAction) req.actiondata).status == null || TextUtils.equals(((MyBookAction) req.actiondata).tags, "拍图自制")) {
                    fragment.recyclerWrapper.setData(arrayList, page == 0);
                }
                if (TextUtils.equals(((MyBookAction) req.actiondata).tags, "拍图自制")) {
                    // mergeDiyBooks receives the same list, including the leading blank Book on
                    // page 0.
                    fragment.mergeDiyBooks(arrayList, ((MyBookAction) req.actiondata).tags, page);
                }
                // The count uses booklist, not arrayList, so the blank Book never counts; e.g.
                // pageSize 20 and 12 returned books marks the list as having no more pages.
                if (resp.result != null && resp.result.booklist != null && resp.result.booklist.size() < pageSize) {
                    fragment.recyclerWrapper.setNoMore(true);
                }
            }
            fragment.syncing = false;
        } else {
            DialogHelper.getDialogFactory().hideLoading();
        }
    }

    public void handleFail(String requestCode, Request requestObject, int errorCode, Object attach) {
        fragment.swCartoonGrid.setRefreshing(false);
        DialogHelper.getDialogFactory().hideLoading();
        fragment.syncing = false;
    }
}
