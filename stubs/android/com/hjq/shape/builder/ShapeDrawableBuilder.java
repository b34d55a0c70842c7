// Small working replacement for ShapeView's background builder (com.hjq.shape, not served here), written from its
// callers: a solid or gradient fill with rounded corners and a stroke, put on the view as its background. It starts
// from the colour and corner radius of the background the view already has (from its layout). Callers use both the
// readable members and the short ones of the build they were written against:
//   e = solid colour, e(radius), o = gradient colours, p = stroke gradient colours, C = stroke width,
//   w = stroke colour, c() = intoBackground().
package com.hjq.shape.builder;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ShapeDrawableBuilder {
    private final View view;

    public int e;
    public int[] o;
    public int[] p;
    public int C;
    public int w;
    private float radius;
    private int gradientAngle;

    public ShapeDrawableBuilder(View view) {
        this.view = view;
        Drawable background = view.getBackground();
        if (background instanceof ColorDrawable) {
            e = ((ColorDrawable) background).getColor();
        } else if (background instanceof GradientDrawable) {
            GradientDrawable shape = (GradientDrawable) background;
            if (shape.getColor() != null) {
                e = shape.getColor().getDefaultColor();
            }
            radius = shape.getCornerRadius();
        }
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        e = color;
        return this;
    }

    public ShapeDrawableBuilder e(float radius) {
        this.radius = radius;
        return this;
    }

    public ShapeDrawableBuilder setRadius(float radius) {
        return e(radius);
    }

    public int[] getGradientColors() {
        return o;
    }

    public void setGradientColors(int[] colors) {
        o = colors;
    }

    public int getGradientAngle() {
        return gradientAngle;
    }

    /** In degrees, a multiple of 45: 0 runs left to right, 90 bottom to top, 270 top to bottom. */
    public void setGradientAngle(int angle) {
        gradientAngle = ((angle % 360) + 360) % 360;
    }

    private GradientDrawable.Orientation orientation() {
        switch (gradientAngle / 45) {
            case 1: return GradientDrawable.Orientation.BL_TR;
            case 2: return GradientDrawable.Orientation.BOTTOM_TOP;
            case 3: return GradientDrawable.Orientation.BR_TL;
            case 4: return GradientDrawable.Orientation.RIGHT_LEFT;
            case 5: return GradientDrawable.Orientation.TR_BL;
            case 6: return GradientDrawable.Orientation.TOP_BOTTOM;
            case 7: return GradientDrawable.Orientation.TL_BR;
            default: return GradientDrawable.Orientation.LEFT_RIGHT;
        }
    }

    public Drawable build() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        if (o != null && o.length >= 2) {
            drawable.setOrientation(orientation());
            drawable.setColors(o);
        } else {
            drawable.setColor(o != null && o.length == 1 ? o[0] : e);
        }
        drawable.setCornerRadius(radius);
        if (C > 0) {
            drawable.setStroke(C, p != null && p.length > 0 ? p[0] : w);
        }
        return drawable;
    }

    public void intoBackground() {
        view.setBackground(build());
    }

    public void c() {
        intoBackground();
    }

    public void applyBackground() {
        intoBackground();
    }
}
