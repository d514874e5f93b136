package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder of one grid item that looks its child views up by id once and sets them by id.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<View>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public void setText(int viewId, String text) {
        TextView textView = findViewById(viewId);
        textView.setText(text);
    }

    public void setText(int viewId, String text, int colorRes) {
        TextView textView = findViewById(viewId);
        textView.setText(text);
        textView.setTextColor(itemView.getContext().getResources().getColor(colorRes));
    }

    public void setImageResource(int viewId, int resId) {
        ImageView imageView = findViewById(viewId);
        imageView.setImageResource(resId);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        findViewById(viewId).setOnClickListener(listener);
    }

    /**
     * One drawable beside the text: on the left when left is true, else on the right; 0 for none.
     */
    public void setCompoundDrawablesWithIntrinsicBounds(int viewId, int drawableRes, boolean left) {
        TextView textView = findViewById(viewId);
        textView.setCompoundDrawablesWithIntrinsicBounds(left ? drawableRes : 0, 0, left ? 0 : drawableRes, 0);
    }

    public void setCompoundDrawablesWithIntrinsicBounds(int viewId, int left, int top, int right, int bottom) {
        TextView textView = findViewById(viewId);
        textView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public void setCompoundDrawablesWithIntrinsicBounds(int viewId, int left, int top, Drawable right, int bottom) {
        TextView textView = findViewById(viewId);
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable(left), drawable(top), right, drawable(bottom));
    }

    private Drawable drawable(int drawableRes) {
        return drawableRes == 0 ? null : itemView.getContext().getResources().getDrawable(drawableRes);
    }
}
