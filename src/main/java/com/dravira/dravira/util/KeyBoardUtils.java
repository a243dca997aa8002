/*
 * Wraps InputMethodManager to ask whether a text field is the input method's active target and to
 * hide the soft keyboard from that field's window.
 */
package com.dravira.dravira.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘
 */
public class KeyBoardUtils {

    /**
     * @return 输入框是否正在使用软键盘
     */
    public static boolean isOpen(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns false when the system service is unavailable.
        return imm != null && imm.isActive(editText);
    }

    public static void closeKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
