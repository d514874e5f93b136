/*
 * Lists the books matched by an ISBN scan and opens one when tapped. start packs an IsbnBookResult
 * into the intent, onCreate binds the views with ButterKnife, and loadBooks reads the result back
 * and hands its booklist to IsbnBooksAdapter. The adapter, a RecyclerViewWrapper, inflates one row
 * per book, fills in the image, name, brief intro and comma-separated tags, and sets a click
 * handler. The layout is shared with other cartoon screens, so the reward header is hidden here.
 */
package com.fenvonor.robot.phone.ui.isbn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.huidu.R;
import com.fenvonor.robot.app.appbean.cartoon.IsbnBookResult;
import com.fenvonor.robot.app.util.RecyclerViewWrapper;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonDetailActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.booklist.divider.TagView;
import com.fenvonor.robot.phone.ui.cartoonbook.view.TagsContainerLayout;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.util.AppResources;

public class IsbnSleeveBooksActivity extends StatActivity {
    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.reward_head)
    View rewardHead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_cartoon_activity);
        // Binding must come before loadBooks, which uses list, title and rewardHead.
        ButterKnife.bind(this);

        loadBooks();
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    private void loadBooks() {
        list.setVisibility(View.VISIBLE);
        rewardHead.setVisibility(View.GONE);

        // Expects the extra written by start; its booklist is passed on as one page.
        final IsbnBookResult result = (IsbnBookResult) IntentExtras.getIsbnResult(this);
        final IsbnBooksAdapter adapter = new IsbnBooksAdapter(this,
                list, new LinearLayoutManager(this));

        adapter.addPage(result.booklist);

        title.setText("请选择绘本");
    }

    /**
     * Callers pass the scan result, which travels in the intent, so the activity does no lookup of
     * its own.
     */
    public static void start(Context context, IsbnBookResult result) {
        Intent it = new Intent(context, IsbnSleeveBooksActivity.class);
        IntentExtras.putIsbnResult(it, result);
        context.startActivity(it);
    }

    public class IsbnBooksAdapter extends RecyclerViewWrapper<IsbnBookResult.Book> {

        public IsbnBooksAdapter(Context context,
                                RecyclerView list, RecyclerView.LayoutManager layout) {
            super(context, list, layout);
        }

        @Override
        protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_books_single_item, parent, false);
            return new MyHolder(view);
        }

        @Override
        protected void bindViewHolder(RecyclerView.ViewHolder holder, final IsbnBookResult.Book book) {
            MyHolder myHolder = (MyHolder) holder;
            loadSmallRoundedImage(book.image, myHolder.ivImgItem, R.drawable.cartoon_default_big_pic);
            myHolder.tvNameItem.setText(book.name);
            myHolder.tvNameItem1.setText(book.briefintro);
            bindTags(myHolder.ll_tags_list, book.tags);
            // A new listener per bind captures this row's book, so a recycled holder opens the
            // book it currently shows; context is the wrapper's.
            myHolder.layout.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CartoonDetailActivity.startWithRecord(context, book.bookid, book.image, "扫描isbn进入");
                }
            });
        }

        private void bindTags(TagsContainerLayout flowLayout, String tags) {

            // One params object with a right margin is shared by every tag view.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, (int) AppResources.getDimension(R.dimen.tag_margin), 0);
            // Clearing first matters because holders are recycled; without it, tags from a
            // previous book would remain.
            flowLayout.removeAllViews();
            if (!TextUtils.isEmpty(tags)) {
                String[] split = tags.split(",");
                // A non-empty string can still split to nothing: ",," gives an empty array, while
                // "a,b" gives two TagViews, and "a,,b" adds an empty tag between them.
                if (split.length > 0) {
                    for (String tagStr : split) {
                        TagView tagView = new TagView(context);
                        tagView.setText(tagStr);
                        flowLayout.addView(tagView);
                        tagView.setLayoutParams(params);
                    }
                }
            }
        }

        class MyHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.iv_img_item)
            ImageView ivImgItem;
            @Bind(R.id.tv_name_item)
            TextView tvNameItem;
            @Bind(R.id.tv_name_item1)
            TextView tvNameItem1;
            @Bind(R.id.ll_tags_list)
            TagsContainerLayout ll_tags_list;
            @Bind(R.id.tv_btn)
            TextView tvBtn;
            @Bind(R.id.iv_new)
            ImageView ivNew;

            @Bind(R.id.layout)
            View layout;

            MyHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                // Called once per holder, since bindTags only replaces the tags.
                ll_tags_list.setMaxLines(1);
            }

        }
    }
}
