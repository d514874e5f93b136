/*
 * ScrollView whose height follows its content but is capped at half the screen height, after which
 * the content scrolls.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.diycartoon.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.ScrollView;

/**
 * ScrollView 自适应高度,内容超过屏幕高度一半时,滚动
 */
public class MaxHeightScrollView extends ScrollView {

	private Context context;


	public MaxHeightScrollView(Context context) {
		super(context);
		setContext(context);
	}

	public MaxHeightScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setContext(context);
	}

	public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setContext(context);
	}

	private void setContext(Context context) {
		this.context = context;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		try {
			// The cast needs an Activity context; with any other context it throws, the trace is
			// printed and the caller's height spec is used unchanged.
			Display defaultDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
			DisplayMetrics outMetrics = new DisplayMetrics();
			defaultDisplay.getMetrics(outMetrics);
			// The parent's height spec is replaced, not combined: on a 1920 px tall screen this
			// gives AT_MOST 960, so shorter content wraps and longer content stops at 960 px and
			// scrolls.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(outMetrics.heightPixels / 2, MeasureSpec.AT_MOST);//此处替换高度值
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
