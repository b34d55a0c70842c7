// Small working replacement for ShapeView's ShapeTextView (com.hjq.shape, not served here): a TextView whose background
// the ShapeDrawableBuilder draws and whose text colour the TextColorBuilder sets.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.shape.builder.ShapeDrawableBuilder;
import com.hjq.shape.builder.TextColorBuilder;

public class ShapeTextView extends AppCompatTextView {
    private ShapeDrawableBuilder shapeDrawableBuilder;
    private TextColorBuilder textColorBuilder;

    public ShapeTextView(Context context) {
        super(context);
    }

    /**
     * Shape layout attributes are ignored here, unlike the real view, which reads them and draws
     * its background when created.
     */
    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        if (shapeDrawableBuilder == null) {
            shapeDrawableBuilder = new ShapeDrawableBuilder(this);
        }
        return shapeDrawableBuilder;
    }

    public TextColorBuilder getTextColorBuilder() {
        if (textColorBuilder == null) {
            textColorBuilder = new TextColorBuilder(this);
        }
        return textColorBuilder;
    }
}
