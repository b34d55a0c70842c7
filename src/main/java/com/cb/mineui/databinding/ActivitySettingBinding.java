/*
 * Holds the views of the settings screen: the rows for account, policy, terms, options, language,
 * rating, logout, account cancel, blacklist, about, security and share. It also holds the
 * favourite-language row with its text, and the message top-up row with its switch, status text
 * and icon. bind wraps a LinearLayout root and the constructor looks every view up once, so
 * callers use the public fields directly after bind returns.
 */
package com.cb.mineui.databinding;

import android.view.View;
import android.widget.*;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cb.mineui.R;

/** View binding of its layout, written by hand in the generated form: one field per view the code uses. */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rlAccount;

  @NonNull
  public final TextView rlPrivacyPolicy;

  @NonNull
  public final TextView rlTermsService;

  @NonNull
  public final TextView rlOptions;

  @NonNull
  public final TextView rlLanguage;

  @NonNull
  public final TextView rlRateApp;

  @NonNull
  public final TextView logout;

  @NonNull
  public final TextView rlAccountCancel;

  @NonNull
  public final TextView rlBlacklist;

  @NonNull
  public final LinearLayout rlFavLanguage;

  @NonNull
  public final TextView favLanguageTv;

  @NonNull
  public final LinearLayout messageTopUp;

  @NonNull
  public final TextView switchStatusTv;

  @NonNull
  public final Switch topSwitch;

  @NonNull
  public final ImageView ivTopSwitch;

  @NonNull
  public final TextView rlAbout;

  @NonNull
  public final TextView rlSecurity;

  @NonNull
  public final TextView rlShare;

  /**
   * Lookups run in field order and use requireViewById. The first of the eighteen IDs absent from
   * the root's tree throws IllegalArgumentException, and no binding is made.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.rlAccount = rootView.requireViewById(R.id.rl_account);
    this.rlPrivacyPolicy = rootView.requireViewById(R.id.rl_privacy_policy);
    this.rlTermsService = rootView.requireViewById(R.id.rl_terms_service);
    this.rlOptions = rootView.requireViewById(R.id.rl_options);
    this.rlLanguage = rootView.requireViewById(R.id.rl_language);
    this.rlRateApp = rootView.requireViewById(R.id.rl_rate_app);
    this.logout = rootView.requireViewById(R.id.logout);
    this.rlAccountCancel = rootView.requireViewById(R.id.rl_account_cancel);
    this.rlBlacklist = rootView.requireViewById(R.id.rl_blacklist);
    this.rlFavLanguage = rootView.requireViewById(R.id.rl_fav_language);
    this.favLanguageTv = rootView.requireViewById(R.id.fav_language_tv);
    this.messageTopUp = rootView.requireViewById(R.id.message_top_up);
    this.switchStatusTv = rootView.requireViewById(R.id.switch_status_tv);
    // The view with this ID must be a Switch or a subclass of it, or the assignment throws
    // ClassCastException.
    this.topSwitch = rootView.requireViewById(R.id.top_switch);
    this.ivTopSwitch = rootView.requireViewById(R.id.iv_top_switch);
    this.rlAbout = rootView.requireViewById(R.id.rl_about);
    this.rlSecurity = rootView.requireViewById(R.id.rl_security);
    this.rlShare = rootView.requireViewById(R.id.rl_share);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // The cast requires the layout's root to be a LinearLayout.
    return new ActivitySettingBinding((LinearLayout) rootView);
  }
}

