/* Stand-in for PagerBottomTabStrip's NavigationController (see PageBottomTabLayout), under the only name the app uses. */
package me.majiajie.pagerbottomtabstrip;

import me.majiajie.pagerbottomtabstrip.a.a_2;

import java.util.ArrayList;
import java.util.List;

public class c {

    private final PageBottomTabLayout layout;
    private final List<a_2> listeners = new ArrayList<>();
    private int selected = 0;

    c(PageBottomTabLayout layout) {
        this.layout = layout;
    }

    public void addTabItemSelectedListener(a_2 listener) {
        listeners.add(listener);
    }

    /** Chooses a tab, as a tap on it does. */
    public void setSelect(int index) {
        int old = selected;
        selected = index;
        layout.showSelected(index);
        for (a_2 listener : listeners) {
            if (index == old) {
                listener.a(index);
            } else {
                listener.a(index, old);
            }
        }
    }

    /** Shows or hides the red dot on a tab. */
    public void setHasMessage(int index, boolean hasMessage) {
        layout.showMessage(index, hasMessage);
    }
}
