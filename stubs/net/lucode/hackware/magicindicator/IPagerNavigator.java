// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves:
// what a MagicIndicator shows and tells about the pager's position.
package net.lucode.hackware.magicindicator;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset);

    void onPageSelected(int position);
}
