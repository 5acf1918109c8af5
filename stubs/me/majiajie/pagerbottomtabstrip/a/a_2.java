/* Stand-in for PagerBottomTabStrip's tab listener (see PageBottomTabLayout), under the only names the app uses. */
package me.majiajie.pagerbottomtabstrip.a;

public interface a_2 {

    /** A tab was chosen (onSelected). */
    void a(int index, int old);

    /** The chosen tab was tapped again (onRepeat). */
    void a(int index);
}
