// Stand-in for ConvenientBanner's holder factory (library not served here).
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H extends Holder> {
    H createHolder();
}
