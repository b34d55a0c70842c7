/*
 * Binds the activity_stranger_conversation layout, whose root must be a LinearLayoutCompat, and
 * exposes its one required child, the FrameLayout with id fragment_container. inflate inflates the
 * layout and delegates to bind, which throws a NullPointerException naming that id when it is
 * absent.
 */
package com.cb.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.chat.R;

public final class ActivityStrangerConversationBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final FrameLayout fragmentContainer;

    private ActivityStrangerConversationBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityStrangerConversationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStrangerConversationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout root; parent, if given, only
        // supplies layout params, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.activity_stranger_conversation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityStrangerConversationBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the view is not a LinearLayoutCompat;
            // findChildViewById never matches the root itself, so fragment_container must sit
            // below it.
            return new ActivityStrangerConversationBinding((LinearLayoutCompat) rootView, fragmentContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
