/*
 * Receives the book-detail request made when a normal shelf book is tapped. Both outcomes close
 * the loading dialog that was shown before the request. On success it opens the detail screen with
 * the fetched detail and logs a DetailsFromBookshelf statistics event. An unsuccessful response
 * shows a toast, while a failed task only closes the loading dialog.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.BookDetailResult;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.core.util.AlertUtil;
import com.fenvonor.robot.phone.util.DateUtils;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonDetailActivity;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.sdk.stats.StatisticsManager;

import java.util.HashMap;

class BookShelfFragment$MyRecyclerViewWraper$2$2 implements TaskCallback {
    final BookShelfFragment$MyRecyclerViewWraper$2 clickListener;

    BookShelfFragment$MyRecyclerViewWraper$2$2(BookShelfFragment$MyRecyclerViewWraper$2 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void taskOk(String requestId, Object arg1) {
        handleDetailResult(requestId, (Response) arg1);
    }

    @Override
    public void taskFail(String requestId, int status, Object result) {
        DialogHelper.getDialogFactory().dismissLoading();
    }

    public void handleDetailResult(String requestId, Response<BookDetailResult> res) {
        DialogHelper.getDialogFactory().dismissLoading();
        if (res.isSuccess()) {
            // The shelf entry's bookid is written onto the detail result before it is passed on,
            // so the detail object and the separate bookid argument carry the same id.
            res.result.bookid = this.clickListener.book.bookid;
            CartoonDetailActivity.startWithBook(this.clickListener.wraper.context, res.result, this.clickListener.book.bookid, this.clickListener.book.image, "从书架页面进入");
            // The event is logged only on success, after the detail screen has been started. It
            // carries the click time, the user's phone number and the book name.
            String clickTime = DateUtils.currentDateTime();
            String phoneNumber = ServiceLocator.getEngine().getUserPhone();
            HashMap<String, String> params = new HashMap<>();
            params.put("ClickTime", clickTime);
            params.put("PhoneNumber", phoneNumber);
            params.put("BookName", this.clickListener.book.name);
            StatisticsManager.getInstance().onEventWithParams(this.clickListener.wraper.fragment.getContext(), "DetailsFromBookshelf", params);
            return;
        }
        // Reached only when the response reports failure. The loading dialog was already closed at
        // the top of the method.
        AlertUtil.showToast("这本书的资源出现了一点小问题,我们正在紧急处理中...");
    }
}
