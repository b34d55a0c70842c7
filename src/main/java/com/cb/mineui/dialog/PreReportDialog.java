/*
 * Bottom sheet that starts a report or a block for one user. The showDialog overload packs isVideo
 * and oppositeId into the bundle, and parseBundle reads them back. Each choice opens the next
 * dialog for oppositeId, either ReportDialog or BlockTipDialog, before dismissing this one.
 */
package com.cb.mineui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cb.base.dialog.BaseBottomDialog;
import com.cb.mineui.R;

/**
 * First step of reporting a user: report (type 2 from a video, else 1) or block them.
 */
public class PreReportDialog extends BaseBottomDialog {

    private boolean isVideo;
    private String oppositeId;

    @NonNull
    @Override
    public View getRootView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.dialog_pre_report, container, false);
    }

    @Override
    public void parseBundle(@Nullable Bundle bundle) {
        // A null bundle gives isVideo false and a null oppositeId, which is passed on unchanged to
        // the next dialog.
        isVideo = bundle != null && bundle.getBoolean("isVideo");
        oppositeId = bundle == null ? null : bundle.getString("oppositeId");
    }

    @Override
    public void initView(@Nullable View view) {
        view.findViewById(R.id.tv_report).setOnClickListener(v -> {
            // The next dialog is shown from this dialog's context before this one is dismissed.
            new ReportDialog().showReportDialog(getContext(), isVideo ? 2 : 1, oppositeId);
            dismissDialog();
        });
        view.findViewById(R.id.tv_block).setOnClickListener(v -> {
            new BlockTipDialog().showBlockDialog(getContext(), oppositeId);
            dismissDialog();
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismissDialog());
    }

    @Override
    public void initData() {
    }

    public void showDialog(Context context, boolean isVideo, String oppositeId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isVideo", isVideo);
        bundle.putString("oppositeId", oppositeId);
        showDialog(context, bundle);
    }
}
