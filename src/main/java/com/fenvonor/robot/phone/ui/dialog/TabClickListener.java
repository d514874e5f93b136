/*
 * Handles taps on the tab items of the tab dialog. Each tap first restyles every sibling in the
 * tab row so only the tapped item looks selected. It then loads the matching animated GIF into the
 * shared ImageView. The change and play tabs share one GIF, and an id not in the switch changes
 * only the highlight. The SOURCE disk cache strategy caches the original GIF data.
 */
package com.fenvonor.robot.phone.ui.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

class TabClickListener implements View.OnClickListener {
    TabClickListener(final TabDialogBinder tabDialogBinder, final ImageView image) {
        this.outer = tabDialogBinder;
        this.imageView = image;
    }

    @Override
    public void onClick(View v) {
        highlightTab(v);
        switch (v.getId()) {
            case R.id.item_tab_record:// 录制
                ServiceLocator.getImageManager(outer.context)
                        .load(R.drawable.onekey_change_record).asGif()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
                break;
            case R.id.item_tab_change:// 换声
            case R.id.item_tab_play:// 播放
                ServiceLocator.getImageManager(outer.context)
                        .load(R.drawable.onekey_change_play).asGif()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
                break;
            case R.id.item_tab_name:// 命名
                ServiceLocator.getImageManager(outer.context)
                        .load(R.drawable.onekey_change_name).asGif()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
                break;
            case R.id.item_tab_status:// 状态
                ServiceLocator.getImageManager(outer.context)
                        .load(R.drawable.onekey_change_status).asGif()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
                break;
        }
    }

    /**
     * Expects the tapped view's parent to be a LinearLayout whose children are all TextViews; any
     * other child type fails the cast.
     */
    public void highlightTab(View view) {
        LinearLayout tabGroup = (LinearLayout) view.getParent();
        for (int i = 0; i < tabGroup.getChildCount(); i++) {
            TextView child = (TextView) tabGroup.getChildAt(i);
            // Both drawables are fetched and sized on every loop pass. Each is bounded by the
            // selected drawable's minimum size, so the icon keeps the same footprint on every tab.
            Drawable drawableS = outer.context.getResources().getDrawable(R.drawable.menu_select_s);
            drawableS.setBounds(0, 0, drawableS.getMinimumWidth(), drawableS.getMinimumHeight());
            Drawable drawable = outer.context.getResources().getDrawable(R.drawable.menu_select);
            drawable.setBounds(0, 0, drawableS.getMinimumWidth(), drawableS.getMinimumHeight());
            // Matching by id gives the tapped item main_color text, the selected icon and the
            // checked background; every other child is reset to white text with the unselected
            // look.
            if (child.getId() == view.getId()) {
                child.setTextColor(outer.context.getResources().getColor(R.color.main_color));
                child.setCompoundDrawables(null, null, drawableS, null);
                child.setBackgroundResource(R.drawable.bg_tab_checked);
            } else {
                child.setTextColor(outer.context.getResources().getColor(R.color.White));
                child.setCompoundDrawables(null, null, drawable, null);
                child.setBackgroundResource(R.drawable.bg_tab_unchecked);
            }
        }
    }

    final TabDialogBinder outer;
    final ImageView imageView;
}
