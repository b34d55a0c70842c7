/*
 * Looks up, once, the views of a screen with a list, a title bar holding back and report buttons,
 * and a guide overlay, and exposes them as final fields. Callers get an instance only through
 * bind, on a root they have already inflated, and getRoot hands that same root back.
 */
package com.cb.chat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.cb.chat.R;

/** View binding of layout/activity_private_media (the private photo/video channel). */
public final class ActivityPrivateMediaBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View titleBar;
    @NonNull
    public final ImageView backBtn;
    @NonNull
    public final ImageView reportBtn;
    @NonNull
    public final View guideLayout;
    @NonNull
    public final ImageView guideImg1;
    @NonNull
    public final TextView guideTv1;

    /**
     * Each lookup searches the whole tree under rootView, so each id must be unique there.
     * titleBar and guideLayout are typed as plain View, so code that needs a particular layout
     * class has to cast.
     */
    private ActivityPrivateMediaBinding(@NonNull View rootView) {
        this.rootView = rootView;
        recyclerView = rootView.findViewById(R.id.recycler_view);
        titleBar = rootView.findViewById(R.id.title_bar);
        backBtn = rootView.findViewById(R.id.back_btn);
        reportBtn = rootView.findViewById(R.id.report_btn);
        guideLayout = rootView.findViewById(R.id.guide_layout);
        guideImg1 = rootView.findViewById(R.id.guide_img1);
        guideTv1 = rootView.findViewById(R.id.guide_tv1);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPrivateMediaBinding bind(@NonNull View rootView) {
        return new ActivityPrivateMediaBinding(rootView);
    }
}
