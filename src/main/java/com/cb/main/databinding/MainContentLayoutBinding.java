/*
 * Holds typed references to the main content views: the pager, the five bottom-tab icons, the
 * avatar and the message badge views, all found under a view tree that already exists. bind is the
 * only way to get an instance, because the constructor is private. bind looks up each child by id,
 * rejects the whole binding if any is missing, and passes the results to the constructor, which
 * only stores them. There is no inflate method here, so the caller must pass a root view that
 * already contains these ids.
 */
package com.cb.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cb.main.R;
import com.makeramen.roundedimageview.RoundedImageView;

/** Binding for main_content_layout (MainContentLayout), bound on the layout it is merged into. */
public final class MainContentLayoutBinding implements ViewBinding {
    /**
     * The exact view given to bind, returned unchanged by getRoot; it is the parent the children
     * were found under, not a view this class created.
     */
    @NonNull
    private final View rootView;
    /**
     * Typed as plain View, so anything beyond View methods needs a cast by the caller.
     */
    @NonNull
    public final View bottomCardView;
    @NonNull
    public final ImageView lottieViewHome;
    @NonNull
    public final ImageView lottieViewCard;
    @NonNull
    public final ImageView lottieViewMatch;
    @NonNull
    public final ImageView lottieViewMessage;
    @NonNull
    public final ImageView lottieViewMine;
    @NonNull
    public final RoundedImageView rivAnchorAvatar;
    @NonNull
    public final View tvStrangerMessageView;
    @NonNull
    public final TextView tvNewMessageCount;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Stores the references without checks; bind has already rejected every null before calling
     * it.
     */
    private MainContentLayoutBinding(@NonNull View rootView, @NonNull View bottomCardView, @NonNull ImageView lottieViewHome,
            @NonNull ImageView lottieViewCard, @NonNull ImageView lottieViewMatch, @NonNull ImageView lottieViewMessage,
            @NonNull ImageView lottieViewMine, @NonNull RoundedImageView rivAnchorAvatar, @NonNull View tvStrangerMessageView,
            @NonNull TextView tvNewMessageCount, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.bottomCardView = bottomCardView;
        this.lottieViewHome = lottieViewHome;
        this.lottieViewCard = lottieViewCard;
        this.lottieViewMatch = lottieViewMatch;
        this.lottieViewMessage = lottieViewMessage;
        this.lottieViewMine = lottieViewMine;
        this.rivAnchorAvatar = rivAnchorAvatar;
        this.tvStrangerMessageView = tvStrangerMessageView;
        this.tvNewMessageCount = tvNewMessageCount;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * findChildViewById searches below rootView and returns null for an id it cannot find, so all
     * ten lookups run first and their results are tested together.
     */
    @NonNull
    public static MainContentLayoutBinding bind(@NonNull View rootView) {
        View bottomCardView = ViewBindings.findChildViewById(rootView, R.id.bottom_card_view);
        ImageView lottieViewHome = ViewBindings.findChildViewById(rootView, R.id.lottie_view_home);
        ImageView lottieViewCard = ViewBindings.findChildViewById(rootView, R.id.lottie_view_card);
        ImageView lottieViewMatch = ViewBindings.findChildViewById(rootView, R.id.lottie_view_match);
        ImageView lottieViewMessage = ViewBindings.findChildViewById(rootView, R.id.lottie_view_message);
        ImageView lottieViewMine = ViewBindings.findChildViewById(rootView, R.id.lottie_view_mine);
        RoundedImageView rivAnchorAvatar = ViewBindings.findChildViewById(rootView, R.id.riv_anchor_avatar);
        View tvStrangerMessageView = ViewBindings.findChildViewById(rootView, R.id.tv_stranger_message_view);
        TextView tvNewMessageCount = ViewBindings.findChildViewById(rootView, R.id.tv_new_message_count);
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.view_pager);
        // All ten views are required: if a single id is absent, for example a layout without
        // view_pager, bind throws NullPointerException instead of returning a binding with a null
        // field, which keeps every @NonNull field true.
        if (bottomCardView == null || lottieViewHome == null || lottieViewCard == null || lottieViewMatch == null
                || lottieViewMessage == null || lottieViewMine == null || rivAnchorAvatar == null
                || tvStrangerMessageView == null || tvNewMessageCount == null || viewPager == null) {
            throw new NullPointerException("Missing required view of main_content_layout");
        }
        return new MainContentLayoutBinding(rootView, bottomCardView, lottieViewHome, lottieViewCard, lottieViewMatch,
                lottieViewMessage, lottieViewMine, rivAnchorAvatar, tvStrangerMessageView, tvNewMessageCount, viewPager);
    }
}
