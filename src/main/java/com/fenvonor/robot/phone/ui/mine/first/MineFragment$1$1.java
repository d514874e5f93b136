package com.fenvonor.robot.phone.ui.mine.first;

import com.fenvonor.robot.phone.business.data.push.PushMsgExtras;

/**
 * Applies one unread-state change to the app-message dot.
 */
class MineFragment$1$1 implements Runnable {
   final MineFragment$1 listener;
   final PushMsgExtras.PushMsgExtra extra;

   MineFragment$1$1(MineFragment$1 listener, PushMsgExtras.PushMsgExtra extra)
   {
      this.listener = listener;
      this.extra = extra;
   }

   @Override
   public void run()
   {

      // Shows the dot while the extra is not marked read.
      this.listener.fragment.appMsg.setDotVisible(!this.extra.isRead());
   }
}
