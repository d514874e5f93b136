/*
 * Drives page-by-page voice recording of a picture book and then uploads the result as a published
 * book, a DIY book or a draft. The recorder is created in onPlayerReady, and every control handler
 * then goes through it. Starting a page's recording runs startRunnable, which restarts a
 * per-second tick that counts up to a 180-second cap, blinks an icon and updates the time labels.
 * Stopping runs stopRunnable and refreshes the page UI through onPageChanged. Lifecycle callbacks
 * finish, pause or resume recording, and a call-state listener toggles playback of the recorded
 * audio when the phone rings.
 */
package com.fenvonor.robot.phone.ui.cartoonbook;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonor.base.log.Logger;
import com.fenvonor.recorder.RecordError;
import com.fenvonor.recorder.RecordListener;
import com.fenvonor.robot.app.appbean.cartoon.SearchAudioResult;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.CompletionCallback;
import com.fenvonor.robot.phone.util.DateUtils;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.PackageUtils;
import com.fenvonor.robot.phone.util.PlayerState;
import com.fenvonor.robot.phone.util.ReadyCallback;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.dialog.ConfirmCallback;
import com.fenvonor.robot.phone.ui.mine.second.ProductFeedbackActivity;
import com.fenvonor.robot.sdk.stats.StatisticsManager;

import java.util.HashMap;

public class CartoonRecordActivityFragment extends BaseCartoonFragment {

  /**
   * Passed both to progressTimer.start and to progressTimer.cancel, so the same value must be used
   * for both calls. tickRunnable counts each tick as one second.
   */
  static int frameDelay = 1;
  /**
   * Reset to 0 by startRunnable and incremented once per tick. It feeds the time limit check and
   * the player's record duration.
   */
  int elapsedSeconds = 0;

  /**
   * Stays null until onPlayerReady runs. toggleRecording, stopRecordingOnPause and onDestroy check
   * for null, but the click handlers assume the recorder exists.
   */
  RecordManager recorder;
  /**
   * Lets the first onStart skip resuming, because nothing has been paused yet. Every later onStart
   * resumes recording that onStop paused.
   */
  boolean firstResume = true;
  /**
   * Kept so onDestroyView can unregister the same listener instance that onCreateView registered.
   */
  PhoneStateListener phoneListener;

  String agreementText = "版权声明\n"
      + "    绘读平台的所有内容均由用户自主上传制作，以学习交流为目的，没有任何商业和盈利成分，也不会出售带有版权的内容。\n"
      + "    如果您觉得我们的故事侵犯了您的版权，请联系我们，经核实后我们将第一时间下线侵权内容。\n"
      + "    文章内容仅代表作者本人的观点，与本站立场无关。\n"
      + "    使用绘读App，需要连接网络获取绘本故事内容，不会要求您提供敏感的个人信息。";

  /**
   * Registers for call-state changes before the base class builds the view. The registration lasts
   * until onDestroyView.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Logger.debug("CartoonRecordActivity", "onCreateView");
    // 来电响铃时切换试听的播放状态
    ((TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE))
        .listen(phoneListener = new PhoneStateListener() {
          @Override
          public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // Only RINGING acts, and it toggles playback through onPlayPauseClick. Idle and
            // off-hook are ignored, so playback is not restarted after the call ends.
            switch (state) {
              case TelephonyManager.CALL_STATE_RINGING:
                onPlayPauseClick(null);
                break;
              default:
                break;
            }
          }
        }, PhoneStateListener.LISTEN_CALL_STATE);
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // A null check ensures the listener is unregistered at most once. Passing LISTEN_NONE stops
    // the callbacks, and clearing the field marks the listener as removed.
    if (phoneListener != null) {
      ((TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE))
          .listen(phoneListener, PhoneStateListener.LISTEN_NONE);
      phoneListener = null;
    }
  }

  /**
   * Wired to the next control. On the last page it submits the book instead of moving on.
   * Otherwise it lets the recorder handle the current page through startRecording, advances the
   * page and refreshes the controls.
   */
  public void bindViews(View view) {
    if (recorder.isLastPage()) {
      submitRecording();
    } else {
      // The loading dialog shown here is dismissed by startRunnable, which is passed to
      // stopOrFinish.
      if (recorder.isRecording() && !recorder.hasNextRecord()) {
        DialogHelper.getDialogFactory().showLoading(getContext());
      }
      // The start time is captured only to log how many milliseconds the page switch took.
      long time = System.currentTimeMillis();
      // Called before nextPage, so stopOrFinish runs while the current page is still selected.
      startRecording();
      player.nextPage();
      refreshPageInfo();
      Logger.debug("CartoonRecordActivity", "next: " + (System.currentTimeMillis() - time));
    }
  }

