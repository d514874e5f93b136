/*
 * Supplies pages to a looping view pager by reporting 300 times the data size when loop is on and
 * mapping every adapter position back to a data index by modulo. Each page is built fresh through
 * a holder from the creator and bound to its item. After each update, finishUpdate moves the pager
 * off the first or last adapter position without animation, so setViewPager must be called before
 * the pager first updates.
 */
package com.bigkoo.convenientbanner.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.R;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.view.CBLoopViewPager;

import java.util.List;

public class LoopPagerAdapter<T> extends PagerAdapter {

    protected CBViewHolderCreator holderCreator;
    protected List<T>        dataList;

    private CBLoopViewPager viewPager;

    private boolean loop      = true;
    /**
     * With 5 items and looping on, getCount is 1500, and positions 0 to 1499 all map onto indices
     * 0 to 4.
     */
    private final int loopFactor = 300; // 无限循环系数

    public LoopPagerAdapter(CBViewHolderCreator holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        this.dataList = datas;
    }

    /**
     * Returns 0 when there is no data, so the modulo never divides by zero; position 7 with 5
     * items gives index 2.
     */
    public int getRealPosition(int position) {
        int realCount = getRealCount();
        return realCount == 0 ? 0 : position % realCount;
    }

    @Override
    public int getCount() {
        return loop ? getRealCount() * loopFactor : getRealCount();
    }

    public int getRealCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition = getRealPosition(position);
        // Passing null as the convertView means every page gets a new holder and view; views are
        // not reused.
        View view = getView(realPosition, null, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        int position = viewPager.getCurrentItem();
        // At either end of the virtual range the pager jumps to its own first or last item; with
        // 1500 pages, position 1499 is replaced.
        if (position == 0) {
            position = viewPager.getFristItem();
        } else if (position == getCount() - 1) {
            position = viewPager.getLastItem();
        }

        try {
            // An IllegalStateException here is swallowed, so the jump is skipped instead of
            // failing the update.
            viewPager.setCurrentItem(position, false);
        } catch (IllegalStateException e) {
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setViewPager(CBLoopViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder;
        if (convertView == null) {
            holder = (Holder) holderCreator.createHolder();
            convertView = holder.createView(parent.getContext());
            // The holder is stored under a tag id so that a passed-in convertView can recover it.
            convertView.setTag(R.id.cb_item_tag, holder);
        } else {
            holder = (Holder) convertView.getTag(R.id.cb_item_tag);
        }

        //数据为空则不绑定数据
        if (this.dataList != null && !this.dataList.isEmpty()) {
            // The position here is already a real data index, not an adapter position.
            holder.UpdateUI(parent.getContext(), position, dataList.get(position));
        }
        return convertView;

    }

}
