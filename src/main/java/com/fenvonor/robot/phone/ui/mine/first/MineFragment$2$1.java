package com.fenvonor.robot.phone.ui.mine.first;

import android.text.TextUtils;

import com.fenvonor.robot.app.enums.TaskStatus;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.DateUtils;
import com.fenvonor.robot.phone.business.data.doobaStatus.TaStatus;
import com.fenvonor.robot.phone.ui.mainpage.main.readreport.ReadReportFragment;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

/**
 * Turns one parsed TaStatus into scrolling text lines and a status icon.
 */
class MineFragment$2$1 implements Runnable {
   final MineFragment$2 listener;
   final TaStatus taStatus;

   MineFragment$2$1(MineFragment$2 listener, TaStatus taStatus)
   {
      this.listener = listener;
      this.taStatus = taStatus;
   }

   @Override
   public void run()
   {
      ArrayList<String> list = new ArrayList<>();
      // Cleared again here, so the 30-second timeout stays quiet even if this runs late.
      this.listener.fragment.waitingTaStatus = false;
      // An empty status changes nothing: the texts and icon keep their previous values.
      if (!TextUtils.isEmpty(this.taStatus.status))
      {
         String message = TaskStatus.getNameFromTaskStatus(this.taStatus.status);
         // For audio and cartoon statuses the message is a format filled with info.
         if (isAudioStatus() || TextUtils.equals(this.taStatus.status, TaskStatus.play_cartoon.name()))
         {
            // A cartoon status with no info gets a fixed line in place of the format.
            if ((TextUtils.equals(this.taStatus.status, TaskStatus.play_cartoon.name())) && (TextUtils.isEmpty(this.taStatus.info))) {
               message = String.format("宝宝马上就要开始读书喽");
               list.add(message);
            }
            else
            {
               message = String.format(message, this.taStatus.info);
               // Splits on the full-width colon and keeps at most two parts. "A：B：C" yields the
               // lines "A" and "B".
               String[] messageArray = message.split("：");
               list.add(messageArray[0]);
               if (messageArray.length > 1) {
                  list.add(messageArray[1]);
               }
            }
         }
         else {
            list.add(message);
         }
         // The battery line depends on the status. An idle status reports standby time from the
         // step value times 15.
         if (TaskStatus.checkIsIdel(this.taStatus.status))
         {
            // Only 0 to 100 inclusive index ANGLE_STEPS, so that array needs at least 101 entries.
            if ((this.taStatus.battery >= 0) && (this.taStatus.battery <= 100))
            {
               String durationText = DateUtils.formatDurationCn(ReadReportFragment.ANGLE_STEPS[this.taStatus.battery] * 15,false);
               // When the duration text is the low-battery warning, it is shown alone without a
               // prefix.
               if (TextUtils.equals(durationText, String.format("%s快没电了,快去充电吧", ServiceLocator.getEngine().getContext().getResources().getString(R.string.robot_name)))) {
                  list.add(durationText);
               } else {
                  list.add(String.format("%s可待机", ServiceLocator.getEngine().getContext().getResources().getString(R.string.robot_name)) + durationText);
               }
            }
            else
            {
               list.add(String.format("%s电量未知..",ServiceLocator.getEngine().getContext().getResources().getString(R.string.robot_name)));
            }
         }
         else
         {
            // Non-idle statuses use the raw step value.
            if ((this.taStatus.battery >= 0) && (this.taStatus.battery <= 100))
            {
               String durationText = DateUtils.formatDurationCn(ReadReportFragment.ANGLE_STEPS[this.taStatus.battery],true);
               if (TextUtils.equals(durationText, String.format("%s快没电了,快去充电吧",ServiceLocator.getEngine().getContext().getResources().getString(R.string.robot_name)))) {
                  list.add(durationText);
               } else if (TextUtils.equals(this.taStatus.status, TaskStatus.chat.name())) {
                  list.add(String.format("%s可陪宝宝聊天",ServiceLocator.getEngine().getContext().getResources().getString(R.string.robot_name)) + durationText);
               } else if (TextUtils.equals(this.taStatus.status, TaskStatus.play_cartoon.name())) {
                  list.add(String.format("%s可读书",ServiceLocator.getEngine().getContext().getResources().getString(R.string.robot_name)) + durationText);
               } else if (isAudioStatus()) {
                  list.add(String.format("%s可听",ServiceLocator.getEngine().getContext().getResources().getString(R.string.robot_name)) + durationText);
               }
            }
            else
            {
               list.add(String.format("%s电量未知..",ServiceLocator.getEngine().getContext().getResources().getString(R.string.robot_name)));
            }
         }
         // Replaces the texts without restarting the scroll.
         this.listener.fragment.autoScrollText.setTexts(list);
         updateTaStatusIcon(this.taStatus.status);
      }
   }

   // True while the robot is playing audio content
   public boolean isAudioStatus()
   {
      return (TextUtils.equals(taStatus.status, TaskStatus.play_story.name())) ||
              (TextUtils.equals(taStatus.status, TaskStatus.songs.name())) ||
              (TextUtils.equals(taStatus.status, TaskStatus.english.name())) ||
              (TextUtils.equals(taStatus.status, TaskStatus.chinese.name())) ||
              (TextUtils.equals(taStatus.status, TaskStatus.night.name())) ||
              (TextUtils.equals(taStatus.status, TaskStatus.morning.name()));
   }

   /**
    * Checks are made in order, and audio statuses win before the idle, sleep, cartoon and
    * recording checks. Any other status loads resource -1, the same value refreshTaStatus uses to
    * reset the icon.
    */
   private void updateTaStatusIcon(String status)
   {
      if (isAudioStatus())
      {
         ServiceLocator.getImageManager(this.listener.fragment.getActivity()).load(Integer.valueOf(R.drawable.audio_anim)).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(this.listener.fragment.mTaStatus);
      }
      else if (TextUtils.equals(status, TaskStatus.idle.name()))
      {
         ServiceLocator.getImageManager(this.listener.fragment.getActivity()).load(Integer.valueOf(R.drawable.daiji_anim)).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(this.listener.fragment.mTaStatus);
      }
      else if (TextUtils.equals(status, TaskStatus.sleep.name()))
      {
         ServiceLocator.getImageManager(this.listener.fragment.getActivity()).load(Integer.valueOf(R.drawable.n_paomo_anim)).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(this.listener.fragment.mTaStatus);
      }
      else if (TextUtils.equals(status, TaskStatus.play_cartoon.name()))
      {
         ServiceLocator.getImageManager(this.listener.fragment.getActivity()).load(Integer.valueOf(R.drawable.read_anim)).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(this.listener.fragment.mTaStatus);
      }
      else if (TextUtils.equals(status, TaskStatus.recording.name()) || TextUtils.equals(status, TaskStatus.pre_read.name()))
      {
         ServiceLocator.getImageManager(this.listener.fragment.getActivity()).load(Integer.valueOf(R.drawable.recover_anim)).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(this.listener.fragment.mTaStatus);
      }
      else
      {
         ServiceLocator.getImageManager(this.listener.fragment.getActivity()).load(Integer.valueOf(-1)).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(this.listener.fragment.mTaStatus);
      }
   }
}
