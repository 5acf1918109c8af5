/*
 * Stand-in for PagerBottomTabStrip (not served by any registry): a bottom bar of tabs, each an
 * icon over a title with a red dot for news; the first tab starts chosen.
 */
package me.majiajie.pagerbottomtabstrip;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PageBottomTabLayout extends LinearLayout {

    private static final int CHOSEN = 0xFF1E88E5;
    private static final int OTHER = 0xFF757575;

    private final List<TextView> titles = new ArrayList<>();
    private final List<View> dots = new ArrayList<>();

    public PageBottomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public MaterialBuilder material() {
        return new MaterialBuilder();
    }

    void showSelected(int index) {
        for (int i = 0; i < titles.size(); i++) {
            // Only title colors follow the choice here; the library's material items also tint the
            // icon.
            titles.get(i).setTextColor(i == index ? CHOSEN : OTHER);
        }
    }

    void showMessage(int index, boolean hasMessage) {
        dots.get(index).setVisibility(hasMessage ? VISIBLE : GONE);
    }

    public class MaterialBuilder {
        private final List<Integer> icons = new ArrayList<>();
        private final List<String> names = new ArrayList<>();

        public MaterialBuilder addItem(int icon, String title) {
            icons.add(icon);
            names.add(title);
            return this;
        }

        public NavigationController build() {
            final NavigationController controller = new NavigationController(PageBottomTabLayout.this);
            float density = getResources().getDisplayMetrics().density;
            for (int i = 0; i < names.size(); i++) {
                final int index = i;
                FrameLayout tab = new FrameLayout(getContext());
                LinearLayout item = new LinearLayout(getContext());
                item.setOrientation(VERTICAL);
                item.setGravity(Gravity.CENTER);
                ImageView icon = new ImageView(getContext());
                icon.setImageResource(icons.get(i));
                TextView title = new TextView(getContext());
                title.setText(names.get(i));
                title.setGravity(Gravity.CENTER);
                item.addView(icon, new LayoutParams((int) (24 * density), (int) (24 * density)));
                item.addView(title);
                View dot = new View(getContext());
                dot.setBackgroundColor(Color.RED);
                dot.setVisibility(GONE);
                tab.addView(item);
                tab.addView(dot, new FrameLayout.LayoutParams((int) (8 * density), (int) (8 * density), Gravity.TOP | Gravity.END));
                tab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        controller.setSelect(index);
                    }
                });
                titles.add(title);
                dots.add(dot);
                addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            showSelected(0);
            return controller;
        }
    }
}
