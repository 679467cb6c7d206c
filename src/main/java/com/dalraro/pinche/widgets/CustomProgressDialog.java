/*
 * Dialog in the caller's theme whose content is always the dialog_custom_progress layout, set in
 * the constructor.
 */
package com.dalraro.pinche.widgets;

import android.app.Dialog;
import android.content.Context;

import com.dalraro.pinche.R;

/**
 * Loading spinner dialog in the given style.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_custom_progress);
    }
}
