/*
 * Creates a fresh, unattached view tree for a prompt with cancel, confirm and close controls, and
 * holds references to those three. Only inflate creates it; with a null parent, the root has no
 * LayoutParams until the caller adds it somewhere.
 */
package com.cb.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.cb.chat.R;

/** View binding of layout/dialog_non_pay_user (the chat's prompt to a user who has not paid). */
public final class DialogNonPayUserBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final ImageView imgClose;

    /**
     * The ids are resolved once. A layout that lacks one of them leaves that field null despite
     * its annotation.
     */
    private DialogNonPayUserBinding(@NonNull View rootView) {
        this.rootView = rootView;
        tvCancel = rootView.findViewById(R.id.tv_cancel);
        tvConfirm = rootView.findViewById(R.id.tv_confirm);
        imgClose = rootView.findViewById(R.id.img_close);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogNonPayUserBinding inflate(@NonNull LayoutInflater inflater) {
        return new DialogNonPayUserBinding(inflater.inflate(R.layout.dialog_non_pay_user, null, false));
    }
}
