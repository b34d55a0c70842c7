// Small working replacement for ShapeView's text colour builder (com.hjq.shape, not served here), written from its
// callers: b = text colour, b() puts it on the TextView.
package com.hjq.shape.builder;

import android.widget.TextView;

public class TextColorBuilder {
    private final TextView view;

    public int b;

    public TextColorBuilder(TextView view) {
        this.view = view;
        b = view.getCurrentTextColor();
    }

    public TextColorBuilder setTextColor(int color) {
        b = color;
        return this;
    }

    public void intoTextColor() {
        view.setTextColor(b);
    }

    public void b() {
        intoTextColor();
    }
}
