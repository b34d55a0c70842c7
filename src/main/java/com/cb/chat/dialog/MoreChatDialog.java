/*
 * Shows a bottom-sheet menu for one chat peer with delete, blacklist, report and cancel rows. The
 * peer id goes from showDialog to parseBundle in the argument bundle under "peerId". initView
 * wires the four rows to onClick and keeps the blacklist row. initData then asks UserModel for the
 * block state and relabels that row. Actions report to the optional ChatMoreListener before the
 * dialog closes.
 */
package com.cb.chat.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cb.base.dialog.BaseBottomDialog;
import com.cb.chat.R;
import com.cb.http.model.UserModel;
import com.cb.router.provider.AccountServiceProvider;

public class MoreChatDialog extends BaseBottomDialog implements View.OnClickListener {

    /**
     * Starts empty. parseBundle replaces it with the bundle's value, which is null if the key is
     * absent.
     */
    private String peerId = "";
    private ChatMoreListener listener;

    public void setListener (ChatMoreListener listener) {
        this.listener = listener;
    }

    private UserModel userModel = new UserModel();
    /**
     * Holds the blocked state from the last getBlockInfo reply. It stays false when the reply is
     * null, and it decides which branch pullBlack takes.
     */
    private boolean block = false;
    private TextView addBlackTv;

    public interface ChatMoreListener {
        void deleteConversation(String peerId);
        void onBlackListUpdated(String peerId);
        void onReport();
    }

    @NonNull
    @Override
    public View getRootView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.dialog_chat_more_layout, container, false);

    }

    @Override
    public void parseBundle(@Nullable Bundle bundle) {
        if (bundle != null) {
            peerId = bundle.getString("peerId");
        }
    }

    @Override
    public void initView(@NonNull View root) {
        root.findViewById(R.id.tv_delete).setOnClickListener(this);
        addBlackTv = root.findViewById(R.id.add_black);
        addBlackTv.setOnClickListener(this);
        root.findViewById(R.id.tv_report).setOnClickListener(this);
        root.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The lambda parameter shadows the field, hence this.block. addBlackTv must already be set
        // by initView when the reply arrives.
        userModel.getBlockInfo(peerId, block -> {
            if (block != null) {
                this.block = block.block;
            }
            int blackTip = this.block ? R.string.remove_blacklist : R.string.add_to_blacklist;
            addBlackTv.setText(blackTip);
        });
    }

    public void showDialog(@NonNull Context context, String peerId) {
        Bundle args = new Bundle();
        args.putString("peerId", peerId);
        super.showDialog(context, args);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_black) {
            pullBlack();
        } else if (id == R.id.tv_delete) {
            if (listener != null) {
                listener.deleteConversation(peerId);
            }
            dismiss();

        } else if (id == R.id.tv_report) {
            if (listener != null) {
                listener.onReport();
            }
            // The listener hears of the report first, and then the report dialog for this peer is
            // opened through the account service.
            AccountServiceProvider.INSTANCE.showReportDialog(getContext(), 2, peerId);
            dismiss();
        }  else if (id == R.id.tv_cancel) {
            dismiss();
        }
    }

    private void pullBlack () {
        // When the peer is already blocked, the change goes straight through UserModel and the
        // listener is told only on a non-null reply. Otherwise the account service's block dialog
        // takes over and this menu closes at once.
        if (block) {
            userModel.blockUser(peerId, block -> {
                if (block != null && listener != null) {
                    listener.onBlackListUpdated(peerId);
                }
                dismissDialog();
            });
        } else {
            AccountServiceProvider.INSTANCE.showBlockDialog(getContext(), peerId);
            dismissDialog();
        }
    }
}
