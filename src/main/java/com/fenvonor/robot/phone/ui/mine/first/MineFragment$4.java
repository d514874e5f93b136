package com.fenvonor.robot.phone.ui.mine.first;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

/**
 * Offline fallback scheduled 30 seconds after each refreshTaStatus call.
 */
class MineFragment$4 implements Runnable {
   final MineFragment fragment;

   MineFragment$4(MineFragment fragment)
   {
      this.fragment = fragment;
   }

   @Override
   public void run()
   {

      // Acts only if no status reply has cleared the flag since the request.
      if (this.fragment.waitingTaStatus)
      {
         ArrayList<String> list = new ArrayList<>();
         list.add("离线（未联网、关机、长时间未使用）");
         list.add(String.format(" 电量：按住%s“返回键”，再短按“下一个”按键查看电量", ServiceLocator.getEngine().getContext().getResources().getString(R.string.robot_name)));
         // The view or activity may be gone by the time this runs, so each is checked before use.
         if (this.fragment.autoScrollText != null) {
            this.fragment.autoScrollText.setTexts(list);
         }
         if (this.fragment.getActivity() != null)
         {
            ServiceLocator.getImageManager(this.fragment.getActivity()).load(Integer.valueOf(-1)).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(this.fragment.mTaStatus);
         }
      }
   }
}
