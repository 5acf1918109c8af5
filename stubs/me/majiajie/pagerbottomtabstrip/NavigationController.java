/* Stand-in for PagerBottomTabStrip's NavigationController (see PageBottomTabLayout). */
package me.majiajie.pagerbottomtabstrip;

import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class NavigationController {

    private final PageBottomTabLayout layout;
    private final List<OnTabItemSelectedListener> listeners = new ArrayList<>();
    private int selected = 0;

    NavigationController(PageBottomTabLayout layout) {
        this.layout = layout;
    }

    public void addTabItemSelectedListener(OnTabItemSelectedListener listener) {
        listeners.add(listener);
    }

    /** Chooses a tab, as a tap on it does. */
    public void setSelect(int index) {
        int old = selected;
        selected = index;
        layout.showSelected(index);
        for (OnTabItemSelectedListener listener : listeners) {
            if (index == old) {
                listener.onRepeat(index);
            } else {
                listener.onSelected(index, old);
            }
        }
    }

    /** Shows or hides the red dot on a tab. */
    public void setHasMessage(int index, boolean hasMessage) {
        layout.showMessage(index, hasMessage);
    }
}
