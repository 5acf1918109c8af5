/*
 * Stand-in for the lljjcoder CityPicker (not served by any registry): a dialog with province, city
 * and district wheels over the small data file cities.json beside this class.
 */
package com.lljjcoder.citypickerview.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CityPicker {

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);

        void onCancel();
    }

    private static LinkedHashMap<String, LinkedHashMap<String, List<String>>> areas;

    private final Builder config;
    private OnCityItemClickListener listener;
    private NumberPicker provinces;
    private NumberPicker cities;
    private NumberPicker districts;

    private CityPicker(Builder config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        Context context = config.context;
        provinces = wheel(context);
        cities = wheel(context);
        districts = wheel(context);
        List<String> names = new ArrayList<>(areas().keySet());
        fill(provinces, names, config.province);
        fillCities(config.city);
        provinces.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities(null);
            }
        });
        cities.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDistricts();
            }
        });

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        wheels.addView(provinces);
        wheels.addView(cities);
        wheels.addView(districts);
        TextView title = new TextView(context);
        title.setText(config.title);
        title.setTextSize(config.textSize);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 24, 0, 24);
        title.setTextColor(Color.parseColor(config.titleTextColor));
        title.setBackgroundColor(Color.parseColor(config.titleBackgroundColor));

        // Shown as a dialog with the theme's buttons, not as the library's pop-up window at the
        // bottom of the screen.
        new AlertDialog.Builder(context)
                .setCustomTitle(title)
                .setView(wheels)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // Passes three names only; the library also passes the district's
                            // postal code as a fourth value, so reading citySelected[3] fails
                            // here.
                            listener.onSelected(selected(provinces), selected(cities), selected(districts));
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .show();
    }

    private void fillCities(String preferred) {
        fill(cities, new ArrayList<>(areas().get(selected(provinces)).keySet()), preferred);
        fillDistricts();
    }

    private void fillDistricts() {
        fill(districts, areas().get(selected(provinces)).get(selected(cities)), null);
    }

    private NumberPicker wheel(Context context) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setWrapSelectorWheel(false);
        return wheel;
    }

    private static void fill(NumberPicker wheel, List<String> names, String preferred) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.size() - 1);
        wheel.setDisplayedValues(names.toArray(new String[0]));
        wheel.setValue(Math.max(0, names.indexOf(preferred)));
    }

    private static String selected(NumberPicker wheel) {
        return wheel.getDisplayedValues()[wheel.getValue()];
    }

    private static synchronized LinkedHashMap<String, LinkedHashMap<String, List<String>>> areas() {
        if (areas == null) {
            try (Reader in = new InputStreamReader(CityPicker.class.getResourceAsStream("cities.json"), StandardCharsets.UTF_8)) {
                areas = new Gson().fromJson(in, new TypeToken<LinkedHashMap<String, LinkedHashMap<String, List<String>>>>() { }.getType());
            } catch (Exception e) {
                throw new IllegalStateException("cannot read cities.json", e);
            }
        }
        return areas;
    }

    public static class Builder {
        private final Context context;
        private int textSize = 18;
        private String title = "";
        private String titleBackgroundColor = "#FFFFFF";
        private String titleTextColor = "#000000";
        private String province;
        private String city;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            this.titleBackgroundColor = color;
            return this;
        }

        public Builder titleTextColor(String color) {
            this.titleTextColor = color;
            return this;
        }

        /** The dialog's own buttons keep the theme's colours. */
        public Builder confirTextColor(String color) {
            return this;
        }

        public Builder cancelTextColor(String color) {
            return this;
        }

        /** The province and city shown first; null or unknown names start at the first entry. */
        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        /** Look of the wheels: the platform's wheels keep the theme's. */
        public Builder textColor(int color) {
            return this;
        }

        /**
         * The cyclic settings are ignored: all three wheels stop at their ends (see wheel), while
         * the library's wheels loop when these are true.
         */
        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        /**
         * Row count and padding are ignored; the platform wheel shows its own number of rows.
         */
        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder itemPadding(int padding) {
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
