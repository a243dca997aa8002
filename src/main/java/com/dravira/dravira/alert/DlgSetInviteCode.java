/*
 * A Dialog subclass with no layout or behaviour of its own: each of its three constructors only
 * passes its arguments to the matching Dialog constructor, and no content view is set.
 */
package com.dravira.dravira.alert;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class DlgSetInviteCode extends Dialog {
    public DlgSetInviteCode(@NonNull Context context) {
        super(context);
    }

    public DlgSetInviteCode(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public DlgSetInviteCode(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
