/*
 * Holds the shared tool bar's views for direct access. bind looks up the back area, the back
 * image, the title and the right image by id under the given view and stores them, with that view,
 * in final fields. getRoot returns the view passed to bind, which may be a whole screen rather
 * than the tool bar itself. All four views are required: if any id is missing, bind throws a
 * NullPointerException naming the layout instead of returning a partly filled binding.
 */
package com.cb.basics.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.basics.R;

/**
 * Binding for common_tool_bar_layout, found inside the given view (a screen's root that includes
 * the tool bar, or the tool bar itself).
 */
public final class CommonToolBarLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View toolbarBackLayout;

    @NonNull
    public final ImageView toolBarBackImage;

    @NonNull
    public final TextView toolBarTitle;

    @NonNull
    public final ImageView toolBarRightImage;

    /**
     * Private, so instances come only from bind, after it has checked that every view is non-null.
     */
    private CommonToolBarLayoutBinding(@NonNull View rootView, @NonNull View toolbarBackLayout,
            @NonNull ImageView toolBarBackImage, @NonNull TextView toolBarTitle,
            @NonNull ImageView toolBarRightImage) {
        this.rootView = rootView;
        this.toolbarBackLayout = toolbarBackLayout;
        this.toolBarBackImage = toolBarBackImage;
        this.toolBarTitle = toolBarTitle;
        this.toolBarRightImage = toolBarRightImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonToolBarLayoutBinding bind(@NonNull View rootView) {
        View backLayout = ViewBindings.findChildViewById(rootView, R.id.toolbar_back_layout);
        ImageView backImage = ViewBindings.findChildViewById(rootView, R.id.tool_bar_back_image);
        TextView title = ViewBindings.findChildViewById(rootView, R.id.tool_bar_title);
        ImageView rightImage = ViewBindings.findChildViewById(rootView, R.id.tool_bar_right_image);
        // A single check runs after all four lookups, and one missing id fails the whole bind.
        if (backLayout == null || backImage == null || title == null || rightImage == null) {
            throw new NullPointerException("Missing required view of common_tool_bar_layout");
        }
        return new CommonToolBarLayoutBinding(rootView, backLayout, backImage, title, rightImage);
    }
}
