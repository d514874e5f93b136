package com.fenvonor.robot.phone.ui.mine.first;

import android.text.TextUtils;

import com.fenvonor.base.log.Logger;
import com.fenvonor.robot.app.appbean.msg.SetReadingModeMsg;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.business.data.doobaStatus.TaStatus;
import com.fenvonor.robot.phone.ui.mainpage.main.readreport.TaStatusEvent;
import com.squareup.otto.Subscribe;

/**
 * Bus subscriber for TaStatusEvent replies. A reply with a null or empty body is only logged.
 */
class MineFragment$2 implements MineActionListener {
   final MineFragment fragment;

   MineFragment$2(MineFragment fragment)
   {
      this.fragment = fragment;
   }

   @Subscribe
   public void hasMsgNotRead(TaStatusEvent taStatusEvent)
   {
      if ((taStatusEvent.response != null) && (!TextUtils.isEmpty(taStatusEvent.response.getContent())))
      {
         TaStatus taStatus = GsonHelper.fromJson3(taStatusEvent.response.getContent(), TaStatus.class);
         // When parsing yields null, the method returns without clearing waitingTaStatus, so the
         // timeout can still show the offline text.
         if (null==taStatus){
             return;
         }
         SetReadingModeMsg.ReadingMode readingMode = taStatus.readingMode;
         // The reading mode is stored on the engine before any UI work.
         ServiceLocator.getEngine().setReadingMode(readingMode);

         // Cleared before posting, so a timeout that runs before the posted update sees the reply
         // already counted.
         this.fragment.waitingTaStatus = false;
         ServiceLocator.getEngine().postToMain(new MineFragment$2$1(this, taStatus));
      }
      Logger.log(this.fragment.tag,"TaStatusEvent...event:"+(taStatusEvent.response != null ? taStatusEvent.response.getContent() : null));
   }
}
