/*
 * Recycler list of recommended books in which each item shows the book image. Tapping an image
 * shows a loading dialog, fetches the book detail through CartoonManager and opens
 * CartoonDetailActivity on success. The item layout defaults to cartoonbook_item and can be
 * replaced through the four-argument constructor, because createViewHolder reads the layoutId
 * field.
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
import com.fenvonor.robot.app.appbean.cartoon.BookRecommendResult;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.app.util.RecyclerViewWrapper;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;

public class MyRecommendView extends RecyclerViewWrapper<BookRecommendResult.Recommend> {

    private int layoutId = R.layout.cartoonbook_item;

    public MyRecommendView(Context context, RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        super(context, recyclerView, layoutManager);
    }

    public MyRecommendView(Context context, RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager, int layoutId) {
        this(context, recyclerView, layoutManager);
        this.layoutId = layoutId;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, final BookRecommendResult.Recommend recommend) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Loads the book image with rounded corners and falls back to the default picture.
        loadSmallRoundedImage(recommend.image, viewHolder.ivImgItem, R.drawable.ic_default_pic1);
        viewHolder.ivImgItem.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The loading dialog is dismissed in both the success and the failure callback.
                DialogHelper.getDialogFactory().showLoading(context);
                CartoonManager.getInstance(context).getBookDetail(recommend.bookid, new TaskCallback() {
                    @Override
                    public void taskOk(String api, Object result) {
                        // The callback returns an untyped result, which is cast here to the detail
                        // response.
                        handleDetail(api, (Response<BookDetailResult>)result);
                    }

                    public void handleDetail(String api, Response<BookDetailResult> response){
                        DialogHelper.getDialogFactory().dismissLoading();
                        if (response.isSuccess()){
                            // Copies the tapped book's id into the result before the detail screen
                            // opens; the screen also receives the image and an empty string.
                            response.result.bookid = recommend.bookid;
                            CartoonDetailActivity.startWithBook(context, response.result, recommend.bookid, recommend.image, "");
                        }else {
                            // A response that arrives but reports failure shows an error toast.
                            ToastUtil.show("获取详情失败。");
                        }
                    }

                    @Override
                    public void taskFail(String api, int errorCode, Object detail) {
                        // A failed request only closes the loading dialog and shows no message.
                        DialogHelper.getDialogFactory().dismissLoading();
                    }
                });
            }
        });
    }

    /**
     * Holder whose image and read-count views ButterKnife binds from the item layout in the
     * constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.iv_img_item)
        ImageView ivImgItem;

        @Bind(R.id.tv_read_times)
        TextView tvReadTimes;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
