/*
 * Supplies banner pages: createView inflates the page layout and keeps its ImageView, then onBind
 * treats each data item as an image path and loads it into that view through the image manager,
 * which shows an error drawable if the load fails.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

public class BannerImageHolder implements MZViewHolder {
    /**
     * Set only by createView, so onBind and loadImage rely on createView having already run on
     * this instance.
     */
    private ImageView imageView;

    final BabyPlayActivity activity;

    public BannerImageHolder(BabyPlayActivity activity) {
        this.activity =activity;
    }

    @Override
    public void onBind(Context context, int i, Object data) {

        loadImage(context, i, (String) data);
    }

    @Override
    public View createView(Context context) {
        // 返回页面布局文件
        View view = LayoutInflater.from(context).inflate(2130903154, null);
        imageView = (ImageView) view.findViewById(R.id.image_view);
        return view;
    }


    public void loadImage(Context context,int i, String path) {
        ServiceLocator.getImageManager(context).load(path).error(2130837637).into(imageView);
    }
}
