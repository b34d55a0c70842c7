/*
 * A pager tab title that scales between 0.8 and full size as the pager scrolls toward or away from
 * its page. It also switches typeface when the tab is selected or deselected. The indicator drives
 * it through onEnter, onLeave, onSelected and onDeselected, and the two typefaces can be replaced
 * through their setters before those calls arrive.
 */
package com.ui.view;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Tab title that grows as its page comes in and shrinks as it leaves, in the selected or the
 * normal typeface.
 */
public class ScaleTitleView extends SimplePagerTitleView {

    private static final float MIN_SCALE = 0.8f;

    private Typeface selectTypeface = Typeface.DEFAULT_BOLD;
    private Typeface normalTypeface = Typeface.DEFAULT;

    public ScaleTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTypeface(selectTypeface);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(normalTypeface);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // Grows linearly from MIN_SCALE: enterPercent 0 gives 0.8, 0.5 gives 0.9, and 1 gives full
        // size.
        setScale(MIN_SCALE + (1f - MIN_SCALE) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Mirrors onEnter: leavePercent 0.5 gives 0.9, and a full leave gives 0.8.
        setScale(1f - (1f - MIN_SCALE) * leavePercent);
    }

    private void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    public Typeface getSelectTypeface() {
        return selectTypeface;
    }

    public void setSelectTypeface(Typeface selectTypeface) {
        // Takes effect at the next onSelected call; a tab that is already selected keeps its
        // current typeface until then.
        this.selectTypeface = selectTypeface;
    }

    public Typeface getNormalTypeface() {
        return normalTypeface;
    }

    public void setNormalTypeface(Typeface normalTypeface) {
        this.normalTypeface = normalTypeface;
    }
}
