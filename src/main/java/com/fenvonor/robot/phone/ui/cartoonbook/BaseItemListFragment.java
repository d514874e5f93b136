/*
 * Shows a titled list of recommended books with a back button and a search icon. onCreateView
 * inflates the layout, binds the views and builds MyListView over the RecyclerView.
 * showRecommendList then replaces the list contents with the list it is given. MyListView fills
 * each row from a Recommend: cover, name, intro, new badge, comma-separated tags and a no-audio
 * marker. It also attaches a share listener and a row listener; the row listener logs a statistics
 * event and opens either a set list or a book detail screen. Both listeners reach the fragment
 * through the adapter's fragment field.
 */
package com.fenvonor.robot.phone.ui.cartoonbook;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.fenvonor.base.log.Logger;
import com.fenvonor.robot.app.appbean.cartoon.BookRecommendResult.ContentType;
import com.fenvonor.robot.app.appbean.cartoon.BookRecommendResult;
import com.fenvonor.robot.app.util.RecyclerViewWrapper;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.DateUtils;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.cartoonbook.booklist.divider.TagView;
import com.fenvonor.robot.phone.ui.cartoonbook.search.SearchCartoonActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.view.TagsContainerLayout;
import com.fenvonor.robot.phone.ui.mainpage.main.base.LazyFragment;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.util.AppResources;
import com.fenvonor.robot.sdk.stats.StatisticsManager;

import java.util.HashMap;
import java.util.List;

/**
 * loadData is empty, so nothing is fetched here; the list changes only through showRecommendList.
 */
