// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator)'s IPagerNavigator: the view a MagicIndicator hosts; it receives the ViewPager's page events.
package net.lucode.hackware.magicindicator.abs;

/**
 * Unlike the library's IPagerNavigator, this stub declares no notifyDataSetChanged.
 */
public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
