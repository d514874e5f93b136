/*
 * Lists the books available for selection, showing each book's name, author, short introduction
 * and a rounded cover. bindViewHolder fills a BookViewHolder and wires its click target to open
 * the address confirmation screen with the chosen book and the activity's current position value.
 * Covers load asynchronously through Glide.
 */
package com.fenvonor.robot.phone.ui.freecartoon;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvonor.common.log.Logger;
import com.fenvonor.huidu.R;
import com.fenvonor.robot.app.appbean.cartoon.InvitecodeInfoResult;
import com.fenvonor.robot.app.util.RecyclerViewWrapper;
import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class BookAdapter extends RecyclerViewWrapper<InvitecodeInfoResult.BookList> {

    final CartoonSelectActivity activity;

    public BookAdapter(CartoonSelectActivity activity, Context context, RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        super(context, recyclerView, layoutManager);
        this.activity = activity;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.result_item, parent, false);
        return new BookViewHolder(this, itemView);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, final InvitecodeInfoResult.BookList item) {
        BookViewHolder viewHolder = (BookViewHolder) holder;
        viewHolder.nameView.setText(item.name);
        loadCover(item.image,viewHolder.coverView);
        viewHolder.authorView.setText(item.author);
        viewHolder.introView.setText(item.briefintro);
        viewHolder.clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // activity.position is read at click time, so the value passed is whatever the
                // activity holds when the user taps, not when the row was bound.
                ConfirmAdressActivity.start(activity,item,activity.position);
            }
        });
    }

    /**
     * 加载封面
     */
    protected void loadCover(String url, ImageView imageView){
        Logger.logDebug("img","url:"+url);
        // Appends a fixed resize query to the raw URL, so url must be a bare image link; for
        // example a.jpg becomes a.jpg?imageView2/0/w/120.
        String faceUrl  = url+"?imageView2/0/w/120";
        // The same default drawable is shown while loading and on failure. The corner transform
        // uses radius 5 with no margin and draws from Glide's shared bitmap pool.
        Glide.with(context).load(faceUrl)
                .error(R.drawable.default_cartoon)
                .bitmapTransform(new RoundedCornersTransformation(Glide.get(context).getBitmapPool(), 5, 0))
                .placeholder(R.drawable.default_cartoon)
                .into(imageView);
    }

}
