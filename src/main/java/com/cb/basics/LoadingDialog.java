/*
 * Shows a centred, non-cancelable loading dialog whose message comes from a bundle or from
 * setLoadingText. showDialog(context, text) packs the text under KEY_TEXT and hands the bundle to
 * the base dialog. parseBundle copies it into loadingText only when no text is stored yet.
 * initView finds the text view and applies the stored text, which hides the line when the text is
 * null or empty.
 */
package com.cb.basics;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cb.base.dialog.BaseCenterDialog;

/**
 * Spinner with a line of text, shown while the user waits; back and outside taps leave it up.
 */
public class LoadingDialog extends BaseCenterDialog {

    private static final String KEY_TEXT = "loading_text";

    private TextView textView;
    private String loadingText;

    @Nullable
    @Override
    public View getRootView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.dialog_loading, container, false);
    }

    @Override
    public void parseBundle(@Nullable Bundle bundle) {
        // A text already stored by setLoadingText is kept, because the bundle only fills an empty
        // field, so a text set before the bundle is parsed wins.
        if (bundle != null && loadingText == null) {
            loadingText = bundle.getString(KEY_TEXT);
        }
    }

    @Override
    public void initView(@Nullable View view) {
        setDialogCancelable(false);
        textView = view.findViewById(R.id.tv_loading);
        setLoadingText(loadingText);
    }

    @Override
    public void initData() {
    }

    public void showDialog(@Nullable Context context, String text) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TEXT, text);
        showDialog(context, bundle);
    }

    /**
     * Before initView has found the text view, only the field changes and initView applies it
     * later; for example, an empty string hides the line and leaves the spinner alone.
     */
    public void setLoadingText(String text) {
        loadingText = text;
        if (textView != null) {
            textView.setText(text);
            textView.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
