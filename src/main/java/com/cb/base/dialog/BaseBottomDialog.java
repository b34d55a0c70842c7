package com.cb.base.dialog;

import android.view.Gravity;
import android.view.ViewGroup;

/**
 * Dialog at the bottom of the screen, the screen's width by default.
 */
public abstract class BaseBottomDialog extends BaseNewDialog {

    @Override
    public float setDialogWidthRate() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }
}
