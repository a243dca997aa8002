// Stand-in for com.bigkoo ConvenientBanner (not served by any registry): only what this app calls.
package com.bigkoo.convenientbanner.listener;

/** Told the data position of a tapped banner page. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
