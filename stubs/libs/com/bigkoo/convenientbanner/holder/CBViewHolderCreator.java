// Stand-in for com.bigkoo ConvenientBanner (not served by any registry): only what this app calls.
package com.bigkoo.convenientbanner.holder;

/** Makes a new page holder for each banner page. */
public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
