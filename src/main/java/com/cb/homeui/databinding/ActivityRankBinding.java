/*
 * Looks up the rank screen's two tab labels and its pager among the root's descendants, once, in
 * the constructor, using FragmentFeedBinding.find. A missing id throws before the binding exists,
 * so bind never returns a partly filled object.
 */
package com.cb.homeui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.cb.homeui.R;

/**
 * Binding for activity_rank (charge and income tabs over a pager).
 */
public final class ActivityRankBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView tvCharge;
    @NonNull
    public final TextView tvIncome;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Lookups run in field order, and the first missing id stops construction.
     */
    private ActivityRankBinding(View rootView) {
        this.rootView = rootView;
        tvCharge = FragmentFeedBinding.find(rootView, R.id.tv_charge);
        tvIncome = FragmentFeedBinding.find(rootView, R.id.tv_income);
        viewPager = FragmentFeedBinding.find(rootView, R.id.view_pager);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRankBinding bind(@NonNull View rootView) {
        return new ActivityRankBinding(rootView);
    }
}
