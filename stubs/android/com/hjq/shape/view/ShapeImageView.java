// Small working replacement for ShapeView's ShapeImageView (com.hjq.shape, not served here): a ImageView whose
// background the ShapeDrawableBuilder draws (shape, colours, corners, stroke).
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.ImageView;

import com.hjq.shape.builder.ShapeDrawableBuilder;

public class ShapeImageView extends ImageView {
    private ShapeDrawableBuilder shapeDrawableBuilder;

    public ShapeImageView(Context context) {
        super(context);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        if (shapeDrawableBuilder == null) {
            shapeDrawableBuilder = new ShapeDrawableBuilder(this);
        }
        return shapeDrawableBuilder;
    }
}
