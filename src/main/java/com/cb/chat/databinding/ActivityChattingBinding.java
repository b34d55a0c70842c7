/*
 * Binds the views of the activity_chatting layout to typed final fields. Both inflate overloads
 * inflate the layout and pass its root to bind. bind looks up every required child by id in a
 * fixed order and only then calls the private constructor, so an instance exists only when all of
 * them were found. The first id that cannot be found stops binding with a NullPointerException
 * naming that resource. The root must be a RelativeLayout and is reachable both through getRoot
 * and through the public chatRootView field.
 */
package com.cb.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cb.chat.R;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ui.view.CountDownView;

/**
 * Holds one final reference per required view of the layout; nothing is reassigned after
 * construction, and the class does nothing beyond handing out the root.
 */
public final class ActivityChattingBinding implements ViewBinding {
    /**
     * The view that bind received, cast to RelativeLayout; getRoot returns it, and it is the same
     * object as chatRootView.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ShapeTextView answerBtn;

    @NonNull
    public final FrameLayout answerLayout;

    @NonNull
    public final CountDownView cDVCountDown;

    @NonNull
    public final TextView callPriceTv;

    /**
     * Not found by id: bind stores the root view itself here, so this field and getRoot return the
     * same instance.
     */
    @NonNull
    public final RelativeLayout chatRootView;

    @NonNull
    public final ShapeConstraintLayout clTask;

    @NonNull
    public final ShapeFrameLayout countDownLayout;

    @NonNull
    public final ImageView ivImCall;

    @NonNull
    public final LottieAnimationView ivLittleFinger;

    @NonNull
    public final AppCompatImageView ivTaskCall;

    @NonNull
    public final AppCompatImageView ivTaskGift;

    @NonNull
    public final AppCompatImageView ivTaskMsg;

    @NonNull
    public final ShapeImageView ivTaskStart;

    @NonNull
    public final ShapeImageView ivTaskState;

    @NonNull
    public final ImageView ivVipLockBg;

    @NonNull
    public final ImageView ivVipTag;

    @NonNull
    public final FrameLayout lBottomLayout;

    @NonNull
    public final LinearLayout llBottomCharting;

    @NonNull
    public final ConstraintLayout llGetVip;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final ConstraintLayout taskLayout;

    @NonNull
    public final TextView tvLockContent;

    @NonNull
    public final TextView tvLockDesc;

    @NonNull
    public final TextView tvRewardFree;

    /**
     * Typed as AppCompatImageView although its name starts with tv; bind fills it from
     * R.id.tvRewardImg like the other lookups.
     */
    @NonNull
    public final AppCompatImageView tvRewardImg;

    @NonNull
    public final TextView tvRewardTitle;

    @NonNull
    public final TextView tvTaskCall;

    @NonNull
    public final TextView tvTaskGift;

    @NonNull
    public final TextView tvTaskMsg;

    @NonNull
    public final TextView tvTaskTitle;

    @NonNull
    public final ShapeTextView tvUnlock;

    /**
     * Private, so bind is the only way to build an instance; it copies the references without null
     * checks and relies on bind having rejected every null lookup first.
     */
    private ActivityChattingBinding(@NonNull RelativeLayout rootView, @NonNull ShapeTextView answerBtn,
            @NonNull FrameLayout answerLayout, @NonNull CountDownView cDVCountDown,
            @NonNull TextView callPriceTv, @NonNull RelativeLayout chatRootView,
            @NonNull ShapeConstraintLayout clTask, @NonNull ShapeFrameLayout countDownLayout,
            @NonNull ImageView ivImCall, @NonNull LottieAnimationView ivLittleFinger,
            @NonNull AppCompatImageView ivTaskCall, @NonNull AppCompatImageView ivTaskGift,
            @NonNull AppCompatImageView ivTaskMsg, @NonNull ShapeImageView ivTaskStart,
            @NonNull ShapeImageView ivTaskState, @NonNull ImageView ivVipLockBg,
            @NonNull ImageView ivVipTag, @NonNull FrameLayout lBottomLayout,
            @NonNull LinearLayout llBottomCharting, @NonNull ConstraintLayout llGetVip,
            @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull ConstraintLayout taskLayout, @NonNull TextView tvLockContent,
            @NonNull TextView tvLockDesc, @NonNull TextView tvRewardFree,
            @NonNull AppCompatImageView tvRewardImg, @NonNull TextView tvRewardTitle,
            @NonNull TextView tvTaskCall, @NonNull TextView tvTaskGift,
            @NonNull TextView tvTaskMsg, @NonNull TextView tvTaskTitle,
            @NonNull ShapeTextView tvUnlock) {
        // Only references are stored; the views stay in the hierarchy under rootView.
        this.rootView = rootView;
        this.answerBtn = answerBtn;
        this.answerLayout = answerLayout;
        this.cDVCountDown = cDVCountDown;
        this.callPriceTv = callPriceTv;
        this.chatRootView = chatRootView;
        this.clTask = clTask;
        this.countDownLayout = countDownLayout;
        this.ivImCall = ivImCall;
        this.ivLittleFinger = ivLittleFinger;
        this.ivTaskCall = ivTaskCall;
        this.ivTaskGift = ivTaskGift;
        this.ivTaskMsg = ivTaskMsg;
        this.ivTaskStart = ivTaskStart;
        this.ivTaskState = ivTaskState;
        this.ivVipLockBg = ivVipLockBg;
        this.ivVipTag = ivVipTag;
        this.lBottomLayout = lBottomLayout;
        this.llBottomCharting = llBottomCharting;
        this.llGetVip = llGetVip;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.taskLayout = taskLayout;
        this.tvLockContent = tvLockContent;
        this.tvLockDesc = tvLockDesc;
        this.tvRewardFree = tvRewardFree;
        this.tvRewardImg = tvRewardImg;
        this.tvRewardTitle = tvRewardTitle;
        this.tvTaskCall = tvTaskCall;
        this.tvTaskGift = tvTaskGift;
        this.tvTaskMsg = tvTaskMsg;
        this.tvTaskTitle = tvTaskTitle;
        this.tvUnlock = tvUnlock;
    }

