package com.fenvonor.robot.phone.ui.cartoonbook.read;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.ui.cartoonbook.read.adapter.OnCardClickListener;
import com.fenvonor.robot.phone.ui.util.BottomDialog;
import com.lannezo.robot.sdk.ReadBookInterface;

import java.io.Serializable;

class AddCardActivity$3 implements OnCardClickListener {
    final AddCardActivity activity ;
    AddCardActivity$3(AddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCardClick(String bookName, int position) {
        // Position 0 is the add tile.
        if (position == 0) {
            //去选择卡片
            Intent intent = new Intent(activity, SelectCardActivity.class);
            // The current list, add tile included, is passed only when it holds real cards.
            // Otherwise the extra is absent.
            if (activity.bookList.size() > 1) {
                intent.putExtra("addCard", (Serializable) activity.bookList);
            }
            activity.startActivityForResult(intent, AddCardActivity.addCardRequestCode);
        } else {
            //可能打开卡片、可能正在下载，点击也没用、可以下载
            if (activity.bookList.get(position).isShowShade()) {
                // Shade means the card is waiting for its resources, so a click only shows a
                // notice.
                Toast.makeText(activity, "正在等待资源下载中，请稍后", Toast.LENGTH_SHORT).show();
            } else {
                // Cards with an empty name or already stored open the reader. Its result refreshes
                // the states and resumes downloads.
                if (TextUtils.isEmpty(activity.bookList.get(position).getName()) || ReadBookInterface.isBookExist(activity.bookList.get(position).getName())) {
                    Intent intent = new Intent(activity, ReadCardActivity.class);
                    intent.putExtra("bookname", activity.bookList.get(position).getName());
                    activity.startActivityForResult(intent, AddCardActivity.readCardRequestCode);
                } else {
                    // Otherwise the clicked card starts downloading at once, outside the
                    // first-missing order.
                    activity.bookList.get(position).setShowCircle(true);
                    activity.bookList.get(position).setShowShade(true);
                    activity.cardAdapter.notifyDataSetChanged();
                    activity.downloadCard(activity.bookList.get(position).getName());
                }
            }
        }
    }

    @Override
    public void onCardLongClick(String bookName, int postion) {
        // The add tile cannot be deleted. The dialog is built once and reused; selectedPosition
        // tells the delete handler which card.
        if (postion != 0) {
            activity.selectedPosition = postion;
            if (activity.popup == null) {
                View customView = LayoutInflater.from(activity).inflate(R.layout.popup_del_card, null);
                customView.findViewById(R.id.tv_del_card).setOnClickListener(activity);
                ((TextView) customView.findViewById(R.id.del_card_tv)).setText("确定删除此卡片吗");
                customView.findViewById(R.id.tv_cancel).setOnClickListener(activity);
                // Dialog width is the screen width minus 10 dp.
                activity.popup = BottomDialog.createBottomDialog(activity, customView, IntentExtras.getScreenWidth((Context) activity) - IntentExtras.dp2px(activity, 10.0F));
            }
            if (activity.popup != null) {
                activity.popup.show();
            }
        }
    }
}
