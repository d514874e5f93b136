package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonor.robot.app.appbean.cartoon.CommentsResult;
import com.fenvonor.robot.app.util.RecyclerViewWrapper;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.DateUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Comment list built on RecyclerViewWrapper. Rows are inflated from item_comment.
 */
class PersonalShareActivity$MyListView extends RecyclerViewWrapper<CommentsResult> {
    private Context context5;
    final PersonalShareActivity activity;

    public PersonalShareActivity$MyListView(PersonalShareActivity activity, Context context, RecyclerView recyclerView, RecyclerView.LayoutManager manager) {
        super(context, recyclerView, manager);
        this.activity=activity;
        this.context5 = context;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // The row is inflated against parent so its layout params apply. It is not attached,
        // because the RecyclerView adds it itself.
        View v = LayoutInflater.from(this.context5).inflate(R.layout.item_comment, parent, false);
        return new PersonalShareActivity$MyListView$ViewHolder(this, v);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, CommentsResult data) {
        PersonalShareActivity$MyListView$ViewHolder vh = (PersonalShareActivity$MyListView$ViewHolder)holder;
        vh.tvcomment.setText(data.content);
        vh.tvcommentuser.setText(data.name);
        // Unlike the header date, this pattern pads the day and adds the time.
        vh.tvcommenttime.setText(DateUtils.formatMillis(data.time,"yyyy.MM.dd HH:mm"));
        // Always hidden for comment rows.
        vh.anchorheadV.setVisibility(View.GONE);
        ServiceLocator.getImageManager(this.context5).load(data.image + "?imageView2/0/w/120").centerCrop().error(R.drawable.header_cover_default).bitmapTransform(new Transformation[]{new CropCircleTransformation(Glide.get(this.context5).getBitmapPool())}).into(vh.anchorhead);
        // Holders are recycled, so any child views left from an earlier row are cleared. Nothing
        // is added back here.
        vh.commentlayout.removeAllViews();
        // The row carries its comment so code holding the view can read it.
        vh.layout.setTag(data);

    }
}
