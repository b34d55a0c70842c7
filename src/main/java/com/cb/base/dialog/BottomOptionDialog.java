package com.cb.base.dialog;

import android.view.View;

/**
 * Bottom dialog of options; a tap on an option (through the merged click dispatcher) closes it.
 */
public abstract class BottomOptionDialog extends BaseBottomDialog {

    public static void onOptionClick(BottomOptionDialog dialog, int index, View view) {
        dialog.dismissDialog();
    }
}
