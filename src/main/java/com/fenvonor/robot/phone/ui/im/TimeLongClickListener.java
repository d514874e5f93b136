/*
 * Long-press handler on a row's time label: it selects the row and shows the adapter's shared
 * popup below the label, shifted 80dp right and 15dp up, with both offsets converted to pixels.
 */
package com.fenvonor.robot.phone.ui.im;

import android.view.View;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.util.IntentExtras;

class TimeLongClickListener implements View.OnLongClickListener {
    final MsgViewHolder holder;
    final int position;

    TimeLongClickListener(MsgViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        View menuBg = holder.adapter.popupWindow.getContentView().findViewById(R.id.menu_bg);
        // The row index is stored before the popup is shown so that its delete, copy and collect
        // handlers act on this row.
        holder.adapter.setSelectedPosition(position);
        // 设置好参数之后再show
        holder.adapter.popupWindow.showAsDropDown(holder.itemView.findViewById(R.id.txt_time),
                IntentExtras.dpToPx(holder.adapter.getActivity(), 80.0F),
                -IntentExtras.dpToPx(holder.adapter.getActivity(), 15.0F));
        return true;
    }
}
