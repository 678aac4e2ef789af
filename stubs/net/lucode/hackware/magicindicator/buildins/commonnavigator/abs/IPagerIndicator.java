// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves:
// the mark that moves under the tab titles as the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(List<View> titles, int position, float positionOffset);
}
