package com.cb.base.dialog;

import android.view.View;

/**
 * Centre dialog whose buttons close it; the merged click dispatcher calls handleClick.
 */
public abstract class BaseAlertDialog extends BaseCenterDialog {

    public static void handleClick(BaseAlertDialog dialog, View view) {
        dialog.dismissDialog();
    }
}
