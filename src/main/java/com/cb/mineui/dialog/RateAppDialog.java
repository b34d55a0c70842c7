/*
 * Shows a centered dialog with a star rating bar and a cancel button. When the user picks a
 * rating, the choice is logged as an analytics event. A rating of exactly 5.0 then opens this
 * app's Google Play listing, any other rating shows a thank-you toast, and the dialog closes
 * either way; the cancel button only closes it. The rating listener set in initView is removed
 * again in onDismiss.
 */
package com.cb.mineui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;

import com.cb.base.dialog.BaseCenterDialog;
import com.cb.mineui.R;
import com.safedk.android.utils.Logger;

import java.util.HashMap;

import app.util.ToastUtil;

import app.tracking.Analytics;

public class RateAppDialog extends BaseCenterDialog implements View.OnClickListener {

    /**
     * Set in initView and read by the listener, track() and onDismiss, so onDismiss relies on
     * initView having run first.
     */
    private AppCompatRatingBar ratingBar;

    @Nullable
    @Override
    public View getRootView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_rate_app,container,false);
        return view;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(@Nullable View view) {
        // Touching outside does not close the dialog, so it ends only through a rating or the
        // cancel button.
        setDialogCanceledOnTouchOutside(false);

        ratingBar = view.findViewById(R.id.ratingBar);

        ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            // The listener also fires for rating changes made in code; only a change from the
            // user's touch should log, navigate and close.
            if (fromUser){
                track();
                // Only the exact value 5.0 opens the store; for example 4.5 or 4.0 takes the toast
                // branch.
                if (rating == 5.0){
                    goToGooglePage();
                }else{
                    ToastUtil.getInstance().showToast(R.string.thanks_for_rating);
                }
                dismissDialog();
            }
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void parseBundle(@Nullable Bundle bundle) {

    }

    @Override
    public float setDialogWidthRate() {
        return 0.9f;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_cancel) {
            dismissDialog();

        }
    }

    private void toWhatsApp(String link){
        try {
            Intent sendIntent = new Intent("android.intent.action.VIEW", Uri.parse(link));
            sendIntent.setPackage("com.whatsapp");
            safeStartActivity(getContext(), sendIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void goToGooglePage() {
        try{
            Intent goToMarket = new Intent(Intent.ACTION_VIEW);
            goToMarket.setData(Uri.parse("market://details?id=" + getContext().getPackageName()));
            goToMarket.setPackage("com.android.vending");
            // resolveActivity returns null when no installed activity can handle the intent, as
            // when the Play Store app is absent; then a hint toast is shown and nothing is
            // started.
            if (goToMarket.resolveActivity(getContext().getPackageManager()) != null) {
                safeStartActivity(getContext(), goToMarket);
            } else {
                ToastUtil.getInstance().showToast(R.string.install_gp_tip);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Detaching the listener keeps later rating changes on the dismissed view from logging or
        // navigating again.
        ratingBar.setOnRatingBarChangeListener(null);
    }

    private void track() {
       HashMap<String, Object> params = new HashMap<>();
       // Reads the bar at call time; the listener runs after the change, so this is the value the
       // user just chose, for example 3.0 for three stars.
       params.put("star_rating", ratingBar.getRating());
       Analytics.trackEvent("app_rating", params);
    }

    // Logs the call and starts the activity; a null intent is ignored.
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
