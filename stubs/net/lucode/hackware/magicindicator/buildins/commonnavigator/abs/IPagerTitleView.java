// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves:
// a tab title that shows whether its page is selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected();

    void onDeselected();
}
