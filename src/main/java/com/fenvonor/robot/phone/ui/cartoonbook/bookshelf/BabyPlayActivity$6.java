package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

class BabyPlayActivity$6 implements MZHolderCreator {
    final BabyPlayActivity activity;

    BabyPlayActivity$6(BabyPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public MZViewHolder createViewHolder() {
        // Each banner page gets its own BannerImageHolder.
        return this.newViewHolder();
    }

    public BannerImageHolder newViewHolder() {
        return new BannerImageHolder(this.activity);
    }
}
