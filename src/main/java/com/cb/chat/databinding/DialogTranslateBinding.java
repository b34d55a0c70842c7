/*
 * Binds the views of a translation form: source and target language labels with a drop-down arrow,
 * a text field, a translate button, a result label and a send button. inflate builds a new
 * parentless tree, and bind wraps a root inflated elsewhere. Both go through the same private
 * constructor, so the lookups and their rules are the same either way.
 */
package com.cb.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.cb.chat.R;

/** View binding of layout/dialog_translate (the translate-before-sending dialog). */
public final class DialogTranslateBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView tvOriginLanguage;
    @NonNull
    public final TextView tvTranslateTo;
    @NonNull
    public final ImageView ivArrowDown;
    @NonNull
    public final EditText etTranslateText;
    @NonNull
    public final ImageView ivTranslateBtn;
    @NonNull
    public final TextView tvTranslateResult;
    @NonNull
    public final ImageView ivTranslateSend;

    /**
     * et_translate_text must be an EditText in the layout, and the three buttons and arrow must be
     * ImageViews, or the matching assignment throws ClassCastException.
     */
    private DialogTranslateBinding(@NonNull View rootView) {
        this.rootView = rootView;
        tvOriginLanguage = rootView.findViewById(R.id.tv_origin_language);
        tvTranslateTo = rootView.findViewById(R.id.tv_translate_to);
        ivArrowDown = rootView.findViewById(R.id.iv_arrow_down);
        etTranslateText = rootView.findViewById(R.id.et_translate_text);
        ivTranslateBtn = rootView.findViewById(R.id.iv_translate_btn);
        tvTranslateResult = rootView.findViewById(R.id.tv_translate_result);
        ivTranslateSend = rootView.findViewById(R.id.iv_translate_send);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTranslateBinding inflate(@NonNull LayoutInflater inflater) {
        return new DialogTranslateBinding(inflater.inflate(R.layout.dialog_translate, null, false));
    }

    /**
     * bind should get a root of this same layout. With a root from another layout, every id that
     * is not found leaves its field null.
     */
    @NonNull
    public static DialogTranslateBinding bind(@NonNull View rootView) {
        return new DialogTranslateBinding(rootView);
    }
}
