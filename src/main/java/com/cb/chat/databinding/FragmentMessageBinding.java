/*
 * Binds the fragment_message layout, whose root must be a ConstraintLayout, to typed final fields.
 * inflate inflates the layout and hands its root to bind. bind looks up five children by id in a
 * fixed order and throws a NullPointerException naming the first one missing. The root is exposed
 * both by getRoot and by the public coordinatorLayout field, which hold the same object.
 */
package com.cb.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cb.chat.R;
import com.ui.view.AiHelpView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentMessageBinding implements ViewBinding {
    /**
     * Same instance as coordinatorLayout; bind passes the cast root for both.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton btnVideocallRecord;

    /**
     * Not looked up by id: bind assigns the root view itself here.
     */
    @NonNull
    public final ConstraintLayout coordinatorLayout;

    @NonNull
    public final AiHelpView fabCustomerService;

    @NonNull
    public final ConstraintLayout llTablayout;

    @NonNull
    public final MagicIndicator magicIndicator;

    @NonNull
    public final ViewPager2 viewPager2;

    /**
     * Private, so instances come only from bind, which has already checked each looked-up view for
     * null.
     */
    private FragmentMessageBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton btnVideocallRecord,
            @NonNull ConstraintLayout coordinatorLayout,
            @NonNull AiHelpView fabCustomerService, @NonNull ConstraintLayout llTablayout,
            @NonNull MagicIndicator magicIndicator, @NonNull ViewPager2 viewPager2) {
        this.rootView = rootView;
        this.btnVideocallRecord = btnVideocallRecord;
        this.coordinatorLayout = coordinatorLayout;
        this.fabCustomerService = fabCustomerService;
        this.llTablayout = llTablayout;
        this.magicIndicator = magicIndicator;
        this.viewPager2 = viewPager2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root that bind expects. parent
        // only contributes layout params until addView below, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMessageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_videocall_record;
            // The assignment casts the generic result; a view with this id that is not an
            // ImageButton throws ClassCastException rather than reaching the missing-id path.
            ImageButton btnVideocallRecord = ViewBindings.findChildViewById(rootView, id);
            if (btnVideocallRecord == null) {
                break missingId;
            }

            // The cast runs after the first lookup, so a missing btn_videocall_record is reported
            // before a wrong root class. A root that is not a ConstraintLayout throws
            // ClassCastException only once that button was found.
            ConstraintLayout coordinatorLayout = (ConstraintLayout) rootView;

            id = R.id.fab_customer_service;
            AiHelpView fabCustomerService = ViewBindings.findChildViewById(rootView, id);
            if (fabCustomerService == null) {
                break missingId;
            }

            id = R.id.ll_tablayout;
            ConstraintLayout llTablayout = ViewBindings.findChildViewById(rootView, id);
            if (llTablayout == null) {
                break missingId;
            }

            id = R.id.magic_indicator;
            MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
            if (magicIndicator == null) {
                break missingId;
            }

            id = R.id.viewPager2;
            ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
            if (viewPager2 == null) {
                break missingId;
            }

            // coordinatorLayout is passed twice, filling both the private rootView and the public
            // coordinatorLayout field.
            return new FragmentMessageBinding(coordinatorLayout, btnVideocallRecord,
                    coordinatorLayout, fabCustomerService, llTablayout, magicIndicator,
                    viewPager2);
        }
        // Reached only via break, with id holding the failed lookup. For example, if
        // magic_indicator is absent, viewPager2 is never searched and the message names
        // id/magic_indicator.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
