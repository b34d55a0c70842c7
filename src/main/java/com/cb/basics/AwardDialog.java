/*
 * Shows two strings from the arguments in a centre dialog 80% of the screen wide. parseBundle
 * reads them before the view is built, and initView sets them once.
 */
package com.cb.basics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cb.base.dialog.BaseCenterDialog;
import com.applovin.impl.mediation.debugger.ui.a.l;

/**
 * Tells the user of a reward: the arguments "award_count" and "award_desc"; its button closes it.
 */
public class AwardDialog extends BaseCenterDialog {

    private String awardCount;
    private String awardDesc;

    @Nullable
    @Override
    public View getRootView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.dialog_award, container, false);
    }

    @Override
    public void parseBundle(@Nullable Bundle bundle) {
        if (bundle != null) {
            // Both values are read as strings, so a count put into the bundle as a number reads as
            // null. With no arguments, both stay null and the text views show nothing.
            awardCount = bundle.getString("award_count");
            awardDesc = bundle.getString("award_desc");
        }
    }

    @Override
    public void initView(@Nullable View view) {
        ((TextView) view.findViewById(R.id.tv_award_count)).setText(awardCount);
        ((TextView) view.findViewById(R.id.tv_award_desc)).setText(awardDesc);
        view.findViewById(R.id.tv_award_confirm).setOnClickListener(new l(this, 2));
    }

    @Override
    public void initData() {
    }

    @Override
    public float setDialogWidthRate() {
        return 0.8f;
    }

    public static void handleClick(AwardDialog dialog, View view) {
        // Closes the dialog only while it is still added, since dismissDialog checks that first.
        dialog.dismissDialog();
    }
}
