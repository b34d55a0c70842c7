package com.cb.basics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cb.base.dialog.BaseCenterDialog;
import com.net.httpworker.response.ad.LookAdReward;
import ui.listeners.DialogClickListener;
import ui.listeners.CallClickListener;

/**
 * Tells the user the coins an ad earned (the server's answer to the ad report, set with
 * setLookAdReward after showDialog); its button and its close mark close it.
 */
public class AdAwardDialog extends BaseCenterDialog {

    private LookAdReward lookAdReward;
    private TextView coinsView;
    private View rewardView;

    @Nullable
    @Override
    public View getRootView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.dialog_ad_award, container, false);
    }

    @Override
    public void parseBundle(@Nullable Bundle bundle) {
    }

    @Override
    public void initView(@Nullable View view) {
        coinsView = view.findViewById(R.id.tv_coins);
        view.findViewById(R.id.iv_close).setOnClickListener(new DialogClickListener(this, 0));
        rewardView = view.findViewById(R.id.tv_reward);
        showReward();
    }

    @Override
    public void initData() {
    }

    @Override
    public float setDialogWidthRate() {
        return 0.8f;
    }

    public void setLookAdReward(@Nullable LookAdReward reward) {
        lookAdReward = reward;
        showReward();
    }

    private void showReward() {
        if (rewardView != null) {
            rewardView.setOnClickListener(lookAdReward != null
                    ? new CallClickListener(0, this, lookAdReward) : new DialogClickListener(this, 0));
        }
        if (coinsView != null && lookAdReward != null) {
            coinsView.setText(coinsView.getContext().getString(R.string.ad_award_coins, lookAdReward.getCoin()));
        }
    }

    public static void onCloseClick(AdAwardDialog dialog, @Nullable View view) {
        dialog.dismissDialog();
    }

    /** The coins were credited by the server when the ad was reported: taking them closes the dialog. */
    public static void onRewardClick(AdAwardDialog dialog, @Nullable LookAdReward reward, @Nullable View view) {
        dialog.dismissDialog();
    }
}
