// Stand-in for ConvenientBanner 2.0.5 (com.bigkoo:convenientbanner, not served): told the data index
// of a tapped banner page.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
