/*
 * Stand-in for the jzxiang TimePickerDialog (not served by any registry): a support DialogFragment
 * with a year picker (Type.YEAR) or a date picker (Type.YEAR_MONTH_DAY) between the given bounds;
 * the sure button hands the chosen time to the listener.
 */
package com.jzxiang.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {

    private Builder config = new Builder();
    private NumberPicker yearPicker;
    private DatePicker datePicker;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar current = calendar(config.current);
        View picker;
        if (config.type == Type.YEAR) {
            yearPicker = new NumberPicker(getActivity());
            yearPicker.setMinValue(calendar(config.min).get(Calendar.YEAR));
            yearPicker.setMaxValue(calendar(config.max).get(Calendar.YEAR));
            yearPicker.setValue(current.get(Calendar.YEAR));
            yearPicker.setWrapSelectorWheel(config.cyclic);
            picker = yearPicker;
        } else {
            datePicker = new DatePicker(getActivity());
            // setCyclic reaches only the year wheel; the platform date picker ignores it, unlike
            // the library, whose wheels all loop when it is set.
            datePicker.setMinDate(config.min);
            datePicker.setMaxDate(config.max);
            datePicker.updateDate(current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH));
            picker = datePicker;
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(config.title)
                .setView(picker)
                .setNegativeButton(config.cancel, null)
                .setPositiveButton(config.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (yearPicker != null) {
                            current.set(Calendar.YEAR, yearPicker.getValue());
                        } else {
                            current.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        }
                        if (config.callBack != null) {
                            config.callBack.onDateSet(TimePickerDialog.this, current.getTimeInMillis());
                        }
                    }
                })
                .create();
    }

    private static Calendar calendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    public static class Builder {
        private OnDateSetListener callBack;
        private String cancel = "取消";
        private String sure = "确定";
        private String title = "";
        private boolean cyclic;
        private long min = 0;
        private long max = Long.MAX_VALUE;
        private long current = System.currentTimeMillis();
        private Type type = Type.YEAR_MONTH_DAY;

        public Builder setCallBack(OnDateSetListener callBack) {
            this.callBack = callBack;
            return this;
        }

        public Builder setCancelStringId(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setSureStringId(String sure) {
            this.sure = sure;
            return this;
        }

        public Builder setTitleStringId(String title) {
            this.title = title;
            return this;
        }

        /** The wheels' unit labels; the platform pickers show their own. */
        public Builder setYearText(String year) {
            return this;
        }

        public Builder setMonthText(String month) {
            return this;
        }

        public Builder setDayText(String day) {
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long min) {
            this.min = min;
            return this;
        }

        public Builder setMaxMillseconds(long max) {
            this.max = max;
            return this;
        }

        public Builder setCurrentMillseconds(long current) {
            this.current = current;
            return this;
        }

        /** Colours and text size of the wheels: the platform pickers keep the theme's. */
        public Builder setThemeColor(int color) {
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.config = this;
            return dialog;
        }
    }
}
