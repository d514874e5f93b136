/*
 * Adapts RecyclerViewWrapper to recording rows. createViewHolder inflates the row layout into a
 * MyListViewHolder, and bindViewHolder fills it from a Recommend item and sends row clicks back to
 * the owning fragment's setAsCurrentRecord with the book id.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.anchor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonor.robot.app.appbean.cartoon.AudioAuthorsResult;
import com.fenvonor.robot.app.util.RecyclerViewWrapper;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import java.text.SimpleDateFormat;
import java.util.Date;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

class MyListView extends RecyclerViewWrapper<AudioAuthorsResult.Recommend> {

    /**
     * Supplies the context, resources and image manager for binding, and receives row clicks.
     */
    final BookAnchorFragment fragment;
    private Context context3;

    public MyListView(BookAnchorFragment fragment, Context context, RecyclerView rvBaseItemList, RecyclerView.LayoutManager layoutManager) {
        super(context, rvBaseItemList, layoutManager);
        this.fragment = fragment;
        this.context3 = context;
    }

    @Override protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View convertView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.book_anchor_list_view_item, parent, false);
        return new MyListViewHolder(this, convertView);
    }

    @Override protected void bindViewHolder(RecyclerView.ViewHolder rawHolder, final AudioAuthorsResult.Recommend item) {
        MyListViewHolder holder = (MyListViewHolder)rawHolder;
        // A null or empty author falls back to a fixed placeholder name.
        String name=TextUtils.isEmpty(item.author) ? "火星用户" : item.author;
        holder.tvanchorname.setText(name);

        // The icon is cleared in the else branch because holders are recycled; without it, a
        // reused row would keep the previous item's icon.
        if(1 ==item.status){
            Drawable drawable = fragment.getActivity().getResources().getDrawable(R.drawable.iv_write);
            /// 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tvanchorname.setCompoundDrawables(null, null, drawable, null);
        }
        else{
            holder.tvanchorname.setCompoundDrawables(null, null, null, null);
        }

        ServiceLocator.getImageManager(fragment.getActivity()).load(item.image+"?imageView2/0/w/120").centerCrop().placeholder(R.drawable.img_default)
            .bitmapTransform(new Transformation[]{new CropCircleTransformation(Glide.get(fragment.getActivity()).getBitmapPool())}).into(holder.anchorHead);
        holder.anchorHeadV.setVisibility(item.authenticate == 1 ? View.VISIBLE : View.GONE);
        holder.tvlistentimes.setText(""+item.playtimes);
        SimpleDateFormat mmFormatter = new SimpleDateFormat("yyyy.MM.dd");
        // item.time is read as epoch milliseconds, and a new formatter is built on each bind.
        holder.tvrecordtime.setText(mmFormatter.format(new Date(item.time)));
        // The listener is replaced on every bind, so a recycled row always acts on its current
        // item.
        holder.otherAnchor.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                fragment.setAsCurrentRecord(item, fragment.bookDetail.bookid);
            }
        });
    }

}