    /**
     * Implements ViewBinding.getRoot with a covariant RelativeLayout return type, so callers can
     * use RelativeLayout methods without casting.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and no attachment; with no parent the inflater builds no layout
     * params for the root, so the root's layout_ attributes are not applied.
     */
    @NonNull
    public static ActivityChattingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, otherwise parent.addView
     * throws a NullPointerException.
     */
    @NonNull
    public static ActivityChattingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here because passing true would make inflate return parent instead
        // of the layout root that bind expects. Attaching is done by hand below, while parent
        // still supplies layout params.
        View root = inflater.inflate(R.layout.activity_chatting, parent, false);
        if (attachToParent) {
            // Attachment happens before bind runs, so if bind then throws, the view is already a
            // child of parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a RelativeLayout. findChildViewById searches the subtrees of the root's
     * children in child order and returns the first match, but it never matches the root itself.
     */
    @NonNull
    public static ActivityChattingBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id whose
        // lookup returned null.
        int id;
        // Each failed lookup breaks out of this block, skipping the return and falling to the
        // error path below; reaching the return means all lookups succeeded.
        missingId: {
            id = R.id.answer_btn;
            // The generic result is cast to the declared type on assignment; a view with this id
            // but another class throws ClassCastException rather than taking the missing-id path.
            ShapeTextView answerBtn = ViewBindings.findChildViewById(rootView, id);
            if (answerBtn == null) {
                break missingId;
            }

            id = R.id.answer_layout;
            FrameLayout answerLayout = ViewBindings.findChildViewById(rootView, id);
            if (answerLayout == null) {
                break missingId;
            }

            id = R.id.cDVCountDown;
            CountDownView cDVCountDown = ViewBindings.findChildViewById(rootView, id);
            if (cDVCountDown == null) {
                break missingId;
            }

            id = R.id.call_price_tv;
            TextView callPriceTv = ViewBindings.findChildViewById(rootView, id);
            if (callPriceTv == null) {
                break missingId;
            }

            // Taken from the argument instead of looked up, because findChildViewById never
            // returns the root. A root of another class throws ClassCastException here, after the
            // first four lookups succeeded.
            RelativeLayout chatRootView = (RelativeLayout) rootView;

            id = R.id.clTask;
            ShapeConstraintLayout clTask = ViewBindings.findChildViewById(rootView, id);
            if (clTask == null) {
                break missingId;
            }

            id = R.id.countDownLayout;
            ShapeFrameLayout countDownLayout = ViewBindings.findChildViewById(rootView, id);
            if (countDownLayout == null) {
                break missingId;
            }

            id = R.id.ivImCall;
            ImageView ivImCall = ViewBindings.findChildViewById(rootView, id);
            if (ivImCall == null) {
                break missingId;
            }

            // The order of lookups only decides which missing id is reported. With ivImCall found
            // but ivLittleFinger absent, id equals R.id.ivLittleFinger at the break, later ids are
            // never searched, and the message names that entry.
            id = R.id.ivLittleFinger;
            LottieAnimationView ivLittleFinger = ViewBindings.findChildViewById(rootView, id);
            if (ivLittleFinger == null) {
                break missingId;
            }

            id = R.id.ivTaskCall;
            AppCompatImageView ivTaskCall = ViewBindings.findChildViewById(rootView, id);
            if (ivTaskCall == null) {
                break missingId;
            }

            id = R.id.ivTaskGift;
            AppCompatImageView ivTaskGift = ViewBindings.findChildViewById(rootView, id);
            if (ivTaskGift == null) {
                break missingId;
            }

            id = R.id.ivTaskMsg;
            AppCompatImageView ivTaskMsg = ViewBindings.findChildViewById(rootView, id);
            if (ivTaskMsg == null) {
                break missingId;
            }

            id = R.id.ivTaskStart;
            ShapeImageView ivTaskStart = ViewBindings.findChildViewById(rootView, id);
            if (ivTaskStart == null) {
                break missingId;
            }

            id = R.id.ivTaskState;
            ShapeImageView ivTaskState = ViewBindings.findChildViewById(rootView, id);
            if (ivTaskState == null) {
                break missingId;
            }

            id = R.id.iv_vip_lock_bg;
            ImageView ivVipLockBg = ViewBindings.findChildViewById(rootView, id);
            if (ivVipLockBg == null) {
                break missingId;
            }

            id = R.id.iv_vip_tag;
            ImageView ivVipTag = ViewBindings.findChildViewById(rootView, id);
            if (ivVipTag == null) {
                break missingId;
            }

            id = R.id.l_bottom_layout;
            FrameLayout lBottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (lBottomLayout == null) {
                break missingId;
            }

            id = R.id.ll_bottom_charting;
            LinearLayout llBottomCharting = ViewBindings.findChildViewById(rootView, id);
            if (llBottomCharting == null) {
                break missingId;
            }

            id = R.id.ll_get_vip;
            ConstraintLayout llGetVip = ViewBindings.findChildViewById(rootView, id);
            if (llGetVip == null) {
                break missingId;
            }

            // R.id.recyclerView is also used by the conversation fragment layout; the search is
            // limited to this root's subtree, so the match comes from this layout.
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.task_layout;
            ConstraintLayout taskLayout = ViewBindings.findChildViewById(rootView, id);
            if (taskLayout == null) {
                break missingId;
            }

            id = R.id.tv_lock_content;
            TextView tvLockContent = ViewBindings.findChildViewById(rootView, id);
            if (tvLockContent == null) {
                break missingId;
            }

            id = R.id.tvLockDesc;
            TextView tvLockDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvLockDesc == null) {
                break missingId;
            }

            id = R.id.tvRewardFree;
            TextView tvRewardFree = ViewBindings.findChildViewById(rootView, id);
            if (tvRewardFree == null) {
                break missingId;
            }

            id = R.id.tvRewardImg;
            AppCompatImageView tvRewardImg = ViewBindings.findChildViewById(rootView, id);
            if (tvRewardImg == null) {
                break missingId;
            }

            id = R.id.tvRewardTitle;
            TextView tvRewardTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRewardTitle == null) {
                break missingId;
            }

