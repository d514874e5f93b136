/*
 * Banner holder that loads each cover URL into a stretched ImageView; createView must run before
 * UpdateUI because UpdateUI draws into the view stored there.
 */
package com.fenvonor.robot.phone.ui.cartoonbook;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.fenvonor.robot.phone.R;
import com.bumptech.glide.Glide;

/**
 * 轮播图holer
 */
class CartoonCoverBannerHolder implements Holder<String>{

    private ImageView imageView;
    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        imageView.setImageResource(R.drawable.ic_default_book); //设置初始图片
        // Requests a width-800 variant through a query suffix, shows a placeholder while loading
        // and a rectangle drawable if loading fails.
        Glide.with(context).load(data+ "?imageView2/0/w/800").placeholder(R.drawable.ic_book_placeholder).error(R.drawable.drawable_bg_rect).into(imageView);
    }
}
