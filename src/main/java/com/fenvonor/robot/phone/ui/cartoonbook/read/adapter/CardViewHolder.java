/*
 * Holds the views of one card cell and routes taps on it to the adapter's OnCardClickListener. The
 * handlers are set once per holder and look up getAdapterPosition and the card name when the event
 * happens, so a recycled holder reports the position it currently shows. clickListener is read at
 * that moment too, so a listener set after holders exist still works.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.read.adapter;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.cartoonbook.read.view.PercentageRing;

class CardViewHolder extends RecyclerView.ViewHolder {
    final CardListAdapter adapter;
    ConstraintLayout container;
    ImageView cover;
    ImageView selectedMark;
    TextView title;
    PercentageRing progressRing;
    View shade;

    public CardViewHolder(final CardListAdapter adapter, @NonNull View itemView) {
        super(itemView);
        this.adapter = adapter;
        cover = (ImageView) itemView.findViewById(R.id.iv_cartoon_cover);
        selectedMark = (ImageView) itemView.findViewById(R.id.img_card_added_mark);
        title = (TextView) itemView.findViewById(R.id.tv_booktitle_in_list);
        container = (ConstraintLayout) itemView.findViewById(R.id.cl_container);
        progressRing = (PercentageRing) itemView.findViewById(R.id.grading_arc_view);
        shade = itemView.findViewById(R.id.view_shade);

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (adapter.clickListener != null) {
                    adapter.clickListener.onCardLongClick(adapter.cards.get(getAdapterPosition()).getName(),
                            getAdapterPosition());
                }
                // Returning false leaves the long press unconsumed, so the framework can still
                // deliver the normal click when the finger lifts.
                return false;
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.clickListener != null) {
                    adapter.clickListener.onCardClick(adapter.cards.get(getAdapterPosition()).getName(),
                            getAdapterPosition());
                }
            }
        });
    }

}
