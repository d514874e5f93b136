package com.fenvonor.robot.phone.ui.cartoonbook;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenvonor.base.log.Logger;
import com.fenvonor.robot.app.appbean.cartoon.BookRecommendResult;
import com.fenvonor.robot.app.appbean.cartoon.BookRecommendResult.ContentType;
import com.fenvonor.robot.app.util.RecyclerViewWrapper;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.cartoonbook.booklist.divider.TagView;
import com.fenvonor.robot.phone.ui.cartoonbook.view.TagsContainerLayout;
import com.fenvonor.robot.phone.ui.util.AppResources;

/**
 * Renders BookRecommendResult.Recommend rows and keeps a back reference to the owning fragment for
 * context and activity lookups.
 */
class BaseItemListFragment$MyListView extends RecyclerViewWrapper<BookRecommendResult.Recommend> {
    final BaseItemListFragment fragment;
    private Context context2;

    public BaseItemListFragment$MyListView(BaseItemListFragment fragment, Context context, RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        super(context, recyclerView, layoutManager);
        this.fragment = fragment;
        this.context2 = context;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // Inflated against the parent without attaching, because RecyclerView adds the row itself.
        return new BaseItemListFragment$MyListView$ViewHolder(this, LayoutInflater.from(this.fragment.getContext()).inflate(R.layout.listitem4, parent, false));
    }

    /**
     * Holders are recycled, so each bind resets every field, including the title drawable and
     * tags, and replaces both click listeners with ones for the current item.
     */
    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, BookRecommendResult.Recommend recommend) {
        BaseItemListFragment$MyListView$ViewHolder item = (BaseItemListFragment$MyListView$ViewHolder) holder;
        loadSmallRoundedImage(recommend.image, item.ivImgItem, 2130837636);
        item.tvNameItem.setText(recommend.name);
        item.tvNameItem1.setText(recommend.briefintro);
        // 0 and 8 are View.VISIBLE and View.GONE; only isnew == 1 shows the badge.
        item.ivNew.setVisibility(recommend.isnew == 1 ? 0 : 8);
        addTags(item.ll_tags_list, recommend.tags);
        // Items with a system record, and sets, get no end drawable. All others get the no-voice
        // icon on the right.
        if (recommend.hasSystemRecord() || recommend.contenttype == ContentType.cartoonset.getType()) {
            item.tvNameItem.setCompoundDrawables(null, null, null, null);
        } else {
            Logger.log("BaseItemListFragment", "fillData: no audio");
            Drawable noVoiceDrawable = this.fragment.getActivity().getResources().getDrawable(R.drawable.novoice_icon);
            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // minimum size.
            noVoiceDrawable.setBounds(0, 0, noVoiceDrawable.getMinimumWidth(), noVoiceDrawable.getMinimumHeight());
            item.tvNameItem.setCompoundDrawables(null, null, noVoiceDrawable, null);
        }
        item.tvBtn.setOnClickListener(new BaseItemListFragment$MyListView$1(this, recommend));
        item.layout.setOnClickListener(new BaseItemListFragment$MyListView$2(this, recommend));
    }

    /**
     * Rebuilds tag views from a comma-separated string; null or empty tags leave the container
     * empty. For example, "a,b" gives two tags. split drops trailing empties, so "a," gives one
     * tag, but ",a" gives an empty first tag.
     */
    private void addTags(TagsContainerLayout tagsLayout, String tags) {
        // -2 is WRAP_CONTENT for width and height, and the right margin spaces the tags apart. One
        // params object is shared by every tag.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.setMargins(0, 0, (int) AppResources.getDimension2(R.dimen.x16), 0);
        tagsLayout.removeAllViews();
        if (!TextUtils.isEmpty(tags)) {
            String[] array = tags.split(",");
            if (array.length > 0) {
                for (String text : array) {
                    TagView tv = new TagView(this.context2);
                    tv.setText(text);
                    tagsLayout.addView(tv);
                    tv.setLayoutParams(params);
                }
            }
        }
    }
}
