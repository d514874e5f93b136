/*
 * Receives the result of a book search by keyword. A failed task shows a network-timeout message,
 * and a successful one goes to handleQueryResult. That method turns the found books into the
 * fragment's recommendBooks, adds the first one to the shelf, and opens a dialog whose buttons are
 * handled by BookShelfFragment$7$1 and BookShelfFragment$7$2. The keyword is kept only so the
 * not-found message can name it.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.BookQueryResult;
import com.fenvonor.robot.app.appbean.cartoon.BookQueryResult$Book;
import com.fenvonor.robot.app.appbean.cartoon.BookRecommendResult$Recommend;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.core.util.AlertUtil;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;

import java.util.ArrayList;

class BookShelfFragment$7 implements TaskCallback {
    final BookShelfFragment fragment;
    final String keyword;

    BookShelfFragment$7(BookShelfFragment fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public void taskOk(String requestId, Object arg1) {
        handleQueryResult(requestId, (Response) arg1);
    }

    @Override
    public void taskFail(String requestId, int status, Object result) {
        this.fragment.showMessage("查询绘本网络超时");
    }

    public void handleQueryResult(String requestId, Response<BookQueryResult> res) {
        // An unsuccessful response, a null result or an empty book list all end here. This is what
        // lets the code below take element 0 without a further check.
        if (!res.isSuccess() || res.result == null || res.result.booklist.size() <= 0) {
            this.fragment.showMessage("抱歉,没有找到绘本:" + this.keyword);
            return;
        }
        // The list is replaced rather than added to, so it holds only this search's books, in the
        // order the server returned them.
        this.fragment.recommendBooks = new ArrayList<>();
        for (BookQueryResult$Book item : res.result.booklist) {
            this.fragment.recommendBooks.add(new BookRecommendResult$Recommend(item));
        }
        this.fragment.addBookToShelf(this.fragment.recommendBooks.get(0).name, this.fragment.recommendBooks.get(0).bookid);
        DialogHelper.getDialogFactory().dismissLoading();
        // Only the first book's audio flag picks the message and the positive label (view the book
        // or start recording). The same flag goes to the listener, so its branch matches the text
        // the user saw.
        boolean hasSystemAudio = res.result.booklist.get(0).hasSystemAudio();
        String msg = hasSystemAudio ? String.format("%s会读这本书,我们已经将这本书加入书架,宝宝可以在%s上读到它啦。", ServiceLocator.getEngine().getDisplayName(), ServiceLocator.getEngine().getDisplayName()) : "我们已经将这边书加入书架,这本书还没有录音,赶紧帮小朋友录音吧";
        AlertUtil.showDialog(this.fragment.getActivity(), msg, "提示", new BookShelfFragment$7$1(this, hasSystemAudio, res), new BookShelfFragment$7$2(this), hasSystemAudio ? "查看绘本" : "开始录制", "继续查询", true);
    }
}
