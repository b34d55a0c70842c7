/*
 * Inflates a prompt that holds an avatar, a title, a description, an icon, a close button, a send
 * button and an animation host, and exposes each one as a field. inflate is the only entry point,
 * and it always makes a new tree with no parent.
 */
package com.cb.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.cb.chat.R;

/** View binding of layout/dialog_send_super_like (the super-like / favourite gift prompt). */
public final class DialogSendSuperLikeBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final View animView;
    @NonNull
    public final ImageView rivAvatar;
    @NonNull
    public final TextView tvSuperLikeDesc;
    @NonNull
    public final ImageView ivSuperLikeIcon;
    @NonNull
    public final TextView tvSuperLikeTitle;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final TextView btnSend;

    /**
     * animView is a plain View, so the layout may place any widget there. The other fields are
     * typed ImageView or TextView, so a view of an unrelated class under those ids throws
     * ClassCastException on assignment.
     */
    private DialogSendSuperLikeBinding(@NonNull View rootView) {
        this.rootView = rootView;
        animView = rootView.findViewById(R.id.anim_view);
        rivAvatar = rootView.findViewById(R.id.riv_avatar);
        tvSuperLikeDesc = rootView.findViewById(R.id.tv_super_like_desc);
        ivSuperLikeIcon = rootView.findViewById(R.id.iv_super_like_icon);
        tvSuperLikeTitle = rootView.findViewById(R.id.tv_super_like_title);
        ivClose = rootView.findViewById(R.id.iv_close);
        btnSend = rootView.findViewById(R.id.btn_send);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSendSuperLikeBinding inflate(@NonNull LayoutInflater inflater) {
        return new DialogSendSuperLikeBinding(inflater.inflate(R.layout.dialog_send_super_like, null, false));
    }
}
