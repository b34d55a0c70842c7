/*
 * Holds typed references to the five views of main_content_review_layout. bind looks each id up
 * under the given root and builds the binding only when all five are found. getRoot returns that
 * same root.
 */
package com.cb.review.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cb.review.R;

/** Binding for main_content_review_layout (MainContentReviewLayout), bound on the layout it is merged into. */
public final class MainContentReviewLayoutBinding implements ViewBinding {
    /**
     * The view that bind was called with, not a parent found from it.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView lottieViewHome;
    @NonNull
    public final ImageView lottieViewMessage;
    @NonNull
    public final ImageView lottieViewMine;
    @NonNull
    public final TextView tvNewMessageCount;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Private, so instances come only from bind, which has already checked every view.
     */
    private MainContentReviewLayoutBinding(@NonNull View rootView, @NonNull ImageView lottieViewHome,
            @NonNull ImageView lottieViewMessage, @NonNull ImageView lottieViewMine, @NonNull TextView tvNewMessageCount,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.lottieViewHome = lottieViewHome;
        this.lottieViewMessage = lottieViewMessage;
        this.lottieViewMine = lottieViewMine;
        this.tvNewMessageCount = tvNewMessageCount;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MainContentReviewLayoutBinding bind(@NonNull View rootView) {
        ImageView lottieViewHome = ViewBindings.findChildViewById(rootView, R.id.lottie_view_home);
        ImageView lottieViewMessage = ViewBindings.findChildViewById(rootView, R.id.lottie_view_message);
        ImageView lottieViewMine = ViewBindings.findChildViewById(rootView, R.id.lottie_view_mine);
        TextView tvNewMessageCount = ViewBindings.findChildViewById(rootView, R.id.tv_new_message_count);
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.view_pager);
        // Every view is required. One absent id among the five fails with a NullPointerException
        // naming the layout, instead of producing a binding with a null field.
        if (lottieViewHome == null || lottieViewMessage == null || lottieViewMine == null || tvNewMessageCount == null
                || viewPager == null) {
            throw new NullPointerException("Missing required view of main_content_review_layout");
        }
        return new MainContentReviewLayoutBinding(rootView, lottieViewHome, lottieViewMessage, lottieViewMine,
                tvNewMessageCount, viewPager);
    }
}
