package com.fenvonor.robot.phone.ui.listen;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.startingline.ItemClickListener;

import java.io.InputStream;

/**
 * Fills the tips popup. It hides the cover and cancel views, shows the title with empty text, then
 * loads the raw tips image into share_layout. The values 4, 8 and 0 are INVISIBLE, GONE and
 * VISIBLE.
 */
class DoobaListenContentFragment$1 implements ItemClickListener {
  final DoobaListenContentFragment fragment;

  DoobaListenContentFragment$1(DoobaListenContentFragment paramDoobaListenContentFragment)
  {
    this.fragment = paramDoobaListenContentFragment;
  }

  @Override
  public void onItemClick(View paramView)
  {
    paramView.findViewById(R.id.list_item_checkin_how_to_select_cover).setVisibility(4);
    paramView.findViewById(R.id.imageview_action_cancel).setVisibility(8);
    paramView.findViewById(2131689888).setVisibility(0);
    paramView.findViewById(R.id.popup_share_title).setVisibility(0);
    ((TextView)paramView.findViewById(R.id.popup_share_title)).setText("");
    LinearLayout localLinearLayout = (LinearLayout)paramView.findViewById(R.id.share_layout);
    InputStream localInputStream = this.fragment.getResources().openRawResource(R.drawable.tips);
    this.fragment.loadLongImage(localInputStream, localLinearLayout);
  }
}
