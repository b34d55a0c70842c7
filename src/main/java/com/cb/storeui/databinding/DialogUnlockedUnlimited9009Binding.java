/*
 * Binds the store prompt layout for the 9009 dialog. inflate builds the view tree, the constructor
 * looks up the title, the message and the two buttons under its root, and getRoot returns that
 * root as a LinearLayout.
 */
package com.cb.storeui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cb.storeui.R;

/** View binding of the 9009 pop-up (the store pop-up layout). */
public final class DialogUnlockedUnlimited9009Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvMessage;
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final Button btnClose;

    private DialogUnlockedUnlimited9009Binding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // requireViewById throws if an id is missing, so a constructed binding has every field
        // set.
        tvTitle = rootView.requireViewById(R.id.tv_title);
        tvMessage = rootView.requireViewById(R.id.tv_message);
        btnConfirm = rootView.requireViewById(R.id.btn_confirm);
        btnClose = rootView.requireViewById(R.id.btn_close);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUnlockedUnlimited9009Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the layout root itself; it is
        // added to the parent separately and only on request, and the cast below needs that root
        // to be a LinearLayout.
        View root = inflater.inflate(R.layout.dialog_store_prompt, parent, false);
        if (attachToParent) parent.addView(root);
        return new DialogUnlockedUnlimited9009Binding((LinearLayout) root);
    }
}
