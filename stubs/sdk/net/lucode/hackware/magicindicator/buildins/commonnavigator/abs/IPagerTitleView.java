// Replacement for MagicIndicator (net.lucode.hackware.magicindicator), written from this app's
// callers: a title view of a CommonNavigator. onSelected/onDeselected follow the selected page;
// onLeave/onEnter follow a swipe, with the percent going from 0 to 1 as the title leaves or
// becomes the current one (leftToRight: the swipe goes towards higher page indexes). At rest the
// current title has had onEnter(.., 1, ..) and every other title onLeave(.., 1, ..).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
