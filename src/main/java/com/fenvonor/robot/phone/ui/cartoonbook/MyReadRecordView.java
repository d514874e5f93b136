/*
 * Lists books the user has read in a RecyclerView wrapper. Each item shows the cover, with a
 * default picture while loading, and a read count with a 次 suffix. Tapping a cover shows a loading
 * dialog, fetches the book detail by bookid from CartoonManager and opens CartoonDetailActivity
 * with the detail, id and cover. A failed fetch only hides the loading dialog.
 */
package com.fenvonor.robot.phone.ui.cartoonbook;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.BookDetailResult;
import com.fenvonor.robot.app.appbean.cartoon.HomePageResult;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.app.util.RecyclerViewWrapper;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;

public class MyReadRecordView extends RecyclerViewWrapper<HomePageResult.Book> {

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // The item is inflated without attaching to parent, since the RecyclerView attaches it
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_cartoon_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, final HomePageResult.Book book) {
        ViewHolder bookHolder = (ViewHolder) holder;
        loadSmallRoundedImage(book.image, bookHolder.ivImgItem, R.mipmap.pic_cartoon_default);
        bookHolder.tvReadTimes.setVisibility(View.VISIBLE);
        // A readtimes of 5 is shown as "5次".
        bookHolder.tvReadTimes.setText(book.readtimes + "次");
        // A new listener is set on each bind, replacing the old one, so a recycled holder always
        // opens the book it currently shows.
        bookHolder.ivImgItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.getDialogFactory().showLoading(context);
                CartoonManager.getInstance(context).getBookDetail(book.bookid, new TaskCallback() {
                    @Override
                    public void taskOk(String taskId, Object msg) {
                        // The callback result is cast to a Response carrying a BookDetailResult.
                        onBookDetail(taskId, (Response<BookDetailResult>) msg);
                    }

                    public void onBookDetail(String taskId, Response<BookDetailResult> result) {
                        DialogHelper.getDialogFactory().hideLoading();
                        // The book id is copied onto the detail only on success, but the detail
                        // screen is opened in both cases with result.result as returned.
                        if (result.isSuccess()) {
                            result.result.bookid = book.bookid;
                        }
                        CartoonDetailActivity.startWithBook(context, result.result, book.bookid, book.image, "");
                    }

                    @Override
                    public void taskFail(String taskId, int errorCode, Object msg) {
                        DialogHelper.getDialogFactory().hideLoading();
                    }
                });
            }
        });
    }


    /**
     * Passes the context, RecyclerView and layout manager straight to RecyclerViewWrapper.
     */
    protected MyReadRecordView(Context context, RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        super(context, recyclerView, layoutManager);
    }

    /**
     * Holds the cover image and read-count text, bound by ButterKnife when the holder is
     * constructed.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_img_item)
        ImageView ivImgItem;
        @Bind(R.id.tv_readTimes)
        TextView tvReadTimes;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }

    }
}
