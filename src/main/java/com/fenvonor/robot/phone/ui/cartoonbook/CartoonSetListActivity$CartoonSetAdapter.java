package com.fenvonor.robot.phone.ui.cartoonbook;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonor.robot.app.appbean.cartoon.CartoonSetRecommend;
import com.fenvonor.robot.app.util.RecyclerViewWrapper;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;

/**
 * One row per book in booklist; tapping the cover opens that book's detail.
 */
class CartoonSetListActivity$CartoonSetAdapter extends RecyclerViewWrapper<CartoonSetRecommend> {
    /**
     * Used as the context when starting the detail screen.
     */
    final CartoonSetListActivity activity;

    public CartoonSetListActivity$CartoonSetAdapter(CartoonSetListActivity activity, Context context, RecyclerView view, RecyclerView.LayoutManager layoutManager) {
        super(context, view, layoutManager);
        this.activity = activity;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        final View content = LayoutInflater.from(context).inflate(R.layout.cartoon_set_item_content, parent, false);
        return new CartoonSetListActivity$CartoonSetAdapter$ViewHolder(this, content);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, final CartoonSetRecommend item) {
        CartoonSetListActivity$CartoonSetAdapter$ViewHolder vh = (CartoonSetListActivity$CartoonSetAdapter$ViewHolder) holder;
        vh.name.setText(item.name);
        vh.recommend.setVisibility(item.isrecommend ? View.VISIBLE : View.GONE);
        // A readtimes value of -1 hides the read-count line.
        if (item.readtimes != -1) {
            vh.readTimes.setVisibility(View.VISIBLE);
            vh.readTimes.setText(String.format("这本书已被小朋友阅读%s次", item.readtimes));
        } else
            vh.readTimes.setVisibility(View.GONE);
        vh.desc.setText(item.briefintro);
        // The same placeholder is shown while loading and on error.
        ServiceLocator.getImageManager(context).load(item.image + "?imageView2/0/w/800").placeholder(R.drawable.icon_default_rectangle_image).error(R.drawable.icon_default_rectangle_image).into(vh.image);

        vh.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CartoonDetailActivity.startWithId(activity, item.bookid, item.image);
            }
        });
    }
}
