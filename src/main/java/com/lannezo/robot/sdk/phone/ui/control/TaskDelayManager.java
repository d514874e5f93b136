/*
 * Runs timeout countdowns for the reading flow by choosing one kind of countdown from the camera
 * controller's state and the cartoon playback flags, then starting that kind's staged task.
 * startDelay is the entry point: it leaves a still-valid countdown running, or else cancels the
 * current one and asks decideDelayType for a type. scheduleDelay then turns that type into a
 * cached DelayTask through getDelayTask. Each type's task is built once and reused, and its stages
 * prompt the reader, pause the book or leave to the home screen when time runs out. currentTask
 * and currentType hold the one active countdown that these methods share.
 */
package com.lannezo.robot.sdk.phone.ui.control;

import android.text.TextUtils;

import com.lannezo.robot.sdk.ReadBookInterface2;
import com.lannezo.robot.sdk.app.doclog.DocSysLog;
import com.lannezo.robot.sdk.app.state.AppState;
import com.lannezo.robot.sdk.app.utils.CallbackDispatcher;
import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.core.utils.DelayScheduler;
import com.lannezo.robot.sdk.phone.core.utils.DelayTask;
import com.lannezo.robot.sdk.phone.core.utils.MessageUtil;
import com.lannezo.robot.sdk.phone.core.utils.PlaybackEndListener;
import com.lannezo.robot.sdk.phone.ui.capture.CameraFragment;
import com.lannezo.robot.sdk.phone.ui.capture.CameraFragment.HandleMode;
import com.lannezo.robot.sdk.phone.ui.cartoon.CartoonBookFragment;
import com.lannezo.robot.sdk.phone.ui.cartoon.CartoonManager2;
import com.lannezo.robot.sdk.phone.ui.cartoon.PopupType;
import com.lannezo.robot.sdk.phone.ui.reading.ReadingPrompt;
import com.lannezo.robot.sdk.phone.ui.reading.RingPlayer;
import com.lannezo.robot.utils.Log;

public class TaskDelayManager {
	/**
	 * Cached per-type tasks, built lazily on first request and reused by every later countdown of
	 * that type.
	 */
	DelayTask readTask;
	private DelayTask readPauseTask;
	private DelayTask downloadingTask;
	private DelayTask downloadProgressTask;
	private DelayTask regFailTask;
	private DelayTask changeTask;
	/**
	 * Built on the first getInstance call; every later call returns the same object.
	 */
	public static TaskDelayManager instance;
	/**
	 * The countdown last scheduled and its type; cancelDelay stops currentTask and isDuplicateTask
	 * reads currentType.
	 */
	private DelayTask currentTask;
	private DelayType currentType;

	public static TaskDelayManager getInstance() {
		if (instance == null) {
			instance = new TaskDelayManager();
		}
		return instance;
	}

	public synchronized void startDelay() {
		// A countdown that still applies keeps running rather than restarting, so the time it has
		// already counted is kept.
		if (isDuplicateTask()) {
			Log.d("TaskDelayManager", "remove Duplicate DelayTask:" + currentType);
			return;
		}
		// Stops the previous countdown before another one is chosen.
		cancelDelay();
		// In the camera's wait mode nothing new is scheduled, so the countdown stays cancelled and
		// currentType keeps its old value, which the log below prints.
		if (!TextUtils.equals(CameraController.getInstance().getCurMode(), HandleMode.wait.name())) {
			decideDelayType();
		}
		Log.d("TaskDelayManager", "begin.....type:" + currentType);
	}

	public void cancelDelay() {
		// Only stops the task; currentTask and currentType stay set, so a later isDuplicateTask
		// still sees the old type.
		if (currentTask != null) currentTask.cancel();
	}

	/**
	 * 为任务选择类型
	 */
	public void decideDelayType() {
		AppState state = CameraController.getInstance().getStatus();
		Log.d("TaskDelayManager", "beginDelayWrap.. task cur status is " + state.name());
		// Any state or flag combination not matched below stays none, which getDelayTask has no
		// task for.
		DelayType type = DelayType.none;
		switch (state) {
		case idle:
			type = DelayType.idle;
			break;
		case play_cartoon:
			{
				if(CartoonManager2.isChangeBookTime() && CameraController.getInstance().isCheckPageMode()){
				    	//正在更换绘本显示，不需要开始计时
				    	break;
				    }
					if (CameraController.getInstance().isCheckPageMode()) {
					    // Without online reading and without a local page, the book is waiting for
					    // content to download.
					    if (!CameraFragment.IS_USE_ONLINE_READ && !CameraController.getInstance().isCheckLocalPageMode()) {
					        MessageUtil.logDebug("wait_downloading");
					        type = DelayType.wait_downloading;
				        } else if (CartoonManager2.isReadPageEnd()) {
					        CallbackDispatcher.postStatus(30006);
					        MessageUtil.logDebug("\u9875\u9762\u9605\u8bfb\u7ed3\u675f");
					        type = DelayType.read;
					    } else if (!CartoonManager2.isPlaying() && !CartoonManager2.isLoading()) {
					        type = DelayType.read_pause;
					        MessageUtil.logDebug("isPlaying");
					    }
					} else if (CameraController.getInstance().isCheckDownloadMode()) {
					    type = DelayType.wait_download_progress;
					}
				break;
			}
		default:
			break;
		}
		scheduleDelay(type);
	}

