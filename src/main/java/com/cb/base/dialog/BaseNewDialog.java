/*
 * Arguments are read before the view exists; the view is then built and filled. On each start, the
 * window is made transparent, placed by getGravity and sized from the two rate methods. showDialog
 * digs the activity out of wrapped contexts and shows one instance at a time.
 */
package com.cb.base.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.trello.rxlifecycle3.components.support.RxAppCompatDialogFragment;

/**
 * Dialog base: showDialog hands the arguments to parseBundle, getRootView makes the content, then
 * initView and initData run on it. The window size comes from setDialogWidthRate and
 * setDialogHeightRate: up to 1 a share of the screen, above 1 a size in dp, -1 the whole screen
 * side (MATCH_PARENT), -2 the content's size (WRAP_CONTENT).
 */
public abstract class BaseNewDialog extends RxAppCompatDialogFragment {

    @Nullable
    public abstract View getRootView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    public abstract void parseBundle(@Nullable Bundle bundle);

    public abstract void initView(@Nullable View view);

    public abstract void initData();

    public float setDialogWidthRate() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public float setDialogHeightRate() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected int getGravity() {
        return android.view.Gravity.CENTER;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Arguments are parsed before getRootView, so fields they set are ready when the view is
        // built. With no arguments, parseBundle receives null.
        parseBundle(getArguments());
        return getRootView(inflater, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so the size follows the current screen metrics, for example
        // after a rotation. With no dialog window, nothing is set.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(getGravity());
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = size(setDialogWidthRate(), metrics.widthPixels, metrics.density);
        params.height = size(setDialogHeightRate(), metrics.heightPixels, metrics.density);
        window.setAttributes(params);
    }

    private static int size(float rate, int screenPixels, float density) {
        // Negative rates pass through unchanged as layout constants: -1 is MATCH_PARENT and -2 is
        // WRAP_CONTENT.
        if (rate < 0) {
            return (int) rate;
        }
        // A rate of 1 or less is a share of the screen: 0.8 on a 1080 px wide screen gives 864 px.
        // Above 1 the rate is in dp: 300 at density 2.0 gives 600 px. A rate of 0 gives 0 px.
        return rate <= 1 ? (int) (screenPixels * rate) : (int) (rate * density);
    }

    public void setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void setDialogCanceledOnTouchOutside(boolean cancel) {
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancel);
        }
    }

    /** Shows this dialog over the given screen; anything but an activity shows nothing. */
    public void showDialog(@Nullable Context context, @Nullable Bundle bundle) {
        // Unwraps nested context wrappers until an activity is reached. A context with no activity
        // beneath it ends the loop as a non-activity, and nothing is shown.
        while (context instanceof ContextWrapper && !(context instanceof FragmentActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // isAdded stops a second show of the same instance. The fragment tag is the class's simple
        // name.
        if (context instanceof FragmentActivity && !isAdded()) {
            setArguments(bundle);
            show(((FragmentActivity) context).getSupportFragmentManager(), getClass().getSimpleName());
        }
    }

    public void dismissDialog() {
        // Allowing state loss lets a close after onSaveInstanceState go through instead of
        // throwing. A dialog that is not added is left alone.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
