package com.fenvonor.robot.phone.ui.cartoonbook.diycartoon.listener;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Drag to reorder the pages of a grid. Drags are started by the caller (ItemTouchHelper.startDrag
 * on a long press), not by the helper itself. Each move goes to the swipe listener, and the action
 * listener runs once the dragged item is dropped.
 */
public class ReorderTouchCallback extends ItemTouchHelper.Callback {
    private final OnSwipeListener swipeListener;
    private OnActionListener actionListener;

    public ReorderTouchCallback(OnSwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    public ReorderTouchCallback setOnActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        swipeListener.onSwipeMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        swipeListener.onSwipe(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (actionListener != null) {
            actionListener.onAction();
        }
    }
}
