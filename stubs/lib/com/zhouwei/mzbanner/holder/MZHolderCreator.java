// Stand-in for MZBannerView 2.0.x (com.zhouwei.mzbanner, not served): makes the holder of one page.
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
