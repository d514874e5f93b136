/*
 * Shows a frame animation taken from XML attributes. Only the two-argument constructor reads the
 * animation and a resting image. playAnimation swaps the AnimationDrawable in and starts it, and
 * stopAnimation stops it and puts the resting image back.
 */
package com.fenvonor.robot.phone.ui.im.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fenvonor.base.log.Logger;
import com.fenvonor.huidu.R;

/**
 * 基于帧动画的ImageView
 */
public class AnimImageView extends ImageView{
	private AnimationDrawable animation;
	private int defaultResId; // 停止动画时的资源
	private final String TAG = "AnimImageView";
	private boolean logEnabled = true;

	public AnimImageView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}

	public AnimImageView(Context context, AttributeSet attrs){
		super(context, attrs);
		//获取资源的值
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AnimImageView);
		//动画图片
		int animId = a.getResourceId(R.styleable.AnimImageView_animImageView_animation, -1);
		//背景图位
		defaultResId = a.getResourceId(R.styleable.AnimImageView_animImageView_default, -1);
		// getResourceId returns -1 when the attribute is absent, so only a real id is shown;
		// otherwise the background is made transparent.
		if(defaultResId > 0){
			setImageResource(defaultResId);
		}else{
			//设置背景色
			setBackgroundColor(Color.TRANSPARENT);
		}
		if(animId > 0){
			animation = (AnimationDrawable)getResources().getDrawable(animId);
		}else{
			logDebug("没有设置动画资源");
		}
		a.recycle();
	}

	public AnimImageView(Context context){

		super(context);
	}

	/**
	 * 开始动画
	 */
	public void playAnimation(){

		// Views built with the one- or three-argument constructor never load an animation, so play
		// and stop only log.
		if(animation == null){
			logDebug("动画资源为空");
			return;
		}
		// Skipping an animation that is already running avoids restarting it from its first frame.
		if(animation.isRunning()){
			logDebug("动画已经在播放");
			return;
		}
		//动画图片设置给View
		setImageDrawable(animation);
		//开始动画
		animation.start();
	}

	/**
	 * 停止动画
	 */
	public void stopAnimation(){
		if(animation == null){
			logDebug("动画资源为空");
			return;
		}
		if(animation.isRunning()){
			//停止动画
			animation.stop();
			//设置默认图位
			setImageResource(defaultResId);
		}else{
			logDebug("动画尚未播放");
		}
	}

	public void logDebug(String msg){
		if(logEnabled){
			Logger.debug(TAG, msg);
		}
	}

}
