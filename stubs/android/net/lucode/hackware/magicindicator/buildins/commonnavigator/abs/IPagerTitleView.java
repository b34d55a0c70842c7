// Small working replacement for MagicIndicator (net.lucode.hackware.magicindicator, not served here): one title of the
// tab strip. The navigator calls onSelected/onEnter on the selected title and onDeselected/onLeave on the others.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
