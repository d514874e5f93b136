/*
 * Adapter wrapper for the bookshelf grid: it inflates row holders, and bindViewHolder fills each
 * row from a book, switching between the add-book entry at position 0 and normal books. Normal
 * rows get cover images through Glide with rounded corners, blurred when a self-made book is
 * unfinished, uploading or failed, plus name, read count and status overlays. The fragment's
 * selectedTag decides which rules apply, and click and long-click listeners point back to the
 * fragment.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.app.appbean.cartoon.MyBookResult$Book;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.app.util.RecyclerViewWrapper;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class BookShelfFragment$MyRecyclerViewWraper extends RecyclerViewWrapper<MyBookResult$Book> {
    CartoonManager cartoonManager;
    View.OnClickListener clickListener;
    final BookShelfFragment fragment;

    public BookShelfFragment$MyRecyclerViewWraper(BookShelfFragment fragment, Context context, RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager, CartoonManager mgr) {
        super(context, recyclerView, layoutManager);
        this.fragment = fragment;
        this.clickListener = new BookShelfFragment$MyRecyclerViewWraper$1(this);
        this.footerPending = true;
        this.cartoonManager = mgr;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new BookShelfFragment$MyRecyclerViewWraper$ViewHolder(this, LayoutInflater.from(this.context).inflate(2130903238, parent, false));
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, MyBookResult$Book book) {
        // i becomes tipNeedRecord's visibility at the end: 0 (visible) stays only when contenttype
        // is 1, otherwise it becomes 4 (invisible, keeping its space).
        int i = 0;
        BookShelfFragment$MyRecyclerViewWraper$ViewHolder viewHolder = (BookShelfFragment$MyRecyclerViewWraper$ViewHolder) holder;
        // Set before the position-0 branch, so the add-book entry is clickable too.
        viewHolder.ivImgItem.setOnClickListener(new BookShelfFragment$MyRecyclerViewWraper$2(this, holder, book));
        // The first position shows the add-book entry instead of a book
        if (holder.getAdapterPosition() == 0 && (TextUtils.isEmpty(this.fragment.selectedTag) || this.fragment.selectedTag.contains("全部") || TextUtils.equals(this.fragment.selectedTag, "拍图自制"))) {
            // The holder may be recycled from a book row, so every overlay that row could have
            // shown is hidden before returning.
            viewHolder.unSupport.setVisibility(8);
            viewHolder.tipNeedRecord.setVisibility(4);
            ServiceLocator.getImageManager(this.context).load(Integer.valueOf(2130837593)).into(viewHolder.ivImgItem);
            viewHolder.tvNameItem.setText("添加绘本");
            viewHolder.tvReadTimes.setVisibility(8);
            viewHolder.trab_layout.setVisibility(8);
            return;
        }
        // loadImage, and for some self-made states loadBlurredImage, then load into the same
        // ImageView; each later Glide load replaces the earlier Glide request on that view.
        loadRoundedImage(book.image, viewHolder.ivImgItem, 2130837636);
        Logger.log("img", "url:" + book.image + "?imageView2/0/w/120");
        loadImage(book, viewHolder);
        // A null or empty name becomes "", so a recycled row never keeps the previous book's
        // title.
        viewHolder.tvNameItem.setText(TextUtils.isEmpty(book.name) ? "" : book.name);
        Drawable img;
        // Under this tag the status picks the overlay: 4 or 5 shows "未完成", 2 "上传中", 3 "失败了", each
        // with its own top drawable and a blurred cover, and 1 hides the overlay; any other status
        // leaves trab_layout as it was.
        if (TextUtils.equals(this.fragment.selectedTag, "拍图自制")) {
            if (book.status.intValue() == 4 || book.status.intValue() == 5) {
                img = this.fragment.getActivity().getResources().getDrawable(2130838157);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; without this the icon would have empty bounds.
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                viewHolder.tvTranBg.setCompoundDrawables(null, img, null, null);
                viewHolder.trab_layout.setVisibility(0);
                loadBlurredImage(book, viewHolder);
                viewHolder.tvTranBg.setText("未完成");
            } else if (book.status.intValue() == 2) {
                img = this.fragment.getActivity().getResources().getDrawable(2130838186);
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                viewHolder.tvTranBg.setCompoundDrawables(null, img, null, null);
                viewHolder.trab_layout.setVisibility(0);
                viewHolder.tvTranBg.setText("上传中");
                loadBlurredImage(book, viewHolder);
            } else if (book.status.intValue() == 1) {
                viewHolder.trab_layout.setVisibility(8);
            } else if (book.status.intValue() == 3) {
                img = this.fragment.getActivity().getResources().getDrawable(2130838155);
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                viewHolder.tvTranBg.setCompoundDrawables(null, img, null, null);
                viewHolder.trab_layout.setVisibility(0);
                loadBlurredImage(book, viewHolder);
                viewHolder.tvTranBg.setText("失败了");
            }
            viewHolder.unSupport.setVisibility(8);
        } else {
            // Outside the self-made tag, only status 0 shows unSupport (0 is visible), and the
            // progress overlay is always hidden.
            viewHolder.unSupport.setVisibility(book.status.intValue() == 0 ? 0 : 8);
            viewHolder.trab_layout.setVisibility(8);
        }
        // For example readtimes 3 shows "3次", while 0 or less hides the count.
        if (book.readtimes > 0) {
            viewHolder.tvReadTimes.setText(book.readtimes + "次");
            viewHolder.tvReadTimes.setVisibility(0);
        } else {
            viewHolder.tvReadTimes.setVisibility(8);
        }
        ImageView imageView = viewHolder.tipNeedRecord;
        if (book.contenttype != 1) {
            i = 4;
        }
        imageView.setVisibility(i);
        // Installed only on this path, so a recycled view at position 0 can still carry an older
        // long-click listener; $3 repeats the position-0 check, so such a press is still ignored.
        viewHolder.ivImgItem.setOnLongClickListener(new BookShelfFragment$MyRecyclerViewWraper$3(this, holder, book));
    }

    /**
     * An empty image loads the fallback drawable with corner radius 15; otherwise the same
     * drawable serves as the placeholder while the real image loads.
     */
    private void loadImage(MyBookResult$Book book, BookShelfFragment$MyRecyclerViewWraper$ViewHolder holder) {
        if (TextUtils.isEmpty(book.image)) {
            Glide.with(this.context).load(Integer.valueOf(2130837636)).bitmapTransform(new Transformation[]{new RoundedCornersTransformation(Glide.get(this.context).getBitmapPool(), 15, 0)}).into(holder.ivImgItem);
            return;
        }
        // A path starting with http (https included) gets the "?imageView2/0/w/240" suffix and
        // radius 7; any other path loads unchanged with radius 15.
        String imgStr = book.image.startsWith("http") ? book.image + "?imageView2/0/w/240" : book.image;
        Transformation[] transformations = new Transformation[1];
        transformations[0] = new RoundedCornersTransformation(this.context, book.image.startsWith("http") ? 7 : 15, 0);
        Glide.with(this.context).load(imgStr).bitmapTransform(transformations).placeholder(2130837636).into(holder.ivImgItem);
    }

    /**
     * Uses the same path and empty-image rules as loadImage, with BlurTransformation placed ahead of RoundedCornersTransformation in the
     * transformation list.
     */
    private void loadBlurredImage(MyBookResult$Book book, BookShelfFragment$MyRecyclerViewWraper$ViewHolder holder) {
        if (TextUtils.isEmpty(book.image)) {
            Glide.with(this.context).load(Integer.valueOf(2130837636)).bitmapTransform(new Transformation[]{new BlurTransformation(this.context, 20), new RoundedCornersTransformation(Glide.get(this.context).getBitmapPool(), 15, 0)}).into(holder.ivImgItem);
            return;
        }
        String imgStr = book.image.startsWith("http") ? book.image + "?imageView2/0/w/240" : book.image;
        Transformation[] transformations = new Transformation[2];
        // Because blur runs first, the rounded-corner mask is cut from the already blurred bitmap,
        // and the blur radius is 20.
        transformations[0] = new BlurTransformation(this.context, 20);
        transformations[1] = new RoundedCornersTransformation(this.context, book.image.startsWith("http") ? 7 : 15, 0);
        Glide.with(this.context).load(imgStr).bitmapTransform(transformations).placeholder(2130837636).into(holder.ivImgItem);
    }
}
