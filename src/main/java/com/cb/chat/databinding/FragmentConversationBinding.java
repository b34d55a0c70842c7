/*
 * Binds the fragment_conversation layout, whose root must be a LinearLayout, to one field per
 * required view. inflate inflates the layout and passes its root to bind, which looks up five
 * children by id in order. bind throws a NullPointerException naming the first id not found. The
 * root is stored twice: privately as rootLayout, which getRoot returns, and publicly as the
 * rootView field.
 */
package com.cb.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.chat.R;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeTextView;

public final class FragmentConversationBinding implements ViewBinding {
    /**
     * Same object as the public rootView field; getRoot returns this one.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final ShapeTextView btnOpenNotification;

    @NonNull
    public final ShapeRelativeLayout openNotificationLayout;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Not a child lookup: bind passes the root itself, so this field and getRoot return the same
     * instance.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tv1;

    /**
     * Receives the root twice, as rootLayout and as rootView; bind passes the same reference for
     * both and has already checked every other argument for null.
     */
    private FragmentConversationBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView btnClose,
            @NonNull ShapeTextView btnOpenNotification,
            @NonNull ShapeRelativeLayout openNotificationLayout,
            @NonNull RecyclerView recyclerView, @NonNull LinearLayout rootView,
            @NonNull TextView tv1) {
        this.rootLayout = rootLayout;
        this.btnClose = btnClose;
        this.btnOpenNotification = btnOpenNotification;
        this.openNotificationLayout = openNotificationLayout;
        this.recyclerView = recyclerView;
        this.rootView = rootView;
        this.tv1 = tv1;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view the layout root that bind needs. Attaching,
        // when asked, happens on the next lines and requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_conversation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentConversationBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_close;
            // The assignment casts the generic result, so a view with this id that is not an
            // ImageView throws ClassCastException instead of taking the missing-id path.
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btn_open_notification;
            ShapeTextView btnOpenNotification = ViewBindings.findChildViewById(rootView, id);
            if (btnOpenNotification == null) {
                break missingId;
            }

            id = R.id.open_notification_layout;
            ShapeRelativeLayout openNotificationLayout = ViewBindings.findChildViewById(rootView, id);
            if (openNotificationLayout == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Taken from the argument rather than looked up, because findChildViewById searches
            // only below the root. A root of another class throws ClassCastException here, after
            // the first four lookups have already succeeded.
            LinearLayout rootLayout = (LinearLayout) rootView;

            id = R.id.tv_1;
            TextView tv1 = ViewBindings.findChildViewById(rootView, id);
            if (tv1 == null) {
                break missingId;
            }

            // rootLayout is passed for both root parameters, which makes the private and public
            // root fields identical.
            return new FragmentConversationBinding(rootLayout, btnClose,
                    btnOpenNotification, openNotificationLayout, recyclerView, rootLayout, tv1);
        }
        // Reached only via break. For example, if the earlier lookups succeeded but tv_1 is
        // absent, id still holds R.id.tv_1, and the message ends with the resource name id/tv_1.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