  /**
   * Mirrors the next-page path, but has no last-page check and no loading dialog.
   */
  public void onPrevClick(View view) {
    startRecording();
    player.previousPage();
    refreshPageInfo();
  }

  /**
   * Toggles the recorder's paused flag for auditioning. refreshPageInfo then redraws the icons
   * that depend on isPaused.
   */
  public void onAuditionClick(View view) {
    recorder.togglePause();
    refreshPageInfo();
  }

  /**
   * A playing state pauses playback, and the pauseing state replays the current page's record. Any
   * other state only refreshes the UI. The phone listener calls this with a null view.
   */
  public void onPlayPauseClick(View view) {
    PlayerState state = recorder.getPlayer().getState();
    if (state == PlayerState.playing) {
      recorder.getPlayer().pause();
    } else if (state == PlayerState.pauseing) {
      recorder.playCurrentRecord();
    }
    refreshPageInfo();
    return;
  }

  @Override
  public void onStart() {
    super.onStart();
    if (!ServiceLocator.getEngine().getCopyrightAgreed(false)) {
      DialogHelper.getDialogFactory().showIndexedDialog(getActivity(), "版权声明", R.layout.choice_dialog, "同意", "取消",
          agreementText, new ConfirmCallback() {
            @Override
            public void onConfirm(boolean awakeDirectively) {
              ServiceLocator.getEngine().setCopyrightAgreed(true);
              // On the first start this only clears the flag. On later starts it resumes recording
              // that onStop paused.
              if (firstResume) {
                firstResume = false;
              } else {
                toggleRecording(true);
              }
            }
            @Override
            public void onCancel(boolean cancel) {
              getActivity().finish();
            }
          }, false);
    } else {
      if (firstResume) {
        firstResume = false;
      } else {
        toggleRecording(true);
      }
    }
  }

  /**
   * Leaving the foreground finishes any in-progress page recording rather than just pausing it.
   */
  @Override
  public void onPause() {
    super.onPause();
    stopRecordingOnPause();
  }

  /**
   * Pauses the recorder only if it still reports recording. onStart reverses this through
   * toggleRecording(true).
   */
  @Override
  public void onStop() {
    super.onStop();
    toggleRecording(false);
  }

  /**
   * Releases the recorder if onPlayerReady ever created it.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (recorder != null) {
      recorder.stopRecord();
    }
  }

  /**
   * Backing out does not leave directly; it goes through the exit confirmation in hideControls.
   */
  public void onBackClick(View view) {
    hideControls();
  }

