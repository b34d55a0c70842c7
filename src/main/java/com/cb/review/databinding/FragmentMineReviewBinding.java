/*
 * Gives typed access to the sixteen child views of the fragment_mine_review layout, whose root is
 * a NestedScrollView. inflate creates the layout unattached, optionally adds it to the given
 * parent, and passes it to bind. bind looks up each child by id in a fixed order and constructs
 * the binding only when all sixteen are present; otherwise it throws a NullPointerException that
 * names the first id found missing. No public field refers to the root, so getRoot is the only way
 * to reach it.
 */
package com.cb.review.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.review.R;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class FragmentMineReviewBinding implements ViewBinding {
    /**
     * Private; exposed only through getRoot, which returns it already typed as NestedScrollView.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * Typed as ShapeTextView, so the view with id btn_social_login in the layout must be that
     * class or a subclass, or bind fails with ClassCastException.
     */
    @NonNull
    public final ShapeTextView btnSocialLogin;

    @NonNull
    public final ImageView ivAboutus;

    @NonNull
    public final ImageView ivAccount;

    @NonNull
    public final ImageView ivMyEdit;

    @NonNull
    public final ImageView ivSetting;

    /**
     * RoundedImageView rather than a plain ImageView; the layout must declare that type for
     * iv_user_avatar.
     */
    @NonNull
    public final RoundedImageView ivUserAvatar;

    @NonNull
    public final LinearLayout llName;

    @NonNull
    public final RelativeLayout mineUserInfoLayout;

    /**
     * rlAbout, rlAccountInfo and rlSetting are ShapeRelativeLayout, while rlCoin and
     * mineUserInfoLayout are plain RelativeLayout; each field's type must match its view in the
     * layout.
     */
    @NonNull
    public final ShapeRelativeLayout rlAbout;

    @NonNull
    public final ShapeRelativeLayout rlAccountInfo;

    @NonNull
    public final RelativeLayout rlCoin;

    @NonNull
    public final ShapeRelativeLayout rlSetting;

    @NonNull
    public final TextView tvCoin;

    @NonNull
    public final TextView tvCoinStore;

    @NonNull
    public final TextView tvUserId;

    @NonNull
    public final TextView tvUserName;

    /**
     * Private so instances come only from bind, which guarantees every argument is non-null.
     */
    private FragmentMineReviewBinding(@NonNull NestedScrollView rootView,
        @NonNull ShapeTextView btnSocialLogin, @NonNull ImageView ivAboutus,
        @NonNull ImageView ivAccount, @NonNull ImageView ivMyEdit, @NonNull ImageView ivSetting,
        @NonNull RoundedImageView ivUserAvatar, @NonNull LinearLayout llName,
        @NonNull RelativeLayout mineUserInfoLayout, @NonNull ShapeRelativeLayout rlAbout,
        @NonNull ShapeRelativeLayout rlAccountInfo, @NonNull RelativeLayout rlCoin,
        @NonNull ShapeRelativeLayout rlSetting, @NonNull TextView tvCoin,
        @NonNull TextView tvCoinStore, @NonNull TextView tvUserId, @NonNull TextView tvUserName) {
        this.rootView = rootView;
        this.btnSocialLogin = btnSocialLogin;
        this.ivAboutus = ivAboutus;
        this.ivAccount = ivAccount;
        this.ivMyEdit = ivMyEdit;
        this.ivSetting = ivSetting;
        this.ivUserAvatar = ivUserAvatar;
        this.llName = llName;
        this.mineUserInfoLayout = mineUserInfoLayout;
        this.rlAbout = rlAbout;
        this.rlAccountInfo = rlAccountInfo;
        this.rlCoin = rlCoin;
        this.rlSetting = rlSetting;
        this.tvCoin = tvCoin;
        this.tvCoinStore = tvCoinStore;
        this.tvUserId = tvUserId;
        this.tvUserName = tvUserName;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMineReviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment; the caller adds getRoot to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMineReviewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attachToParent false; the optional addView below attaches it
        // afterwards and requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_mine_review, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMineReviewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups run in field order; the first null breaks out with id still set to that view's
        // resource id.
        missingId: {
            id = R.id.btn_social_login;
            ShapeTextView btnSocialLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnSocialLogin == null) {
                break missingId;
            }

            id = R.id.iv_aboutus;
            ImageView ivAboutus = ViewBindings.findChildViewById(rootView, id);
            if (ivAboutus == null) {
                break missingId;
            }

            id = R.id.iv_account;
            ImageView ivAccount = ViewBindings.findChildViewById(rootView, id);
            if (ivAccount == null) {
                break missingId;
            }

            // Resource ids mix camelCase, such as ivMyEdit and tvCoinStore, with snake_case, such
            // as iv_setting; each R.id name must match the layout exactly.
            id = R.id.ivMyEdit;
            ImageView ivMyEdit = ViewBindings.findChildViewById(rootView, id);
            if (ivMyEdit == null) {
                break missingId;
            }

            id = R.id.iv_setting;
            ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
            if (ivSetting == null) {
                break missingId;
            }

            id = R.id.iv_user_avatar;
            RoundedImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivUserAvatar == null) {
                break missingId;
            }

            // findChildViewById searches within each of the root's children, so views nested
            // inside containers such as ll_name are still found.
            id = R.id.ll_name;
            LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
            if (llName == null) {
                break missingId;
            }

            id = R.id.mine_user_info_layout;
            RelativeLayout mineUserInfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (mineUserInfoLayout == null) {
                break missingId;
            }

            id = R.id.rl_about;
            ShapeRelativeLayout rlAbout = ViewBindings.findChildViewById(rootView, id);
            if (rlAbout == null) {
                break missingId;
            }

            id = R.id.rl_account_info;
            ShapeRelativeLayout rlAccountInfo = ViewBindings.findChildViewById(rootView, id);
            if (rlAccountInfo == null) {
                break missingId;
            }

            id = R.id.rl_coin;
            RelativeLayout rlCoin = ViewBindings.findChildViewById(rootView, id);
            if (rlCoin == null) {
                break missingId;
            }

            id = R.id.rl_setting;
            ShapeRelativeLayout rlSetting = ViewBindings.findChildViewById(rootView, id);
            if (rlSetting == null) {
                break missingId;
            }

            id = R.id.tv_coin;
            TextView tvCoin = ViewBindings.findChildViewById(rootView, id);
            if (tvCoin == null) {
                break missingId;
            }

            id = R.id.tvCoinStore;
            TextView tvCoinStore = ViewBindings.findChildViewById(rootView, id);
            if (tvCoinStore == null) {
                break missingId;
            }

            id = R.id.tv_user_id;
            TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
            if (tvUserId == null) {
                break missingId;
            }

            id = R.id.tv_user_name;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            // Reached only after all sixteen lookups succeed; the root is cast to NestedScrollView
            // here, so any other root type throws ClassCastException.
            return new FragmentMineReviewBinding((NestedScrollView) rootView, btnSocialLogin,
                ivAboutus, ivAccount, ivMyEdit, ivSetting, ivUserAvatar, llName,
                mineUserInfoLayout, rlAbout, rlAccountInfo, rlCoin, rlSetting, tvCoin, tvCoinStore,
                tvUserId, tvUserName);
        }
        // Maps the numeric id saved before the break to its full resource name, for example ending
        // in id/tv_coin when that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
