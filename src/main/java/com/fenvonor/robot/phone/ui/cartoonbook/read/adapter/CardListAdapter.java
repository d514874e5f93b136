/*
 * Feeds card entries into a two-column grid, sizing each cell to the screen and drawing it
 * according to mode. In "AddCard" mode position 0 is a fixed add tile, and other cells may show a
 * progress ring and a shade. In "SelectCard" mode each cell shows a selected mark from the card's
 * addCard flag. The list is held by reference, so the owning screen edits it and calls notify.
 * Clicks reach OnCardClickListener through CardViewHolder, which reads clickListener and cards
 * from this adapter.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.read.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenvonor.robot.app.appbean.readcard.MyCardResult;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.util.ScreenUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class CardListAdapter extends RecyclerView.Adapter {
    List<MyCardResult.BooklistBean> cards;
    int itemSize;
    Context context;
    int spacing;
    OnCardClickListener clickListener;
    PercentageRingListener ringListener;
    String mode;

    public CardListAdapter(List<MyCardResult.BooklistBean> cards, String from, Context context) {
        this.context = context;
        spacing = ScreenUtil.dpToPx(context, 20.0F);
        // Two columns with three gaps (left, middle and right). For example, a 1080px-wide screen
        // with 60px spacing gives (1080 - 180) / 2 = 450px per cell.
        itemSize = (ScreenUtil.getScreenWidth(context) - spacing * 3) / 2;
        this.cards = cards;
        this.mode = from;
    }

    public void setCardClickListener(OnCardClickListener listener) {
        this.clickListener = listener;
    }

    public void setRingListener(PercentageRingListener listener) {
        this.ringListener = listener;
    }

    public CardViewHolder createCardViewHolder(@NonNull ViewGroup parent, int viewType) {
        View coverItemView = LayoutInflater.from(context).inflate(R.layout.layout_recyclerview_cardlist_item,
                null);
        // The holder keeps a reference to this adapter so its click handlers can read the current
        // listener and list.
        return new CardViewHolder(this, coverItemView);

    }

    public void bindCardViewHolder(@NonNull CardViewHolder holder, final int position) {
        // The cast requires container and title to sit inside a RelativeLayout in the item layout.
        // Both get the square cell width, and container also gets the same height.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.container.getLayoutParams();
        params.width = itemSize;
        params.height = itemSize;
        holder.container.setLayoutParams(params);

        RelativeLayout.LayoutParams txtParams = (RelativeLayout.LayoutParams) holder.title.getLayoutParams();
        txtParams.width = itemSize;
        holder.title.setLayoutParams(txtParams);

        // Any other mode value draws nothing beyond the sizes set above.
        if (TextUtils.equals(mode, "AddCard") && cards != null) {
            // Position 0 always shows the add drawable yet still reads its title from
            // cards.get(0), so the list must hold an entry there.
            if (position == 0) {
                Glide.with(holder.cover.getContext())
                        .load(Integer.valueOf(R.drawable.ic_add_card))
                        .into(holder.cover);
                holder.title.setText(cards.get(position).getName());
                holder.progressRing.setVisibility(View.GONE);
                holder.shade.setVisibility(View.GONE);
            } else {
                if (cards.get(position) != null && cards.get(position).isShowCircle()) {
                    holder.progressRing.setVisibility(View.VISIBLE);
                    if (ringListener != null) {
                        // The listener receives the ring view each time such a cell is bound, so
                        // it can be called more than once for a position as the grid scrolls.
                        ringListener.onRingReady(holder.progressRing);
                    }
                } else {
                    holder.progressRing.setVisibility(View.GONE);
                }

                if (cards.get(position) != null && cards.get(position).isShowShade()) {
                    holder.shade.setVisibility(View.VISIBLE);
                } else {
                    holder.shade.setVisibility(View.GONE);
                }
                if (cards.get(position) != null) {
                    holder.title.setText(cards.get(position).getName());
                    Glide.with(context)
                            .load(cards.get(position).getImage())
                            .into(holder.cover);
                }
            }
        } else if (TextUtils.equals(mode, "SelectCard") && cards != null
                && cards.get(position) != null) {
            holder.title.setText(cards.get(position).getName());
            Glide.with(context)
                    .load(cards.get(position).getImage())
                    .into(holder.cover);
            if (cards.get(position).isAddCard()) {
                holder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMark.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // cards must not be null here, even though the bind method checks for it.
        return cards.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindCardViewHolder((CardViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCardViewHolder(parent, viewType);
    }
}
