/*
 * Drives press-and-hold voice recording through this handler's message queue, where messages
 * numbered 0 to 8 mean press, release or timeout, cancel boundary crossed, volume, countdown tick,
 * too short, clear hint, and show or dismiss a dialog. handleMessage routes each message to a step
 * that updates the IMFragment's recording views and calls VoiceMessageManager. start must run
 * first, since it stores the fragment and creates the semaphore that beginRecord and
 * onTouchRelease trade permits through. A press starts recording, holds a wake lock and arms a
 * countdown. A release or the end of the countdown then stops, cancels or rejects the recording.
 */
package com.fenvonor.robot.phone.ui.im;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;

import com.fenvonor.huidu.R;
import com.fenvonor.robot.app.appbean.teacher.MyClassResult.Recommond;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;

import java.util.concurrent.Semaphore;

public class RecordHandler extends Handler{
	private IMFragment fragment;//录音区域UI等服务
	private long startTime;//录制计时
	private int countdown;//最后10秒计时
	/**
	 * start creates it with one permit; beginRecord adds one and each processed release takes one,
	 * so acquire blocks only when none is left.
	 */
	private Semaphore semaphore;//开启与停止的同步
	private int retryCount;
	
	private PowerManager powerManager;//电源管理器
	private PowerManager.WakeLock wakeLock;//电源锁
	
	/**
	 * onTouchRelease increments first, so only the first release after beginRecord passes (count
	 * 1); a repeat reaches 2 and is ignored.
	 */
	private synchronized boolean isRetryAllowed(){
		return retryCount <2;
	}
	
	private synchronized void incrementRetry(){
		retryCount++;
	}
	
	private synchronized void resetRetry(){
		retryCount = 0;
	}
	
	/**
	 * Until this runs, handleMessage drops every message because fragment is null.
	 */
	public void start(IMFragment fragment,  Recommond classTeacherInfo){
		this.fragment = fragment;
		this.semaphore = new Semaphore(1);
		getController().init(fragment.getActivity(),this,classTeacherInfo);
	}
	
	public void release(){
		getController().stopRecord();
	}
	
	
	@Override
	public void handleMessage(Message msg) {
		if(fragment == null){
			logDebug("IM Fragment 尚未添加");
			return;
		}
		switch(msg.what){
		case 0://按下
			onRecordPressed();
			break;
		case 1://抬起或超时
			onKeyUp(msg);
			break;
		case 2://越过取消边界
			onMoveOutOfCancelArea();
			break;
		case 3://音量变化
			handleVolumeMessage(msg);
			break;
		case 4://超时计时
			onTimeoutTick();
			break;
		case 5://录音太短
			onRecordTooShort();
			break;
		case 6://清除提示
			clearRecordHint();
			break;
		case 7:
			DialogHelper.getDialogFactory().showDialog(fragment.getActivity());
			break;
		case 8:
			DialogHelper.getDialogFactory().dismissDialog();
			break;
		default:
			break;
		}
	}

	private void handleVolumeMessage(Message msg) {
		getController().cancelRecord();
		setVolumeIcon( (Integer)msg.obj  );
	}
	
	/**录音-》拖出边界*/
	private void onMoveOutOfCancelArea() {
		logInfo("手指位置越过取消的边界");
		showRecordingUi();
	}
	
	private void clearRecordHint(){
		logInfo("清除录音提示消息");
		setSendAttVisible(false);
		cancelTimeout();//取消计时
	}
	
	/**录音太短*/
	private void onRecordTooShort(){
		logInfo("录音太短");
		showRecordingState();
		// The too-short hint stays up for 200 ms before message 6 hides it.
		sendEmptyMessageDelayed(6, 200L);
	}
	
	private void onKeyUp(Message msg) {
		logInfo("按键动作结束");
		releaseWakeLock();
		setSendAttVisible(false);
		// A press still queued means the finger lifted before the press was handled, so the press
		// is removed and no stop or cancel runs.
		if(hasMessages(0)){
			removeMessages(0);
		}else{
			onTouchRelease(msg.obj);
		}
	}
	