            id = R.id.tvTaskCall;
            TextView tvTaskCall = ViewBindings.findChildViewById(rootView, id);
            if (tvTaskCall == null) {
                break missingId;
            }

            id = R.id.tvTaskGift;
            TextView tvTaskGift = ViewBindings.findChildViewById(rootView, id);
            if (tvTaskGift == null) {
                break missingId;
            }

            id = R.id.tvTaskMsg;
            TextView tvTaskMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvTaskMsg == null) {
                break missingId;
            }

            id = R.id.tvTaskTitle;
            TextView tvTaskTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTaskTitle == null) {
                break missingId;
            }

            // Last check; once past it, every looked-up reference is non-null and ready for the
            // constructor.
            id = R.id.tv_unlock;
            ShapeTextView tvUnlock = ViewBindings.findChildViewById(rootView, id);
            if (tvUnlock == null) {
                break missingId;
            }

            // The root is cast a second time for the private rootView field; it is the same object
            // already stored in chatRootView.
            return new ActivityChattingBinding((RelativeLayout) rootView, answerBtn, answerLayout,
                    cDVCountDown, callPriceTv, chatRootView, clTask, countDownLayout, ivImCall,
                    ivLittleFinger, ivTaskCall, ivTaskGift, ivTaskMsg, ivTaskStart, ivTaskState,
                    ivVipLockBg, ivVipTag, lBottomLayout, llBottomCharting, llGetVip,
                    recyclerView, refreshLayout, taskLayout, tvLockContent, tvLockDesc,
                    tvRewardFree, tvRewardImg, tvRewardTitle, tvTaskCall, tvTaskGift, tvTaskMsg,
                    tvTaskTitle, tvUnlock);
        }
        // Reached only through a break. getResourceName turns the numeric id into a name of the
        // form package:type/entry, so the message shows an id name such as id/tv_unlock rather
        // than a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Both inflate overloads end by calling bind, so they pass this exception on to their
        // callers too.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
