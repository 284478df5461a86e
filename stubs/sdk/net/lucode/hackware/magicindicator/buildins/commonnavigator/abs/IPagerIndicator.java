// Replacement for MagicIndicator (net.lucode.hackware.magicindicator), written from this app's
// callers: the indicator a CommonNavigator lays over its titles. It is told where the titles are
// (in its own coordinates, left to right) and follows the pager's page events.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {

    /**
     * The library instead passes List<PositionData> to onPositionDataProvide.
     */
    void onTitleBoundsChanged(List<Rect> titleBounds);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