  /**
   * Shows an exit confirmation whose text depends on the book. The default text warns about
   * unrecorded pages, and a fully recorded book gets the not-yet-published text instead. Both say
   * that leaving saves the book to drafts.
   */
  public void hideControls() {
    String text  = "监测到您有未录音的页面,现在退出会将您录制的绘本保存在草稿箱,下次进入可以直接进入草稿箱修改。";
    if (player.getBookManager().getBook().isFullRecord()) {
      text = "此绘本您还没有发布,现在退出会将您录制的绘本保存在草稿箱,下次进入可以直接进入草稿箱修改。";
    }
    ToastUtil.showConfirmDialog(getContext(), text, "提示", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        // 点击退出
        String timeNow = DateUtils.currentDateTime();
        String phone = ServiceLocator.getEngine().getUserPhone();
        String bookName = player.getTitle();
        HashMap<String, String> map = new HashMap<>();
        map.put("BookName",bookName);
        map.put("ClickTime",timeNow);
        map.put("PhoneNumber",phone);
        StatisticsManager.getInstance().onEventWithParams(getContext(),"RecordingSubmitFailure", map);

        // With the intent flag, the activity waits for the draft upload callback before setting
        // RESULT_OK and finishing. Without the flag, it finishes at once and sets no result.
        if(IntentExtras.hasFlag(getActivity())) {
          DialogHelper.getDialogFactory().showLoading(getActivity());
          ToastUtil.show("正在保存，请等待...");
          // The Runnable runs after the upload completes. It dismisses the loading dialog shown
          // just above and then returns RESULT_OK.
          recorder.uploadRecord(getContext(), SearchAudioResult.Status.DRAFT.getType(), new Runnable() {
            @Override
            public void run() {
              DialogHelper.getDialogFactory().dismissLoading();
              getActivity().setResult(Activity.RESULT_OK);
              getActivity().finish();
            }
          });
        } else {
          recorder.uploadRecord(getContext(), SearchAudioResult.Status.DRAFT.getType());
          getActivity().finish();
        }
      }
    }, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        // The continue button only logs its event and closes the dialog, so recording state is
        // untouched.
        String timeNow = DateUtils.currentDateTime();
        String phone = ServiceLocator.getEngine().getUserPhone();
        String bookName = player.getTitle();
        HashMap<String, String> map = new HashMap<>();
        map.put("BookName",bookName);
        map.put("ClickTime",timeNow);
        map.put("PhoneNumber",phone);
        StatisticsManager.getInstance().onEventWithParams(getContext(),"RecordingContinueBackKey", map);
        // 点击继续录制
        dialogInterface.dismiss();
      }
    }, "退出", "继续录制", true);
  }

  // 如果所有页都录了声音提交发布
  // 如果没有录完所有页保存草稿
  public void submitRecording() {
    // While a recording is active, stopRecording finishes it and calls this method again once the
    // recorder reports completion. That second pass takes the non-recording branch.
    if (recorder.isRecording()) {
      stopRecording();
    } else {
      // A fully recorded, non-DIY book is uploaded with the SUBSCRIBE status and the activity
      // closes with RESULT_OK. The success event is logged after finish() is requested.
      if(player.getBookManager().getBook().isFullRecord() && (!CartoonRecordActivity.isDiyRecord)) {
        recorder.uploadRecord(getContext(), SearchAudioResult.Status.SUBSCRIBE.getType());
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();

        String timeNow = DateUtils.currentDateTime();
        String phone = ServiceLocator.getEngine().getUserPhone();
        String bookName = player.getTitle();
        HashMap<String, String> map = new HashMap<>();
        map.put("BookName",bookName);
        map.put("ClickTime",timeNow);
        map.put("PhoneNumber",phone);
        StatisticsManager.getInstance().onEventWithParams(getContext(),"RecordingSubmitSuccess", map);
      } else {
          // Reached when the book is incomplete or when it is a DIY recording. A fully recorded
          // DIY book uploads with the DIY status and returns early, which skips the
          // incomplete-book dialog.
          if(player.getBookManager().getBook().isFullRecord() && CartoonRecordActivity.isDiyRecord) {
              getActivity().setResult(Activity.RESULT_OK);
              recorder.uploadRecord(getContext(), SearchAudioResult.Status.DIY.getType());
              getActivity().finish();
              return;
          }
        // The incomplete-book dialog has two choices. The first button saves a DRAFT upload and
        // closes the activity, while the second only logs an event and dismisses the dialog.
        ToastUtil.showConfirmDialog(getContext(), "此绘本您还有页没有录制完,点击继续录制。", "提示", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            // 点击存至草稿箱
            String timeNow = DateUtils.currentDateTime();
            String phone = ServiceLocator.getEngine().getUserPhone();
            String bookName = player.getTitle();
            HashMap<String, String> map = new HashMap<>();
            map.put("BookName",bookName);
            map.put("ClickTime",timeNow);
            map.put("PhoneNumber",phone);
            StatisticsManager.getInstance().onEventWithParams(getContext(),"RecordingSaveToDraft", map);

            recorder.uploadRecord(getContext(), SearchAudioResult.Status.DRAFT.getType());
            getActivity().finish();
          }
        }, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            // 点击继续录制
            String timeNow = DateUtils.currentDateTime();
            String phone = ServiceLocator.getEngine().getUserPhone();
            String bookName = player.getTitle();
            HashMap<String, String> map = new HashMap<>();
            map.put("BookName",bookName);
            map.put("ClickTime",timeNow);
            map.put("PhoneNumber",phone);
            StatisticsManager.getInstance().onEventWithParams(getContext(),"RecordingContinuePublish", map);
            dialogInterface.dismiss();
          }
        }, "存至草稿", "继续录制", true);
      }
    }
  }




  /**
   * A true argument resumes recording only when the recorder is not already recording, and false
   * pauses only when it is. This keeps repeated lifecycle calls from double-toggling. A null
   * recorder, before onPlayerReady, makes it a no-op.
   */
  private void toggleRecording(boolean isOnCartoonMode) {
    if (recorder != null) {
      if (isOnCartoonMode && !recorder.isRecording()) {
        recorder.resumeRecord();
      }
      if (!isOnCartoonMode && recorder.isRecording()) {
        recorder.pauseRecord();
      }
    }

  }

  /**
   * Hands both timer callbacks to the recorder. startRunnable restarts the counter from zero, and
   * stopRunnable cancels the tick.
   */
  private void startRecording() {
    recorder.stopOrFinish(startRunnable, stopRunnable);
  }

  /**
   * Each page control logs a statistics event carrying the book name, click time and user phone,
   * then calls its handler. The lock-screen view and the header icons log nothing.
   */
  private void bindClickListeners() {
    rootView.findViewById(R.id.pagerRecord).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        String bookName = player.getTitle();
        String timeNow = DateUtils.currentDateTime();
        String phone = ServiceLocator.getEngine().getUserPhone();
        HashMap<String, String> map = new HashMap<>();
        map.put("BookName",bookName);
        map.put("ClickTime",timeNow);
        map.put("PhoneNumber",phone);
        // The RecordingStart event is logged on every tap of this control, whether the tap starts
        // or stops recording.
        StatisticsManager.getInstance().onEventWithParams(getContext(),"RecordingStart", map);

        onRecordClick(view);
      }

    });
    // Tapping the lock-screen view goes through the same exit confirmation as back.
    rootView.findViewById(R.id.lockScreenView).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBackClick(view);
      }
    });
    rootView.findViewById(R.id.pagerPlayPause).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        String bookName = player.getTitle();
        String timeNow = DateUtils.currentDateTime();
        String phone = ServiceLocator.getEngine().getUserPhone();
        HashMap<String, String> map = new HashMap<>();
        map.put("BookName",bookName);
        map.put("ClickTime",timeNow);
        map.put("PhoneNumber",phone);
        StatisticsManager.getInstance().onEventWithParams(getContext(),"RecordingStop", map);

        onPlayPauseClick(view);
      }
    });
    rootView.findViewById(R.id.pagerPlayAudition).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        String bookName = player.getTitle();
        String timeNow = DateUtils.currentDateTime();
        String phone = ServiceLocator.getEngine().getUserPhone();
        HashMap<String, String> map = new HashMap<>();
        map.put("BookName",bookName);
        map.put("ClickTime",timeNow);
        map.put("PhoneNumber",phone);
        StatisticsManager.getInstance().onEventWithParams(getContext(),"RecordingAudition", map);

        onAuditionClick(view);
      }
    });

    rootView.findViewById(R.id.pagerPrev).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        String bookName = player.getTitle();
        String timeNow = DateUtils.currentDateTime();
        String phone = ServiceLocator.getEngine().getUserPhone();
        HashMap<String, String> map = new HashMap<>();
        map.put("BookName",bookName);
        map.put("ClickTime",timeNow);
        map.put("PhoneNumber",phone);
        StatisticsManager.getInstance().onEventWithParams(getContext(),"RecordingPrev", map);

        onPrevClick(view);
      }
    });
    rootView.findViewById(R.id.pagerNext).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        String bookName = player.getTitle();
        String timeNow = DateUtils.currentDateTime();
        String phone = ServiceLocator.getEngine().getUserPhone();
        HashMap<String, String> map = new HashMap<>();
        map.put("BookName",bookName);
        map.put("ClickTime",timeNow);
        map.put("PhoneNumber",phone);
        StatisticsManager.getInstance().onEventWithParams(getContext(),"RecordingNext", map);

        bindViews(view);
      }
    });

    // 进入反馈页面
    moreIcon.setVisibility(View.VISIBLE);
    moreIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The page index is shifted by one, so the feedback screen receives a 1-based page number;
        // index 0 is sent as page 1.
        startCartoonActivity( ProductFeedbackActivity.class, "问题反馈", "record", player.getBookManager().getBook().getBookId(), player.getBookManager().getCurrentPageIndex() + 1);
      }
    });

    // 点击保存草稿或保存专辑
    favIcon.setVisibility(View.VISIBLE);
    // Saving from the header uses the same submit logic as the next control does on the last page.
    favIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        submitRecording();
        return;
      }
    });
  }

  /**
   * Runs when a page recording starts. It dismisses any pending loading dialog, zeroes the seconds
   * counter, starts the tick and redraws the page.
   */
  private Runnable startRunnable = new Runnable() {
    @Override
    public void run() {
      DialogHelper.getDialogFactory().dismissLoading();
      elapsedSeconds = 0;
      progressTimer.start(tickRunnable, frameDelay);
      refreshPageInfo();
    }
  };

  /**
   * The tick blinks zoomOutIcon, so this forces the icon visible to keep it from staying hidden
   * after the timer is cancelled.
   */
  private Runnable stopRunnable = new Runnable() {
    @Override
    public void run() {
      zoomOutIcon.setVisibility(View.VISIBLE);
      progressTimer.cancel(frameDelay);
    }
  };

  /**
   * Flips the recording flag first and then acts on the new value. True starts a recording; false
   * finishes the current one. checkRecordTimeLimit also calls this with a null view when time runs
   * out.
   */
  public void onRecordClick(View view) {
    // 点击录音或者停止录音
    recorder.setRecording(!recorder.isRecording());
    if (recorder.isRecording()) {
      recorder.startRecord(startRunnable);
    } else {
      // The loading dialog is shown only on the last page. The listener below dismisses it on
      // error or on completion.
      if (recorder.isLastPage()) {
        DialogHelper.getDialogFactory().showLoading(getContext());
      }

      // The listener is installed before finishRecord, so the completion or error event for this
      // stop reaches it.
      recorder.getRecorder().setListener(new RecordListener() {
        @Override
        public void onError(String error) {
          DialogHelper.getDialogFactory().dismissLoading();
        }

        @Override
        public void onStateChanged(RecordError error) {
        }

        @Override
        public void onRecordFinished(String result) {
          DialogHelper.getDialogFactory().dismissLoading();
          // The refresh is posted through the engine's postToMain rather than run directly inside
          // the recorder callback.
          ServiceLocator.getEngine().postToMain(new Runnable() {
            @Override
            public void run() {
              refreshPageInfo();
            }
          });

        }
      });
      // stopRunnable cancels the tick and leaves the recording icon visible.
      recorder.finishRecord(stopRunnable);
    }
    refreshPageInfo();
  }

  /**
   * Same finishing path as the stop branch of onRecordClick, but it neither flips the recording
   * flag itself nor shows a loading dialog. It does nothing unless a recording is active.
   */
  void stopRecordingOnPause() {
    if (recorder != null && recorder.isRecording()) {
      Logger.debug("CartoonRecordActivity", "isrecoding should to recordStop ");
      recorder.getRecorder().setListener(new RecordListener() {
        @Override
        public void onError(String error) {
          DialogHelper.getDialogFactory().dismissLoading();
        }

        @Override
        public void onStateChanged(RecordError error) {
        }

        @Override
        public void onRecordFinished(String result) {
            DialogHelper.getDialogFactory().dismissLoading();
            ServiceLocator.getEngine().postToMain(new Runnable() {
              @Override
              public void run() {
                refreshPageInfo();
              }
            });
        }
      });
      recorder.finishRecord(stopRunnable);
    } else {
      Logger.debug("CartoonRecordActivity", "isrecoding should not to do anything  ");
    }
    refreshPageInfo();
  }

  /**
   * Called from submitRecording while recording. It shows loading and finishes the page. On
   * success, it refreshes on the UI thread and, after 2000 ms, dismisses loading and re-enters
   * submitRecording. On error, it dismisses loading and shows a retry toast.
   */
  private void stopRecording() {
    if (recorder.isRecording()) {
      DialogHelper.getDialogFactory().showLoading(getContext());
      recorder.getRecorder().setListener(new RecordListener() {
        @Override
        public void onError(String error) {
          DialogHelper.getDialogFactory().dismissLoading();
          ToastUtil.show("本页录音保存发生错误,请稍后重试。");
        }

        @Override
        public void onStateChanged(RecordError error) {
        }

        @Override
        public void onRecordFinished(String result) {
          getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
              refreshPageInfo();
              // The 2000 ms wait comes between the refresh and the second submitRecording pass.
              ServiceLocator.getEngine().postDelayed(new Runnable() {
                @Override
                public void run() {
                  DialogHelper.getDialogFactory().dismissLoading();
                  submitRecording();
                }
              }, 2000L);
            }
          });
        }
      });
      recorder.finishRecord(stopRunnable);
    }
  }

  /**
   * Click listeners are bound first, then the recorder is built from the player, the activity and
   * the intent extras. Its callbacks are attached afterwards.
   */
  @Override
  protected void onPlayerReady() {
    bindClickListeners();

    recorder = RecordManager.create(player, getActivity(), IntentExtras.getExtras(getActivity()));

    // When playback of a record completes, the paused flag is cleared so onPageChanged restores
    // the normal record controls.
    recorder.getPlayer().setCompletionCallback(new CompletionCallback() {
      @Override
      public void onComplete() {
        recorder.setPaused(false);
        refreshPageInfo();
      }
    });

      player.getAudioPlayer().setReadyCallback(new ReadyCallback() {
          @Override
          public void onReady() {
              Boolean isbeforeDest = PackageUtils.isForeground(getActivity(), getActivity().getLocalClassName());
              if (isbeforeDest != null && !isbeforeDest) {
              }
          }
      });
    // Changing the lock state only affects the share icon's visibility, so updateRecordIcons alone
    // is rerun.
    setStateListener(new CartoonStateListener() {
      @Override
      public void onLockChanged(boolean ui) {
        updateRecordIcons();
      }
    });
  }
  /**
   * Each tick counts one second, enforces the time limit and updates the time and book-length
   * labels. It also toggles zoomOutIcon between VISIBLE and GONE, making it blink once per tick.
   */
  Runnable tickRunnable = new Runnable() {
    @Override
    public void run() {

      ++elapsedSeconds;

      checkRecordTimeLimit(elapsedSeconds);

      // Converts seconds to milliseconds for the player; for example, 12 becomes 12000.
      player.setRecordDuration((long) (elapsedSeconds * 1000));
      timeText.setText(formatTime(elapsedSeconds));
      pageText.setText(formatTimeMillis(player.getBookLength()));

      //用来闪录音图标,让用户知道本绘本在录音
      if (zoomOutIcon.getVisibility() == View.GONE) {
        zoomOutIcon.setVisibility(View.VISIBLE);
      } else {
        zoomOutIcon.setVisibility(View.GONE);
      }

    }
  };

  /**
   * 检查录制时间，到达上限时停止录音
   */
  private boolean checkRecordTimeLimit(int elapsedSeconds) {
    // From second 170 on, a countdown is shown: 170 shows 10, 175 shows 5. At 180 the remainder is
    // 0, and an active recording is stopped through onRecordClick, which flips the flag off and
    // finishes the page.
    if (elapsedSeconds >= 170) {
      durationText.setVisibility(View.VISIBLE);
      int remainTime = 180 - elapsedSeconds;
      durationText.setText("还可以录制 " + remainTime + " 秒");

      if (remainTime <= 0 && recorder.isRecording()) {
        onRecordClick(null);
        return false;
      }
    }
    return true;
  }

  /**
   * Picks the volume icon from four states, checked in order: recording (normal icon), recorded
   * and paused (both icons hidden), recorded (gray icon), unrecorded (unchecked icon). The share
   * icon is shown only while the view is locked.
   */
  final void updateRecordIcons() {

    if (recorder.isRecording()) {
      //正在录音中
      volumeIcon.setVisibility(View.VISIBLE);

      if (isLocked()) {
        shareIcon.setVisibility(View.VISIBLE);
      } else {
        shareIcon.setVisibility(View.INVISIBLE);
      }
      shareIcon.setImageResource(R.drawable.cartoon_icon_volume);
      volumeIcon.setImageResource(R.drawable.cartoon_icon_volume);
    } else if (recorder.hasRecord() && recorder.isPaused()) {
      shareIcon.setVisibility(View.INVISIBLE);
      volumeIcon.setVisibility(View.INVISIBLE);
    } else if (recorder.hasRecord() && !recorder.isRecording()) {
      // 本页已录制
      volumeIcon.setVisibility(View.VISIBLE);

      if (isLocked()) {
        shareIcon.setVisibility(View.VISIBLE);
      } else {
        shareIcon.setVisibility(View.INVISIBLE);
      }
      shareIcon.setImageResource(R.drawable.cartoon_icon_volume_gray);
      volumeIcon.setImageResource(R.drawable.cartoon_icon_volume_gray);
    } else if (!recorder.isRecording()) {
      // 本页未录
      volumeIcon.setVisibility(View.VISIBLE);

      if (isLocked()) {
        shareIcon.setVisibility(View.VISIBLE);
      } else {
        shareIcon.setVisibility(View.INVISIBLE);
      }
      shareIcon.setImageResource(R.drawable.cartoon_icon_volume_uncheck);
      volumeIcon.setImageResource(R.drawable.cartoon_icon_volume_uncheck);
    }
  }

  /**
   * Rebuilds the page controls from the recorder state. The recorded, recording and empty states
   * each get their own title, rotate icon and button text ("re-record", "stop" or "start").
   */
  @Override
  protected void onPageChanged() {
    if (recorder.hasRecord() && !recorder.isRecording()) {
      // 本页录制完
      titleLabel.setText(R.string.cartoon_mode_recorded);
      rotateIcon.setImageResource(R.drawable.cartoon_icon_rotate_gray);
      speedText.setText("重新录音");
    } else if (recorder.isRecording()) {
      titleLabel.setText(R.string.cartoon_mode_recording);
      rotateIcon.setImageResource(R.drawable.cartoon_icon_rotate);
      speedText.setText("停止录音");

    } else {
      //本页无录音
      rotateIcon.setImageResource(R.drawable.cartoon_icon_rotate_white);
      speedText.setText("开始录音");

    }

    updateRecordIcons();

    // Next is greyed and made unclickable while recording, so the page cannot be changed from the
    // next control mid-recording.
    if (recorder.isRecording()) {
      nextIcon.setImageResource(R.drawable.cartoon_icon_next_gray);
      nextIcon.setClickable(false);
    } else {
      durationText.setVisibility(View.GONE);

      nextIcon.setImageResource(R.drawable.cartoon_icon_next);
      nextIcon.setClickable(true);

      // On the last page, the play icon becomes the favourite icon, unless the player hides
      // favourites, in which case it is GONE.
      if (recorder.isLastPage()) {
        playIcon.setImageResource(R.drawable.cartoon_icon_favorite);
        playIcon.setVisibility(View.VISIBLE);

        if (player.isFavoriteHidden()) {
          playIcon.setVisibility(View.GONE);
        }
      } else {
        playIcon.setImageResource(R.drawable.cartoon_control_play);

      }
    }

    if (recorder.hasRecord()) {
      if (recorder.isRecording()) {
        zoomInIcon.setVisibility(View.GONE);

      } else {
        zoomInIcon.setVisibility(View.VISIBLE);

      }
      // While paused on a recorded page, the play/stop toggle and the delete icon replace the
      // rotate and redo controls.
      if (recorder.isPaused()) {
        lockIcon.setVisibility(View.VISIBLE);
        rotateIcon.setVisibility(View.GONE);
        speedText.setVisibility(View.GONE);
        zoomOutIcon.setVisibility(View.GONE);
        zoomInIcon.setImageResource(R.drawable.cartoon_icon_delete);
      } else {
        zoomOutIcon.setVisibility(View.VISIBLE);
        rotateIcon.setVisibility(View.VISIBLE);
        speedText.setVisibility(View.VISIBLE);
        lockIcon.setVisibility(View.GONE);
        zoomInIcon.setImageResource(R.drawable.cartoon_icon_redo);
      }

      // Progress updates follow the recorder's own player only while it is playing. Otherwise they
      // are stopped and the play icon is shown.
      if (recorder.getPlayer().isPlaying()) {
        titleLabel.setText(R.string.cartoon_mode_listen_record);
        lockIcon.setImageResource(R.drawable.cartoon_icon_stop2);
        startProgressUpdate(recorder.getPlayer());
      } else {
        lockIcon.setImageResource(R.drawable.cartoon_icon_play);
        stopProgressUpdate();
      }
    } else {
      lockIcon.setVisibility(View.GONE);
      zoomInIcon.setVisibility(View.GONE);
      rotateIcon.setVisibility(View.VISIBLE);
      speedText.setVisibility(View.VISIBLE);

      if (!recorder.isRecording()) {
        titleLabel.setText(R.string.cartoon_mode_record);
      }

    }

    // The timer text resets to 00:00 except while paused, so a paused audition keeps its displayed
    // time.
    isProgressEnabled = true;
    pageText.setText(formatTimeMillis(player.getBookLength()));
    if (!recorder.isPaused()) {
      timeText.setText("00:00");
    }

  }
}
