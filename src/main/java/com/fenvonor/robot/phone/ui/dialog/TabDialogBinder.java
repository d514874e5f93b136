/*
 * Prepares the tab dialog after inflation. One TabClickListener, sharing the preview ImageView, is
 * set on all five tab items, and a default GIF is loaded into that image. The close button slides
 * in from above and dismisses through a DismissClickListener, which then runs onComplete.
 */
package com.fenvonor.robot.phone.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

class TabDialogBinder implements OnDialogCreatedListener {
    TabDialogBinder(final CartoonDialogs cartoonDialogs, final Context context, final Runnable onComplete) {
        this.owner = cartoonDialogs;
        this.context = context;
        this.onComplete = onComplete;
    }

    @Override
    public void onCreated(final InflatedDialog dialog) {
        ImageView image = (ImageView) dialog.findViewById(R.id.item_tab_image);
        TabClickListener tabClickListener = new TabClickListener(TabDialogBinder.this, image);
        dialog.findViewById(R.id.item_tab_record).setOnClickListener(tabClickListener);
        dialog.findViewById(R.id.item_tab_play).setOnClickListener(tabClickListener);
        dialog.findViewById(R.id.item_tab_status).setOnClickListener(tabClickListener);
        dialog.findViewById(R.id.item_tab_name).setOnClickListener(tabClickListener);
        dialog.findViewById(R.id.item_tab_change).setOnClickListener(tabClickListener);
        // This default GIF shows until a tab is tapped; no tab is highlighted yet, because
        // highlightTab only runs on clicks.
        ServiceLocator.getImageManager(context)
                .load(R.drawable.onekey_change_play_bf30).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image);
        final View menu = dialog.findViewById(R.id.button_upgrad_canel);
        // The close view starts 50 dp above its place, converted to pixels by dpToPx, and slides
        // down over 1500 ms starting immediately.
        TranslateAnimation anim = new TranslateAnimation(0, 0, -IntentExtras.dpToPx(context, 50), 0);
        menu.setAnimation(anim);
        anim.setDuration(1500);
        anim.startNow();
        dialog.findViewById(R.id.button_upgrad_canel).setOnClickListener(new DismissClickListener(this, dialog));
    }

    final CartoonDialogs owner;
    final Context context;
    final Runnable onComplete;
}