public class BaseItemListFragment extends LazyFragment {
    @Bind(R.id.rv_base_item_list)
    RecyclerView rvBaseItemList;
    /**
     * Created by initListAdapter inside onCreateView, so it is null until the view exists and
     * showRecommendList cannot be called before then.
     */
    MyListView listAdapter;
    @Bind(R.id.iv_titlebar_right_icon)
    ImageView ivTitlebarRightIcon;
    @Bind(R.id.tv_titlebar_title)
    TextView tvTitlebarTitle;
    @Bind(R.id.iv_back)
    ImageView ivBack;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup con, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_base_item_list, con, false);
        // Binding must come before initListAdapter, which passes rvBaseItemList to the adapter; in
        // the other order the adapter would get a null RecyclerView.
        ButterKnife.bind(this, root);
        initListAdapter();
        return root;
    }

    @OnClick(R.id.iv_titlebar_right_icon)
    public void gotoSearch(View v) {
        // A search-click statistics event carrying a compact timestamp and the user's phone number
        // is recorded before the search screen opens.
        String currentTimestamp = DateUtils.currentTimestampCompact();
        String device = ServiceLocator.getEngine().getUserPhone();
        HashMap<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("ClickTime", currentTimestamp);
        eventMap.put("PhoneNumber", device);
        StatisticsManager.getInstance().onEventWithParams(getActivity(), "bssearch", eventMap);

        SearchCartoonActivity.start(getContext());
    }

    @OnClick(R.id.iv_back)
    public void goBack(View v) {
        // Finishes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    protected void loadData() {

    }

    /**
     * Makes the list hold exactly recommendList: a null list empties it, otherwise old items are
     * cleared and the new ones appended. When toTop is true, resumeLoading is called on the
     * adapter before the replacement.
     */
    public void showRecommendList(List<BookRecommendResult.Recommend> recommendList, boolean toTop) {
        if(recommendList == null) {
            // Clear adapter
            listAdapter.clearItems();
        } else {
            if(toTop == true) {
                listAdapter.resumeLoading();
            }
            // Clearing before appending keeps repeated calls from stacking items; showing 5 items
            // and then calling with 3 leaves 3 rows, not 8.
            listAdapter.clearItems();
            listAdapter.appendItems(recommendList);
        }
    }

    private void initListAdapter() {
        // The adapter keeps this fragment so row listeners can reach its context and activity;
        // LinearLayoutManager built from a context lays rows out vertically.
        listAdapter = new MyListView(this, getContext(), rvBaseItemList,
                new LinearLayoutManager(getContext()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    static class MyListView extends RecyclerViewWrapper<BookRecommendResult.Recommend> {
        final BaseItemListFragment fragment;
        private Context viewContext;

        public MyListView(BaseItemListFragment fragment, Context context, RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
            super(context, recyclerView, layoutManager);
            this.fragment = fragment;
            this.viewContext = context;
        }

        @Override
        protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
            // Rows are inflated with the fragment's context into the parent without attaching, and
            // each new holder binds its own views in its constructor.
            return new MyListView.ViewHolder(this, LayoutInflater.from(this.fragment.getContext()).inflate(R.layout.listitem4, parent, false));
        }

        @Override
        protected void bindViewHolder(RecyclerView.ViewHolder holder, BookRecommendResult.Recommend recommend) {
            MyListView.ViewHolder item = (MyListView.ViewHolder) holder;
            loadSmallRoundedImage(recommend.image, item.ivImgItem, 2130837636);
            item.tvNameItem.setText(recommend.name);
            item.tvNameItem1.setText(recommend.briefintro);
            // Only isnew == 1 shows the badge.
            item.ivNew.setVisibility(recommend.isnew == 1 ? View.VISIBLE : View.GONE);
            // Tags are rebuilt on every bind because a recycled holder may have shown another
            // recommend's tags.
            addTags(item.ll_tags_list, recommend.tags);
            // Only rows that have no system record and are not cartoon sets get the no-audio
            // marker.
            if (recommend.hasSystemRecord() || recommend.contenttype == ContentType.cartoonset.getType()) {
                // Clearing the drawables matters for recycled rows that showed the marker before.
                item.tvNameItem.setCompoundDrawables(null, null, null, null);
            } else {
                Logger.log("BaseItemListFragment", "fillData: no audio");
                Drawable noVoiceDrawable = this.fragment.getActivity().getResources().getDrawable(R.drawable.novoice_icon);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set from its minimum size first.
                noVoiceDrawable.setBounds(0, 0, noVoiceDrawable.getMinimumWidth(), noVoiceDrawable.getMinimumHeight());
                item.tvNameItem.setCompoundDrawables(null, null, noVoiceDrawable, null);
            }
            // Fresh listeners are made on each bind so a click acts on the recommend the row
            // currently shows.
            item.tvBtn.setOnClickListener(new ShareClickListener(this, recommend));
            item.layout.setOnClickListener(new RowClickListener(this, recommend));
        }

        /**
         * Rebuilds the tag row from a comma-separated string; for example "a,b,c" gives three
         * TagViews. A null or empty string leaves the container empty because removeAllViews runs
         * first.
         */
        private void addTags(TagsContainerLayout tagsLayout, String tags) {
            // The right margin spaces the tags apart. One params object is shared by every tag.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, (int) AppResources.getDimension(R.dimen.x16), 0);
            tagsLayout.removeAllViews();
            if (!TextUtils.isEmpty(tags)) {
                String[] array = tags.split(",");
                if (array.length > 0) {
                    for (String text : array) {
                        TagView tv = new TagView(this.viewContext);
                        tv.setText(text);
                        tagsLayout.addView(tv);
                        // Applying the params after addView replaces the default params that
                        // addView gave the tag.
                        tv.setLayoutParams(params);
                    }
                }
            }
        }

        static class ShareClickListener implements View.OnClickListener {
            final MyListView listView;
            final BookRecommendResult.Recommend recommend;

            ShareClickListener(MyListView listView, BookRecommendResult.Recommend recommend) {
                this.listView = listView;
                this.recommend = recommend;
            }

            @Override
            public void onClick(View v) {
                ToastUtil.show("send");
                // Shares this row's recommend through the single CartoonShareManager instance,
                // using the fragment's activity.
                CartoonShareManager.getInstance().shareCartoon(this.recommend, this.listView.fragment.getActivity());
            }
        }

        static class RowClickListener implements View.OnClickListener {
            final MyListView listView;
            final BookRecommendResult.Recommend recommend;

            RowClickListener(MyListView listView, BookRecommendResult.Recommend recommend) {
                this.listView = listView;
                this.recommend = recommend;
            }

            @Override
            public void onClick(View v) {
                // A DetailsFromBooklist event with click time, user phone and book name is logged
                // before navigation.
                String currentTimestamp = DateUtils.currentDateTime();
                String device = ServiceLocator.getEngine().getUserPhone();
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("ClickTime", currentTimestamp);
                hashMap.put("PhoneNumber", device);
                hashMap.put("BookName", this.recommend.name);
                StatisticsManager.getInstance().onEventWithParams(this.listView.fragment.getContext(), "DetailsFromBooklist", hashMap);
                // A bookid of zero or less is filled from id on the Recommend object itself, so
                // later clicks also see the copied value; for example bookid 0 and id 42 open book
                // 42.
                if (this.recommend.bookid <= 0) {
                    BookRecommendResult.Recommend recommend = this.recommend;
                    recommend.bookid = recommend.id;
                }
                // The dialog is shown before either screen is started.
                DialogHelper.getDialogFactory().showDialog(this.listView.fragment.getContext(), false);
                // Cartoon sets open the set list by bookid; every other content type opens the
                // detail screen with bookid, cover image and a fixed label string.
                if (this.recommend.contenttype == ContentType.cartoonset.getType()) {
                    CartoonSetListActivity.startWithId(this.listView.fragment.getContext(), CartoonCategory.cartoontype, this.recommend.bookid);
                } else {
                    CartoonDetailActivity.startWithRecord(this.listView.fragment.getContext(), this.recommend.bookid, this.recommend.image, "\u4ece\u652f\u6301\u4e66\u5355\u8fdb\u5165");
                }
            }
        }

        /**
         * Binds its views in the constructor, so a holder is usable as soon as createViewHolder
         * returns it.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            @Bind({R.id.iv_img_item})
            ImageView ivImgItem;
            @Bind({R.id.iv_new})
            ImageView ivNew;
            @Bind({2131690435})
            View layout;
            @Bind({R.id.ll_tags_list})
            TagsContainerLayout ll_tags_list;
            @Bind({R.id.tv_btn})
            TextView tvBtn;
            @Bind({R.id.tv_name_item})
            TextView tvNameItem;
            @Bind({R.id.tv_name_item1})
            TextView tvNameItem1;
            final BaseItemListFragment.MyListView listView;

            ViewHolder(BaseItemListFragment.MyListView listView, View itemView) {
                super(itemView);
                this.listView = listView;
                ButterKnife.bind(this, itemView);
                // The one-line limit is set once per holder, so bindViewHolder does not need to
                // repeat it.
                this.ll_tags_list.setMaxLines(1);
            }
        }
    }
}
