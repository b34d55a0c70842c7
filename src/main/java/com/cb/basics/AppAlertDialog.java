/*
 * Shows a message and two buttons whose texts come from the arguments, read before the view is
 * built. onConfirmClick hands the tapped view to the listener set with setOnButtonClickListener
 * and then closes the dialog; handleClick only closes it.
 */
package com.cb.basics;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cb.base.dialog.BaseCenterDialog;
import ui.listeners.ClickDispatcher;
import com.applovin.impl.a.a.b_2;

/**
 * Message with a confirm and a cancel button, from the arguments "message", "confirmText" and
 * "cancelText" (an empty cancel text hides that button). Confirm tells the button listener, then
 * either button closes the dialog.
 */
public class AppAlertDialog extends BaseCenterDialog {

    private String message;
    private String confirmText;
    private String cancelText;
    private View.OnClickListener buttonClickListener;

    public void setOnButtonClickListener(View.OnClickListener listener) {
        buttonClickListener = listener;
    }

    @Nullable
    @Override
    public View getRootView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.dialog_app_alert, container, false);
    }

    @Override
    public void parseBundle(@Nullable Bundle bundle) {
        if (bundle != null) {
            // Each key is read on its own, and a missing key leaves its field null rather than
            // empty.
            message = bundle.getString("message");
            confirmText = bundle.getString("confirmText");
            cancelText = bundle.getString("cancelText");
        }
    }

    @Override
    public void initView(@Nullable View view) {
        ((TextView) view.findViewById(R.id.tv_alert_message)).setText(message);
        TextView confirm = view.findViewById(R.id.tv_alert_confirm);
        TextView cancel = view.findViewById(R.id.tv_alert_cancel);
        // A null or empty confirm text keeps the label from the layout.
        if (!TextUtils.isEmpty(confirmText)) {
            confirm.setText(confirmText);
        }
        // Cancel has three cases: null keeps the layout's label, an empty text hides the button,
        // and any other text replaces the label. For example, "" hides it and "Later" shows Later.
        if (cancelText != null && cancelText.isEmpty()) {
            cancel.setVisibility(View.GONE);
        } else if (cancelText != null) {
            cancel.setText(cancelText);
        }
        confirm.setOnClickListener(new ClickDispatcher(this, 0));
        cancel.setOnClickListener(new b_2(this, 1));
    }

    @Override
    public void initData() {
    }

    @Override
    public float setDialogWidthRate() {
        // 0.8 is a share of the screen, so the dialog is 80% of the screen's width: 864 px of
        // 1080.
        return 0.8f;
    }

    public static void onConfirmClick(AppAlertDialog dialog, View view) {
        // The listener is optional and receives the tapped view. The dialog is dismissed after the
        // listener returns, whether or not a listener is set.
        if (dialog.buttonClickListener != null) {
            dialog.buttonClickListener.onClick(view);
        }
        dialog.dismissDialog();
    }

    public static void handleClick(AppAlertDialog dialog, View view) {
        dialog.dismissDialog();
    }
}
