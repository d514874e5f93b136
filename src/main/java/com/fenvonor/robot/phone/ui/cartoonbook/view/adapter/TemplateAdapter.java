package com.fenvonor.robot.phone.ui.cartoonbook.view.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Item source of a HorizontalPickerView: the picker inflates layoutId once per item and hands the
 * view to getItemView. A subclass either overrides getItemView(int, View), or convert(), which
 * gets the item view wrapped in a BasicViewHolder. The list may be null (no items).
 */
public abstract class TemplateAdapter<T> {
    protected Context mContext;
    protected List<T> mDatas;
    protected int mLayoutId;

    public TemplateAdapter(Context context, List<T> datas, int layoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.mLayoutId = layoutId;
    }

    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    public int getLayoutId() {
        return mLayoutId;
    }

    public View getItemView(int position, View convertView) {
        convert(new BasicViewHolder(convertView), getItem(position), position);
        return convertView;
    }

    public void convert(BasicViewHolder holder, T item, int position) {
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getItemView(BasicViewHolder holder, int viewId) {
        return (V) holder.getView(viewId);
    }

    /**
     * Sets the text of a tab whose arrow is the drawable the item layout gives the TextView.
     */
    public void setTextWArrow(int viewId, String text, BasicViewHolder holder) {
        TextView textView = getItemView(holder, viewId);
        textView.setText(text);
    }

    /**
     * The item view with its child views looked up once by id.
     */
    public static class BasicViewHolder {
        private final SparseArray<View> views = new SparseArray<View>();
        public final View itemView;

        public BasicViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public View getView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            return view;
        }
    }
}
