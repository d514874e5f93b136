/*
 * Turns detected gestures into item callbacks on RecyclerItemTouchListener. Each handler finds the
 * child view under the touch point in the listener's recyclerView and, if there is one, passes its
 * ViewHolder to onItemClick or onItemLongClick. Touches between or outside items reach no
 * callback.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.diycartoon.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {
    final RecyclerItemTouchListener touchListener;

    ItemGestureListener(RecyclerItemTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        View cv = touchListener.recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (cv != null) {
            RecyclerView.ViewHolder item = touchListener.recyclerView.getChildViewHolder(cv);
            touchListener.onItemClick(item);
        }
        // Returning true marks the tap as handled whether or not an item was hit.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        View cv = touchListener.recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (cv != null) {
            RecyclerView.ViewHolder item = touchListener.recyclerView.getChildViewHolder(cv);
            touchListener.onItemLongClick(item);
        }
    }
}
