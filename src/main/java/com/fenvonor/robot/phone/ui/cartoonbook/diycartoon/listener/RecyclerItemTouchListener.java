/*
 * Feeds RecyclerView touches into a GestureDetectorCompat backed by ItemGestureListener, which
 * calls back into this object's onItemClick and onItemLongClick. Subclasses override those two
 * empty methods to react to taps and long presses.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.diycartoon.listener;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {

    /**
     * Package-private so ItemGestureListener can look up the child under the touch point.
     */
    RecyclerView recyclerView;
    private GestureDetectorCompat gestureDetector;

    public RecyclerItemTouchListener(RecyclerView rv) {
        recyclerView = rv;
        gestureDetector = new GestureDetectorCompat(rv.getContext(), new ItemGestureListener(this));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false never claims the gesture, so the RecyclerView keeps scrolling and its
        // children still get the events.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public void onItemLongClick(RecyclerView.ViewHolder item) {

    }

    public void onItemClick(RecyclerView.ViewHolder item) {

    }
}
