/*
 * Gives typed access to a pager screen: a ViewPager2 with a SmartRefreshLayout, back and more
 * icons, a guide row and a Lottie animation view. bind wraps an existing root and resolves every
 * id at once, so the fields reflect the tree at that moment. Views added later under the same ids
 * are not picked up.
 */
package com.cb.chat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.airbnb.lottie.LottieAnimationView;
import com.cb.chat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** View binding of layout/activity_video_recommend (the unlocked-video pager). */
public final class ActivityVideoRecommendBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final ViewPager2 viewPager2;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivMore;
    @NonNull
    public final LinearLayout llNewGuide;
    @NonNull
    public final LottieAnimationView lottieView;

    /**
     * Each field's declared class must match the view the layout puts under that id. For example,
     * lottie_view must be a LottieAnimationView, or the assignment throws ClassCastException.
     */
    private ActivityVideoRecommendBinding(@NonNull View rootView) {
        this.rootView = rootView;
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        viewPager2 = rootView.findViewById(R.id.view_pager2);
        ivBack = rootView.findViewById(R.id.iv_back);
        ivMore = rootView.findViewById(R.id.iv_more);
        llNewGuide = rootView.findViewById(R.id.ll_new_guide);
        lottieView = rootView.findViewById(R.id.lottie_view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVideoRecommendBinding bind(@NonNull View rootView) {
        return new ActivityVideoRecommendBinding(rootView);
    }
}
