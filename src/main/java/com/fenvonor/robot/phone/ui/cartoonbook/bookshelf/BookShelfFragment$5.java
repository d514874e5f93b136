/*
 * First step of a two-request chain for one shelf book: it receives the book's detail, builds an
 * ETCBAction from it and submits it through addUserDIYCartoon, with BookShelfFragment$5$1 handling
 * that second reply. On success the loading dialog stays open for the next request and is hidden
 * by the next callback; here it is hidden only on failure.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.BookDetailResult;
import com.fenvonor.robot.app.appbean.cartoon.ETCBAction;
import com.fenvonor.robot.app.appbean.cartoon.MyBookResult;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;

class BookShelfFragment$5 implements TaskCallback {
    final BookShelfFragment fragment;
    final MyBookResult.Book book;

    BookShelfFragment$5(BookShelfFragment bookShelfFragment, MyBookResult.Book book) {
        this.fragment = bookShelfFragment;
        this.book = book;
    }

    @Override
    public void taskOk(String requestCode, Object response) {
        handleBookDetail(requestCode, (Response<BookDetailResult>) response);
    }

    public void handleBookDetail(String requestCode, Response<BookDetailResult> resp) {
        if (resp.isSuccess()) {
            // resp.result is read without a null check, so a successful reply must carry a result.
            BookDetailResult bookDetailResult = resp.result;
            ETCBAction eTCBAction = new ETCBAction();
            eTCBAction.name = bookDetailResult.name;
            // isbn and image come from the shelf book held by this callback, while name, tags,
            // link and briefintro come from the detail reply.
            eTCBAction.isbn = book.isbn;
            eTCBAction.image = book.image;
            eTCBAction.tags = bookDetailResult.tags;
            eTCBAction.link = bookDetailResult.link;
            eTCBAction.briefintro = bookDetailResult.briefintro;
            CartoonManager.getInstance().addUserDIYCartoon(eTCBAction, new BookShelfFragment$5$1(this));
            return;
        }
        DialogHelper.getDialogFactory().hideLoading();
        ToastUtil.show(resp.desc);
    }

    /**
     * A network failure ends the chain here, so the loading dialog is hidden and a reload hint
     * shown.
     */
    @Override
    public void taskFail(String requestCode, int errorCode, Object errorDesc) {
        DialogHelper.getDialogFactory().hideLoading();
        ToastUtil.show("网络加载数据错误,请刷新重试");
    }
}
