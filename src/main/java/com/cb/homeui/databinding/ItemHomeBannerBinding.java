/*
 * Wraps an inflated banner item view and finds its rounded image by id once, when bind builds the
 * binding; getRoot returns the same view that bind received.
 */
package com.cb.homeui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cb.homeui.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binding for item_home_banner (one image of the home banner carousel).
 */
public final class ItemHomeBannerBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final RoundedImageView rivBanner;

    private ItemHomeBannerBinding(View rootView) {
        this.rootView = rootView;
        // The lookup runs only in the constructor, so rivBanner keeps the view that was in the
        // tree when bind was called.
        rivBanner = FragmentFeedBinding.find(rootView, R.id.riv_banner);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeBannerBinding bind(@NonNull View rootView) {
        return new ItemHomeBannerBinding(rootView);
    }
}
