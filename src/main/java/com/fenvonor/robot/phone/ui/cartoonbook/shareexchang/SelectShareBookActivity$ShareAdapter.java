package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonor.robot.app.appbean.cartoon.MyBookResult;
import com.fenvonor.robot.app.util.RecyclerViewWrapper;
import com.fenvonor.robot.phone.R;
import com.fenvonor.util.log.Logger;

/**
 * Grid adapter for the selectable books; it reads and writes the activity's selectedBooks.
 */
public class SelectShareBookActivity$ShareAdapter extends RecyclerViewWrapper<MyBookResult.Book> {

    final SelectShareBookActivity activity;

    public SelectShareBookActivity$ShareAdapter(final SelectShareBookActivity activity, Context context, RecyclerView rv, RecyclerView.LayoutManager lm) {
        super(context, rv, lm);
        this.activity = activity;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.recyclerview_my_show_book_item, parent, false);
        return new SelectShareBookActivity$ShareAdapter$ViewHolder(this, view);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, final MyBookResult.Book book) {
        SelectShareBookActivity$ShareAdapter$ViewHolder viewHolder = (SelectShareBookActivity$ShareAdapter$ViewHolder) holder;
        //加载圆角的图片
        loadRoundedImage(book.image, viewHolder.ivImgItem, R.drawable.pic_book_df);
        Logger.logDebug(activity.tag, activity.selectedBooks + "");
        //加载正方形的
        loadSmallRoundedImage(book.image, viewHolder.ivImgItem, R.drawable.pic_book_df);
        // The flag is set on every bind because holders are reused; without the else branch a
        // recycled cell would keep a stale tick.
        if (activity.selectedBooks != null && activity.selectedBooks.contains(book)) {
            viewHolder.ivSelectFlag.setImageResource(R.drawable.img_book_selected);
        } else {
            viewHolder.ivSelectFlag.setImageResource(R.drawable.img_select_book);
        }
        viewHolder.tvNameItem.setText(TextUtils.isEmpty(book.name) ? "" : book.name);
        // A new listener per bind captures this book, so a reused holder never toggles the book it
        // showed before. Only the cover image takes clicks.
        viewHolder.ivImgItem.setOnClickListener(new SelectShareBookActivity$ShareAdapter$1(this, book, viewHolder));
        // Read counts are hidden for every book on this screen.
        viewHolder.tvReadTimes.setVisibility(View.GONE);
    }
}
