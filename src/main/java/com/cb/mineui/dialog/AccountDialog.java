/*
 * Read-only centre dialog filled from UserSession when its view is created. The user name goes
 * straight into one text view, and the user ID is formatted into the account_id string for the
 * other. Only the close button is wired.
 */
package com.cb.mineui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cb.base.dialog.BaseCenterDialog;
import com.cb.mineui.R;

import app.session.UserSession;

/**
 * Account information: the logged-in user's name and ID. Close dismisses it.
 */
public class AccountDialog extends BaseCenterDialog {

    @NonNull
    @Override
    public View getRootView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.dialog_account, container, false);
    }

    @Override
    public void parseBundle(@Nullable Bundle bundle) {
    }

    @Override
    public void initView(@Nullable View view) {
        ((TextView) view.findViewById(R.id.tv_user_name)).setText(UserSession.INSTANCE.getUserName());
        ((TextView) view.findViewById(R.id.tv_user_id)).setText(getString(R.string.account_id, UserSession.INSTANCE.getUserId()));
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismissDialog());
    }

    @Override
    public void initData() {
    }

    @Override
    public float setDialogWidthRate() {
        // Returns the width rate 0.9 to the base dialog, the same value AccountCancelDialog and
        // CheckInDayDialog use.
        return 0.9F;
    }
}
