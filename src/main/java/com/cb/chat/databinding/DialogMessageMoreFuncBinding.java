/*
 * Builds a small sheet with a top-switch row, a switch image, and delete-history and cancel
 * buttons, and keeps references to them. inflate is the only factory. It passes a null parent, so
 * each call makes a fresh, unattached tree, and the root's layout_ attributes are not turned into
 * LayoutParams.
 */
package com.cb.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.cb.chat.R;

/** View binding of layout/dialog_message_more_func (the messages tab's "more" sheet). */
public final class DialogMessageMoreFuncBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final View ivTopSwitch;
    @NonNull
    public final ImageView imageSwitch;
    @NonNull
    public final TextView deleteHistoryBtn;
    @NonNull
    public final TextView cancelBtn;

    private DialogMessageMoreFuncBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // ivTopSwitch is kept as a plain View, so the layout may use any view class for that id.
        ivTopSwitch = rootView.findViewById(R.id.iv_top_switch);
        imageSwitch = rootView.findViewById(R.id.image_switch);
        deleteHistoryBtn = rootView.findViewById(R.id.delete_history_btn);
        cancelBtn = rootView.findViewById(R.id.cancel_btn);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMessageMoreFuncBinding inflate(@NonNull LayoutInflater inflater) {
        return new DialogMessageMoreFuncBinding(inflater.inflate(R.layout.dialog_message_more_func, null, false));
    }
}
