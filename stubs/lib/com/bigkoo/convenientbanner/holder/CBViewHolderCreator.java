// Stand-in for ConvenientBanner 2.0.5 (com.bigkoo:convenientbanner, not served): makes the holder of
// one banner page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