	private void setSendAttVisible(boolean visible){
		if(!isNull(fragment.rlSendAtt)) 
			fragment.rlSendAtt.setVisibility( visible?View.VISIBLE:View.GONE);
	}
	
	/**录音计时*/
	private void onTimeoutTick(){
		logWarning("接收到超时消息 剩余时间:" + countdown);
		// Counting from 10 at 49 s, ticks show 10 down to 1 over 49–58 s; the tick at 59 s posts
		// message 1 without obj, which onTouchRelease treats as a timeout about 60 s after the
		// press.
		if(countdown > 0){
			sendEmptyMessageDelayed(4, 1000L);
			setRecordingText(String.format("还可以录%d秒", countdown));
			countdown = countdown - 1;
		}else{
			setRecordingText("发送超时结束录制消息");
			sendEmptyMessageDelayed(1, 1000L);
		}
	}
	
	private void setRecordingText(String str){
		if(!isNull(fragment.tvAttRecording)) fragment.tvAttRecording.setText(str);
	}
	
	/**录音计时取消*/
	private void cancelTimeout(){
		logWarning("取消超时计时");
		// Also removes any pending tick, so a finished recording shows no more countdown text.
		sendEmptyMessage(8);
		if(hasMessages(4)) removeMessages(4);
	}
	
	private void startTimeout(){
		logInfo("开始超时计时");
		countdown = 10;
		sendEmptyMessageDelayed(4, 49000L);
	}
	
