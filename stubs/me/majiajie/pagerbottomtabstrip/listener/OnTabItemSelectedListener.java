/* Stand-in for PagerBottomTabStrip's OnTabItemSelectedListener (see PageBottomTabLayout). */
package me.majiajie.pagerbottomtabstrip.listener;

public interface OnTabItemSelectedListener {

    /** A tab was chosen. */
    void onSelected(int index, int old);

    /** The chosen tab was tapped again. */
    void onRepeat(int index);
}
