// Stand-in for AllenVersionChecker (com.allenliu.versionchecklib, not served by any registry): only what this app calls.
package com.allenliu.versionchecklib.callback;

/** Called when the user turns the update dialog down (取消 or back). */
public interface OnCancelListener {
    void onCancel();
}
