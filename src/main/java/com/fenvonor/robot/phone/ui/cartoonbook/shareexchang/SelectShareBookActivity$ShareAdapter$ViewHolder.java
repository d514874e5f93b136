package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvonor.robot.phone.R;

  /**
   * Grid cell for one book. The selection overlay is always shown on this screen.
   */
  class SelectShareBookActivity$ShareAdapter$ViewHolder extends RecyclerView.ViewHolder {

      @Bind(R.id.iv_img_item)
      ImageView ivImgItem;
      @Bind(R.id.tv_name_item)
      TextView tvNameItem;
      final SelectShareBookActivity$ShareAdapter adapter;

      @Bind(R.id.tv_tran_bg)
      TextView tvTranBg;

      @Bind(R.id.tv_read_times)
      TextView tvReadTimes;

      @Bind(R.id.tip_need_record)
      ImageView tipNeedRecord;

      @Bind(R.id.trab_layout)
      FrameLayout trab_layout;

      @Bind(R.id.trab_select)
      FrameLayout trab_select;

      @Bind(R.id.iv_select_flag)
      ImageView ivSelectFlag;

      SelectShareBookActivity$ShareAdapter$ViewHolder(SelectShareBookActivity$ShareAdapter adapter, View itemView) {
          super(itemView);
          this.adapter = adapter;
          ButterKnife.bind(this, itemView);
          // trab_layout is hidden for every cell. trab_select stays visible and shows the
          // unselected flag until the cell is bound.
          trab_layout.setVisibility(View.GONE);
          trab_select.setVisibility(View.VISIBLE);
          ivSelectFlag.setImageResource(R.drawable.img_select_book);
      }
  }
