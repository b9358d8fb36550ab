// Stand-in for MagicIndicator's IPagerTitleView (net.lucode.hackware.magicindicator, not served from Maven
// Central): a tab title; told when its page is selected, and how far its page is entered or left while
// the pager scrolls (0 to 1).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
