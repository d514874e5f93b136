// Stand-in for ConvenientBanner 2.0.5 (com.bigkoo:convenientbanner, not served): the banner's
// ViewPager; it starts in the middle of the looped pages and reports taps by data index.
package com.bigkoo.convenientbanner.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.bigkoo.convenientbanner.adapter.LoopPagerAdapter;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

public class CBLoopViewPager extends ViewPager {

    private LoopPagerAdapter mAdapter;
    private boolean canLoop = true;
    private OnItemClickListener onItemClickListener;
    private float downX;
    private float downY;

    public CBLoopViewPager(Context context) {
        super(context);
    }

    public CBLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter, boolean canLoop) {
        mAdapter = (LoopPagerAdapter) adapter;
        this.canLoop = canLoop;
        mAdapter.setLoop(canLoop);
        mAdapter.setViewPager(this);
        super.setAdapter(mAdapter);
        setCurrentItem(getFristItem(), false);
    }

    public int getFristItem() {
        return canLoop ? mAdapter.getRealCount() : 0;
    }

    public int getLastItem() {
        return mAdapter.getRealCount() - 1;
    }

    public int getRealItem() {
        return mAdapter != null ? mAdapter.getRealPosition(super.getCurrentItem()) : 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (onItemClickListener != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    if (Math.abs(ev.getX() - downX) < slop && Math.abs(ev.getY() - downY) < slop) {
                        onItemClickListener.onItemClick(getRealItem());
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
