/*
 * Wraps a banner view made of an avatar, a name and a content label. Here the lookups happen in
 * bind, and the constructor only stores what it receives; each field is still resolved once from
 * rootView.
 */
package com.cb.chat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.cb.chat.R;

/** View binding of layout/notification_msg_in_app (the in-app new-message banner). */
public final class NotificationMsgInAppBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView avatarImg;
    @NonNull
    public final TextView nameTv;
    @NonNull
    public final TextView contentTv;

    private NotificationMsgInAppBinding(@NonNull View rootView, @NonNull ImageView avatarImg, @NonNull TextView nameTv,
            @NonNull TextView contentTv) {
        this.rootView = rootView;
        this.avatarImg = avatarImg;
        this.nameTv = nameTv;
        this.contentTv = contentTv;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationMsgInAppBinding bind(@NonNull View rootView) {
        // Lookups are by id under rootView, so bind must get the banner's own root. The name and
        // content views must be TextViews, or the call throws ClassCastException.
        return new NotificationMsgInAppBinding(rootView, rootView.findViewById(R.id.avatar_img),
                rootView.findViewById(R.id.name_tv), rootView.findViewById(R.id.content_tv));
    }
}
