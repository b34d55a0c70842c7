package com.cb.mineui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cb.base.dialog.BaseCenterDialog;
import com.cb.http.model.UserModel;
import com.cb.mine.ugc.RemoveBlackListCallback;
import com.cb.mineui.R;

import app.util.ToastUtil;
import app.ui.click.ClickRouter;

/**
 * Asks before blocking a user. Confirm sends the block, tells whether the user is now blocked and posts the
 * new state (event 9015: the profile and the chat of a blocked user close).
 */
public class BlockTipDialog extends BaseCenterDialog {

    private String peerId;

    @NonNull
    @Override
    public View getRootView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.dialog_block_tip, container, false);
    }

    @Override
    public void parseBundle(@Nullable Bundle bundle) {
        peerId = bundle == null ? null : bundle.getString("peerId");
    }

    @Override
    public void initView(@Nullable View view) {
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismissDialog());
        view.findViewById(R.id.tv_confirm).setOnClickListener(new ClickRouter(this, 6));
    }

    public static void onConfirmClick(BlockTipDialog dialog, View v) {
        new UserModel(dialog.getLifecycle()).blockUser(dialog.peerId, block -> {
            // The screens about this user (the chat, the anchor's profile) close on the 9015 it posts.
            new RemoveBlackListCallback().onBlock(block);
            ToastUtil.getInstance().showToast(block != null && block.block ? R.string.str_block_success : R.string.str_failure);
            dialog.dismissDialog();
        });
    }

    public static void onBlockClick(BlockTipDialog dialog, View v) {
        onConfirmClick(dialog, v);
    }

    @Override
    public void initData() {
    }

    @Override
    public float setDialogWidthRate() {
        return 0.9F;
    }

    public void showBlockDialog(Context context, String peerId) {
        Bundle bundle = new Bundle();
        bundle.putString("peerId", peerId);
        showDialog(context, bundle);
    }
}