	private void onTouchRelease(Object releaseEvent){
		incrementRetry();
		if(!isRetryAllowed()) return;
		try{
			// If interrupted, it logs and still goes on to stop.
			semaphore.acquire();
		}catch(InterruptedException e){
			e.printStackTrace();
			logWarning("Semaphore需要一个start record 来释放");
		}
		// Only UP and CANCEL act; other actions fall through and do nothing.
		if(releaseEvent == null){//超时
			stopRecord();
			logWarning("录音超时自动结束");
		}else{
			MotionEvent event = (MotionEvent)releaseEvent;
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:// 抬起时发送录音消息
				//当录音取消标识已经开启时，不去发送消息，直接取消录音
				stopRecord();
				logInfo("抬起动作 ACTION_UP :"+""+ event.getY() + "  isCancel :" + ChatMessageManager.isCancelSend());
				break;
			case MotionEvent.ACTION_CANCEL:
				cancelRecord();
				logInfo("取消动作 ACTION_CANCEL");
				break;
			}
		}
	}
	
	private void onRecordPressed(){
		logInfo("按下录音按钮");
		acquireWakeLock();
		beginRecord();
		setRecordingText("手指上滑，取消发送");
		showRecordingUi();
		startTimeout();
	}
	
	private void showRecordingUi(){
		setSendAttVisible(true);
		setShortRecordVisible(false);
		setSendCancelVisible(ChatMessageManager.isCancelSend() );
		setSendVolumeVisible(!ChatMessageManager.isCancelSend() );
	}
	
	private void showRecordingState(){
		setSendAttVisible(true);
		setSendCancelVisible(false);
		setSendVolumeVisible(false );
		setShortRecordVisible(true);
	}
	
	private void setSendCancelVisible(boolean visible){
		if(!isNull(fragment.rlSendCancel)) 
			fragment.rlSendCancel.setVisibility( 
					visible ? View.VISIBLE: View.GONE);
	}
	
	private void setSendVolumeVisible(boolean visible){
		if(!isNull(fragment.rlSendVolume)) 
			fragment.rlSendVolume.setVisibility(visible?View.VISIBLE:View.GONE);
	}
	private void setShortRecordVisible(boolean visible){
		if(!isNull(fragment.rlMsgShortRecord)) 
			fragment.rlMsgShortRecord.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	private boolean isNull(View view ){
		return view == null ;
	}
	
	/**
	 * 根据音量设置图片
	 * @param flag 音量值，除以1000后得到级别
	 */
	private void setVolumeIcon(int flag){
		// Integer division gives the step: 3500 shows image 3, 999 gives 0 and image 1, 9000 gives
		// 9 and clamps to image 7, and any negative step shows image 1.
		int scale = flag /  1000;
		if(isNull(fragment.ivMsgVolume) ) return;
		switch( scale ){
		case 0:
		case 1:
			fragment.ivMsgVolume.setImageResource(R.drawable.im_msg_volume_1);break;
		case 2:
			fragment.ivMsgVolume.setImageResource(R.drawable.im_msg_volume_2);break;
		case 3:
			fragment.ivMsgVolume.setImageResource(R.drawable.im_msg_volume_3);break;
		case 4:
			fragment.ivMsgVolume.setImageResource(R.drawable.im_msg_volume_4);break;
		case 5:
			fragment.ivMsgVolume.setImageResource(R.drawable.im_msg_volume_5);break;
		case 6:
			fragment.ivMsgVolume.setImageResource(R.drawable.im_msg_volume_6);break;
		case 7:
			fragment.ivMsgVolume.setImageResource(R.drawable.im_msg_volume_7);break;
		default:
			if(scale < 0){
				fragment.ivMsgVolume.setImageResource(R.drawable.im_msg_volume_1);
			}
			if(scale > 7){
				fragment.ivMsgVolume.setImageResource(R.drawable.im_msg_volume_7);
			}
		}
	}
	
	/**按住时要保持屏幕一直亮着*/
	public void acquireWakeLock(){
		powerManager = (PowerManager)fragment.getActivity().
				getSystemService(Context.POWER_SERVICE);
		// A new lock is created on each press; ON_AFTER_RELEASE keeps the screen lit briefly after
		// release.
		wakeLock = powerManager.newWakeLock(PowerManager.ON_AFTER_RELEASE | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "RecordHandler");
		wakeLock.acquire();
	}
	
	public void releaseWakeLock(){
		try{
			if(wakeLock != null && wakeLock.isHeld()){
				wakeLock.release();
			}
		}catch(Exception e1){
			e1.printStackTrace();
		}
	}
	
	
	/** 开始录音的方法*/
	public void beginRecord(){
		startTime = System.currentTimeMillis();
		getController().startRecord(this);
		// Adds the permit that the next release acquires and resets the retry count so that
		// release is processed.
		semaphore.release();
		resetRetry();
	}
	
	/**停止录音的方法*/
	public void stopRecord(){
		long endTime = System.currentTimeMillis();
		// The cancel flag discards the recording at any length. Otherwise a recording under one
		// second, e.g. 800 ms, is rejected and released, and longer ones go to playMessage with
		// the end time.
		if (ChatMessageManager.isCancelSend()) {
            cancelRecord();
		} else {
			if ((endTime - startTime) < 1000L) {// 录制时间不足1s
				logInfo("过短无效的语音");
				sendEmptyMessage(5);
				getController().release();
			} else {
				logInfo("录音完成: " + endTime);
				sendEmptyMessage(6);
				getController().playMessage(endTime);
			}
		}
	}
	
	
	private void cancelRecord(){
		logInfo("取消录音");
		sendEmptyMessage(6);
		sendEmptyMessage(8);
		getController().release();
	}
	
	public VoiceMessageManager getController(){
		return VoiceMessageManager.getInstance();
	}

	/**
	 * Writes at ImLogger's warn level with a "RecordHandler:" prefix; logWarning uses debug and
	 * logDebug uses info.
	 */
	public void logInfo(String msg){
		ImLogger.getInstance().warn("RecordHandler:" + msg);
	}
	
	public void logWarning(String msg){
		ImLogger.getInstance().debug("RecordHandler:" + msg);
	}
	
	public void logDebug(String msg){
		ImLogger.getInstance().info("RecordHandler:" + msg);
	}
}
