package com.fenvonor.robot.phone.ui.mine.first;

import com.fenvonor.base.log.Logger;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.business.data.push.PushMsgExtras;
import com.squareup.otto.Subscribe;

/**
 * Bus subscriber for PushMsgExtra. It hands the dot update to engine.post rather than changing the
 * view inside the callback.
 */
class MineFragment$1 implements MineCallback {
   final MineFragment fragment;

   MineFragment$1(MineFragment fragment)
   {
      this.fragment = fragment;
   }

   @Subscribe
   public void hasMsgNotRead(PushMsgExtras.PushMsgExtra extra)
   {
      // A null extra is ignored.
      if (null != extra)
      {
         Logger.log(this.fragment.tag, "need refrash red point " + extra);
         ServiceLocator.getEngine().postToMain(new MineFragment$1$1(this, extra));
      }
   }
}
