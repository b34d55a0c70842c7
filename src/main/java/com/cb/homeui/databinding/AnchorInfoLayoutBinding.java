/*
 * Holds typed references to the views of an anchor profile body under a given root, found once in
 * the constructor. Each lookup uses FragmentFeedBinding.find, so the first id that is not found
 * throws NullPointerException with its resource name, and no binding is returned. The fields mix
 * plain widgets with RecyclerView, NestedScrollView and MagicIndicator types, and each must match
 * the class of the view in the layout. bind wraps an existing view and inflates nothing; getRoot
 * hands back that same view.
 */
package com.cb.homeui.databinding;

import android.view.View;



import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;


import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import net.lucode.hackware.magicindicator.MagicIndicator;

import com.cb.homeui.R;

/**
 * Binding for the scrolling body of activity_anchor_profile.
 */
public final class AnchorInfoLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    /**
     * Typed as NestedScrollView, so the view under nested_scroll must be one, or the lookup fails
     * with ClassCastException.
     */
    @NonNull
    public final NestedScrollView nestedScroll;
    @NonNull
    public final ImageView bgImg;
    @NonNull
    public final ImageView avatarImg;
    @NonNull
    public final TextView nameTv;
    @NonNull
    public final TextView ageTv;
    @NonNull
    public final ImageView genderImg;
    @NonNull
    public final ImageView levelImg;
    @NonNull
    public final ImageView countryImg;
    @NonNull
    public final TextView idTv;
    @NonNull
    public final TextView timeTv;
    @NonNull
    public final TextView distanceTv;
    @NonNull
    public final TextView signTv;
    @NonNull
    public final ImageView giftImg;
    @NonNull
    public final ImageView likeImg;
    @NonNull
    public final LinearLayout vipLayout;
    @NonNull
    public final TextView tvVipPrice;
    @NonNull
    public final TextView tvNormalPrice;
    @NonNull
    public final LinearLayout subscriptBundleLayout;
    /**
     * This binding attaches no adapter to this RecyclerView or to albumRecyclerView; it only finds
     * them.
     */
    @NonNull
    public final RecyclerView subscriptBundleRecycler;
    /**
     * Typed as the magicindicator library's MagicIndicator, so album_title_layout must be that
     * view class.
     */
    @NonNull
    public final MagicIndicator albumTitleLayout;
    @NonNull
    public final RecyclerView albumRecyclerView;
    @NonNull
    public final ImageView messageBtn;
    /**
     * The view under call_btn must be a LinearLayout, matching this field's type.
     */
    @NonNull
    public final LinearLayout callBtn;
    @NonNull
    public final TextView callPriceTv;
    /**
     * Held as a plain View, so any view class works under delete_line.
     */
    @NonNull
    public final View deleteLine;

    /**
     * Lookups run in field order; a missing or wrongly typed view stops construction at that
     * point.
     */
    private AnchorInfoLayoutBinding(View rootView) {
        this.rootView = rootView;
        nestedScroll = FragmentFeedBinding.find(rootView, R.id.nested_scroll);
        bgImg = FragmentFeedBinding.find(rootView, R.id.bg_img);
        avatarImg = FragmentFeedBinding.find(rootView, R.id.avatar_img);
        nameTv = FragmentFeedBinding.find(rootView, R.id.name_tv);
        ageTv = FragmentFeedBinding.find(rootView, R.id.age_tv);
        genderImg = FragmentFeedBinding.find(rootView, R.id.gender_img);
        levelImg = FragmentFeedBinding.find(rootView, R.id.level_img);
        countryImg = FragmentFeedBinding.find(rootView, R.id.country_img);
        idTv = FragmentFeedBinding.find(rootView, R.id.id_tv);
        timeTv = FragmentFeedBinding.find(rootView, R.id.time_tv);
        distanceTv = FragmentFeedBinding.find(rootView, R.id.distance_tv);
        signTv = FragmentFeedBinding.find(rootView, R.id.sign_tv);
        giftImg = FragmentFeedBinding.find(rootView, R.id.gift_img);
        likeImg = FragmentFeedBinding.find(rootView, R.id.like_img);
        vipLayout = FragmentFeedBinding.find(rootView, R.id.vip_layout);
        tvVipPrice = FragmentFeedBinding.find(rootView, R.id.tv_vip_price);
        tvNormalPrice = FragmentFeedBinding.find(rootView, R.id.tv_normal_price);
        subscriptBundleLayout = FragmentFeedBinding.find(rootView, R.id.subscript_bundle_layout);
        subscriptBundleRecycler = FragmentFeedBinding.find(rootView, R.id.subscript_bundle_recycler);
        albumTitleLayout = FragmentFeedBinding.find(rootView, R.id.album_title_layout);
        albumRecyclerView = FragmentFeedBinding.find(rootView, R.id.album_recycler_view);
        messageBtn = FragmentFeedBinding.find(rootView, R.id.message_btn);
        callBtn = FragmentFeedBinding.find(rootView, R.id.call_btn);
        callPriceTv = FragmentFeedBinding.find(rootView, R.id.call_price_tv);
        deleteLine = FragmentFeedBinding.find(rootView, R.id.delete_line);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Each call builds a new binding and repeats every lookup.
     */
    @NonNull
    public static AnchorInfoLayoutBinding bind(@NonNull View rootView) {
        return new AnchorInfoLayoutBinding(rootView);
    }
}