	private void scheduleDelay(DelayType type) {
		currentType = type;
		// Types with no case in getDelayTask, such as idle, msg and none, yield null, so only the
		// error is logged and no countdown runs.
		currentTask = getDelayTask(type);
		if (currentTask != null) {
			currentTask.start();
		} else {
			Log.e("TaskDelayManager", "beginDelay cur is null");
		}
	}

	private boolean isDuplicateTask() {
		boolean isRepeat = false;
		// The reg-fail countdown is kept while the fragment still reports a failed check, and the
		// read countdown is kept while the page is still at its end.
		if (currentType == DelayType.read_reg_fail && CameraController.getInstance().getCameraFragment() != null && CameraController.getInstance().getCameraFragment().isFailChecked()) {
			isRepeat = true;
			Log.d("TaskDelayManager", "miss read_reg_fail");
		} else if (currentType == DelayType.read && CameraController.getInstance().isCheckPageMode() && CartoonManager2.isReadPageEnd()) {
			isRepeat = true;
			Log.d("TaskDelayManager", "miss read");
		}
		return isRepeat;
	}

	private DelayTask getDelayTask(DelayType type) {
		DelayTask result = null;
		// Delays are read when a task is first built, so a later change to nrTimeOut does not
		// reach an already cached readTask.
		switch (type) {
		case read:
			if (readTask == null) {
				// Three stages each wait nrTimeOut * 1000 ms, so nrTimeOut 10 gives 10000 ms per
				// stage. The first two play a timeout prompt, the card prompt when the controller
				// is checking, and the third plays the exit prompt.
				readTask = DelayScheduler.schedule(new Runnable() {
					public void run() {
						if (CameraController.getInstance().getStatus() == AppState.play_cartoon) {
							CallbackDispatcher.postStatus(10019);
							if (!CameraController.getInstance().getChecking()) {
								ReadingPrompt.L_READ_TIMTOUT.randomPage();
								RingPlayer.getInstance().playRing(ReadingPrompt.L_READ_TIMTOUT);
							} else {
								ReadingPrompt.L_CARD_TIMTOUT.randomPage();
								RingPlayer.getInstance().playRing(ReadingPrompt.L_CARD_TIMTOUT);
							}
						} else {
							// Once no cartoon is playing, readTask is cancelled instead of
							// prompting.
							readTask.cancel();
						}
					}
				}, ReadBookInterface2.getReadBookOption().nrTimeOut * 1000)
					.then(new Runnable() {
						public void run() {
							if (CameraController.getInstance().getStatus() == AppState.play_cartoon) {
								CallbackDispatcher.postStatus(10020);
								if (!CameraController.getInstance().getChecking()) {
									ReadingPrompt.L_READ_TIMTOUT.randomPage();
									RingPlayer.getInstance().playRing(ReadingPrompt.L_READ_TIMTOUT);
								} else {
									ReadingPrompt.L_CARD_TIMTOUT.randomPage();
									RingPlayer.getInstance().playRing(ReadingPrompt.L_CARD_TIMTOUT);
								}
							}
						}
					}, ReadBookInterface2.getReadBookOption().nrTimeOut * 1000)
					.then(new Runnable() {
						public void run() {
						    // If the book screen has already left to home, no second exit is
						    // started.
						    if (CartoonBookFragment.isExitToHome()) {
						        Log.d("TaskDelayManager", "CartoonBookFragment has exit ... ");
						        return;
						    }
							// The reset and the camera release wait until the exit prompt has
							// finished playing.
							RingPlayer.getInstance().playRingWithListener(ReadingPrompt.L_READING_FAIL_EXIT, new PlaybackEndListener() {
								@Override
								public void onEnd() {
									MessageUtil.logDebug("\u8d85\u65f6\u9605\u8bfb\u6d41\u7a0b\u9000\u51fa");
									CallbackDispatcher.postError(10015);
									CameraController.getInstance().resetToIdle();
									CameraController.getInstance().releaseCamera();
								}
							});
						}
					}, ReadBookInterface2.getReadBookOption().nrTimeOut * 1000);
			}
			result = readTask;
			break;
		case read_pause:
			if (readPauseTask == null) {
				readPauseTask = DelayScheduler.schedule(new Runnable() {
					public void run() {

					}
				}, 20000L)
					.then(new Runnable() {
						public void run() {
						}
					}, 20000L)
					.then(new Runnable() {
						// Stage three of the pause countdown leaves the book with the
						// pause_overtime popup unless the screen has already exited.
						public void run() {
						    if (CartoonBookFragment.isExitToHome()) {
                                Log.d("TaskDelayManager", "CartoonBookFragment has exit ... ");
                                return;
                            }
							CartoonBookFragment.exitToHome(PopupType.pause_overtime);
						}
					}, 20000L);
			}
			result = readPauseTask;
			break;
		case wait_downloading:
			if (downloadingTask == null) {
				// Unless cancelled first, exits with the download_fail popup after 180000 ms.
				downloadingTask = DelayScheduler.schedule(new Runnable() {
					public void run() {
						CartoonBookFragment.exitToHome(PopupType.download_fail);
					}
				}, 180000L);
			}
			result = downloadingTask;
			break;
        case wait_download_progress:
          if (downloadProgressTask == null) {
              // Fires after 20000 ms. In download mode getLevel works as a strike count: a level
              // of 0 becomes 1 and the watch is re-armed, while a level of 1 or more exits.
              downloadProgressTask = DelayScheduler.schedule(new Runnable() {
                  public void run() {
                      if (CameraController.getInstance().isCheckDownloadMode()) {
                          if (CameraController.getInstance().getLevel() < 1) {
                              DocSysLog.logTagged(
                                  "TaskDelayManager",
                                  "now net status is not right ... will add error count ... "
                                      + CameraController.getInstance().getLevel());
                              CameraController.getInstance()
                                  .setLevel(CameraController.getInstance().getLevel() + 1);
                          } else {
                              DocSysLog.logTagged("TaskDelayManager",
                                  "now net status is not right ... will exit ... ");
                              // Exits through the camera fragment when there is one; otherwise the
                              // controller is reset and the camera released directly.
                              if (CameraController.getInstance().getCameraFragment() != null) {
                                  CameraController.getInstance().getCameraFragment()
                                      .exitToHome();
                              } else {
                                  CameraController.getInstance().resetToIdle();
                                  CameraController.getInstance().releaseCamera();
                              }
  
                          }
  
                          // startDelay is posted, not called, so the next delay is chosen after
                          // this callback returns; the cached downloadProgressTask is then started
                          // again if download mode still holds.
                          CoreServices.getSecondaryConfig().post(new Runnable() {
                              @Override
                              public void run() {
                                  TaskDelayManager.getInstance().startDelay();
                              }
                          });
  
                      } else {
                          // Outside download mode the watchdog only logs and does not re-arm
                          // itself.
                          DocSysLog.logTagged("TaskDelayManager", "now status is not right ... ");
                      }
                  }
  
              }, 20000L);
          }
          result = downloadProgressTask;
          break;
		case read_reg_fail:
			if (regFailTask == null) {
				// Pauses the book after 5000 ms, then exits with the reg_failed_overtime popup
				// after a 13000 ms second stage.
				regFailTask = DelayScheduler.schedule(new Runnable() {
					public void run() {
						CartoonBookFragment.pauseBook();
					}
				}, 5000L)
					.then(new Runnable() {
						public void run() {
						    CartoonBookFragment.exitToHome(PopupType.reg_failed_overtime);
						}
					}, 13000L);
			}
			result = regFailTask;
			break;
		case read_change:
		    if (changeTask == null) {
		        changeTask = DelayScheduler.schedule(new Runnable() {
                    public void run() {
                        CoreServices.getStore().runOnMain(new Runnable() {
                            public void run() {
                            }
                        });
                    }
                }, 20000L)
                .then(new Runnable() {
                    public void run() {
                        // The change-book flag is cleared before exiting, so decideDelayType no
                        // longer treats the book as being changed.
                        CartoonManager2.setChangeBookTime(false);
                        //超时没有换掉，直接退出页面
                        CartoonBookFragment.exitToHome(PopupType.changeBook);
                    }
                }, 15000L);
		    }
		    result = changeTask;
		    break;
		default:
			break;
		}
		return result;
	}

}
