/*
 * A TextSwitcher that cycles through a list of strings, sliding each new line up from below while
 * the old one slides out upward. The constructor reads size, padding, delay, duration and color
 * from XML, then calls setup, so makeView sees those values. startScroll posts message 1001, whose
 * handler shows the next string and reposts itself every switchDelay ms. stopScroll sends 1002,
 * which drops pending 1001 messages. A tap on the visible line reports its list position to
 * listener.
 */
package com.fenvonor.robot.phone.ui.mainpage.main;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.fenvonor.huidu.R;

import java.util.ArrayList;

public class AutoScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
	ArrayList<String> texts;
	Handler handler;
	int switchDelay = 1000;

	private int animDuration = 300;
	private float textSize = 24;
	private int padding = 20;
	private int textColor = Color.BLACK;
	private Context context;

	public AutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoScrollTextView);
		// The default is 24sp converted to pixels, which is why makeView applies the size with
		// COMPLEX_UNIT_PX rather than scaling it again.
		textSize = a.getDimension(R.styleable.AutoScrollTextView_autoScrollTextView_textSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24,
				context.getResources().getDisplayMetrics()));
		// Unlike textSize, this fallback of 20 is taken as raw pixels.
		padding = (int) a.getDimension(R.styleable.AutoScrollTextView_autoScrollTextView_padding, 20);
		switchDelay = a.getInteger(R.styleable.AutoScrollTextView_autoScrollTextView_switchDelay, 1000);
		animDuration = a.getInteger(R.styleable.AutoScrollTextView_autoScrollTextView_animDuration, 300);
		textColor = a.getColor(R.styleable.AutoScrollTextView_autoScrollTextView_textColor, Color.BLACK);
		a.recycle();
		setup();//因为需要再设置完属性后执行此方法，所以放到此处
	}

	public AutoScrollTextView(Context context) {
		this(context, null);
		this.context = context;
	}


	private void setup() {
		texts = new ArrayList<String>();
		
		handler = new Handler() {
			
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1001://显示下一条
					if (texts.size() > 0) {
						// Example with three texts after setTexts: the index goes 0, 1, 2, then 3
						// % 3 wraps back to the first string.
						currentIndex++;
						setText(texts.get(currentIndex % texts.size()));
					}
					// This is reposted even when the list is empty, so the loop keeps ticking
					// until stopScroll runs.
					handler.sendEmptyMessageDelayed(1001, switchDelay);
					break;
				case 1002://停止显示
					handler.removeMessages(1001);
				}
			}
		};
		setFactory(this);
		// New lines enter from 300 px below their resting place, and old ones leave 300 px upward.
		Animation in = new TranslateAnimation(0, 0, 300, 0);
		in.setDuration(animDuration);
		in.setInterpolator(new AccelerateInterpolator());
		Animation out = new TranslateAnimation(0, 0, 0, -300);
		out.setDuration(animDuration);
		out.setInterpolator(new AccelerateInterpolator());
		setInAnimation(in);
		setOutAnimation(out);
	}

	public void setTexts(ArrayList<String> texts) {
		this.texts.clear();
		this.texts.addAll(texts);
		// Resetting to -1 makes the next tick show the first string, but it does not start or stop
		// scrolling.
		this.currentIndex = -1;
	}

	public void startScroll() {
		// Dropping queued ticks first keeps repeated startScroll calls from running several loops
		// at once.
		handler.removeMessages(1001);
		handler.sendEmptyMessage(1001);
	}
	
	public void stopScroll(){
		handler.sendEmptyMessage(1002);
	}

	int currentIndex = -1;

	@Override
	public View makeView() {
		TextView t = new TextView(context);
		t.setGravity(Gravity.CENTER_VERTICAL
				| Gravity.LEFT);
		t.setMaxLines(1);
		t.setPadding(padding, padding, padding, padding);
		t.setTextColor(textColor);
		t.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		t.setClickable(true);
		t.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The index -1 means no line has been shown yet, so a tap then is ignored.
				if(listener!=null&&texts.size()>0&&currentIndex!=-1){
					listener.onTextClick(currentIndex%texts.size());
				}
			}
		});
		return t;
	}
	
	/**
	 * While this is null, taps on the text do nothing.
	 */
	OnTextClickListener listener;

}
