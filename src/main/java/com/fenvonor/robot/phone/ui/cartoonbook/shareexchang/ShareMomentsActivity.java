/*
 * Shows the books handed over by the caller as a four-column grid with a text box, and sends them
 * with the typed text as a shared post when send is tapped. start packs the book data into the
 * intent, initViews reads it back into selectBookData, and share() later uses that same object. On
 * a successful share the screen returns RESULT_OK to its caller and closes. On failure it only
 * shows a toast and stays open.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.huidu.R;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.MyBookResult;
import com.fenvonor.robot.app.biz.UserManager;
import com.fenvonor.robot.app.util.RecyclerViewWrapper;
import com.fenvonor.robot.phone.business.data.catoonbook.SelectBookData;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonDetailActivity;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;

/**
 * 分享朋友圈
 */

public class ShareMomentsActivity extends StatActivity {

    @Bind(R.id.listView)
    RecyclerView ListView;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.momment_content)
    EditText mommentContent;
    @Bind(R.id.root)
    RelativeLayout root;

    SelectBookData selectBookData;
    boolean statusMapped;

    /**
     * Launched for a result with request code 1003, so the calling activity sees RESULT_OK under
     * that code after a successful share.
     */
    public static void start(Activity context,SelectBookData selectBookData){
        Intent intent = new Intent(context,ShareMomentsActivity.class);
        IntentExtras.putData(intent,selectBookData);
        context.startActivityForResult(intent,1003);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivty_cartoon_share);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        initViews();
    }

    @OnClick({R.id.iv_back})
    public void back(){
        finish();
    }
    private void initViews(){
        // 顶部栏
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("绘本分享");

        // Four columns per row; auto-measure lets the grid size itself to its content.
        GridLayoutManager glm = new GridLayoutManager(this,4 );
        glm.setAutoMeasureEnabled(true);
        ShareAdapter shareAdapter = new ShareAdapter(this,ListView,glm);
        // selectBookData is filled only here, so share() depends on initViews having run first.
        selectBookData = (SelectBookData) IntentExtras.getData(this);
        shareAdapter.addPage(selectBookData.bookData);
    }
    @OnClick({R.id.btn_send})
    public void share(){
        // Status is changed in place on the passed-in book objects: null becomes 1 and any other
        // value becomes 2. This is done only once, so a repeated tap sends the same values.
        if(!statusMapped){
        for (MyBookResult.Book book:selectBookData.bookData){
            if(book.status==null){
                book.status=1;
            }else {
                book.status=2;
            }
        }
        statusMapped=true;
        }
        // The typed text is trimmed before sending, so text of only spaces goes out as an empty
        // string.
        UserManager.getInstance().shareBook(false,mommentContent.getText().toString().trim(),selectBookData.bookData,new TaskCallback() {
            @Override
            public void taskOk(String tag, Object obj) {
                handleResult(tag,(Response) obj);
            }

            // Only a successful response sets RESULT_OK and closes the screen; otherwise the user
            // can edit the text and tap send again.
            public void handleResult(String tag, Response response) {
                ToastUtil.show(response.isSuccess()?"成功":"失败");
                if(response.isSuccess()){
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }

            @Override
            public void taskFail(String tag, int errorCode, Object obj) {
                ToastUtil.show("失败");
            }
        });
    }

    public static class ShareAdapter extends RecyclerViewWrapper<MyBookResult.Book>
    {

        public ShareAdapter(Context context, RecyclerView recyclerView, RecyclerView.LayoutManager mLayoutManager) {
            super(context, recyclerView, mLayoutManager);
        }

        @Override
        protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
            // attachToRoot is false because the RecyclerView attaches the item view itself.
            View v = LayoutInflater.from(context).inflate(R.layout.item_grid_share_moments, parent, false);
            return new ViewHolder(v);
        }

        @Override
        protected void bindViewHolder(RecyclerView.ViewHolder holder, final MyBookResult.Book data) {
            ViewHolder vh = (ViewHolder) holder;
            loadImage(data.image, vh.ivImgItem, R.drawable.cartoon_default);
            // A null or empty name is shown as an empty string, and setText runs on every bind, so
            // a recycled cell never keeps the previous item's name.
            vh.tvNameItem.setText(TextUtils.isEmpty(data.name)?"":data.name);
            // A new listener is set on each bind and captures this item's data. A recycled cell
            // therefore opens the book it now shows, using that book's bookid and image.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CartoonDetailActivity.startWithId(context, data.bookid, data.image);
                }
            });
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.iv_img_item)
            ImageView ivImgItem;
            @Bind(R.id.tv_name_item)
            TextView tvNameItem;

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}
