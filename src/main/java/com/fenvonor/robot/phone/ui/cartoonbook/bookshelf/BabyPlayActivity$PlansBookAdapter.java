package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonor.robot.app.appbean.cartoon.BabyPlanResult;
import com.fenvonor.robot.app.util.RecyclerViewWrapper;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;

/**
 * List of the books in one month's plan, shown under the banner header.
 */
class BabyPlayActivity$PlansBookAdapter extends RecyclerViewWrapper<BabyPlanResult.BookRecommend> {
    final BabyPlayActivity activity;

    public BabyPlayActivity$PlansBookAdapter(BabyPlayActivity activity, Context context, RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        super(context, recyclerView, layoutManager);
        this.activity = activity;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_play_book_plans, parent, false);
        return new BabyPlayActivity$PlansBookAdapter$ViewHolder(this, view);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder h, BabyPlanResult.BookRecommend item) {
        BabyPlayActivity$PlansBookAdapter$ViewHolder holder = (BabyPlayActivity$PlansBookAdapter$ViewHolder) h;
        // Adds a fixed resize query to the cover URL. The default book image shows until loading
        // finishes.
        ServiceLocator.getImageManager(this.context).load(item.image + "?imageView2/0/w/120").placeholder(R.drawable.book_default).into(holder.image);
        holder.name.setText(item.name);
        // The marker shows only for books flagged isadd.
        holder.isOwner.setVisibility(item.isadd ? View.VISIBLE : View.GONE);
        holder.readTimes.setText(item.readtimes + "次");
        // A new listener is set on every bind, so a recycled row opens the book it currently
        // shows.
        holder.itemView.setOnClickListener(new BabyPlayActivity$PlansBookAdapter$1(this, item));
    }
}
