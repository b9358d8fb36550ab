// Stand-in for MagicIndicator's IPagerNavigator (net.lucode.hackware.magicindicator, not served from Maven
// Central): what a MagicIndicator shows and passes its pager's page changes to.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
