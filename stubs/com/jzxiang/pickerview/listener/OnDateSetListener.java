/* Stand-in for the jzxiang picker's listener (see com.jzxiang.pickerview.TimePickerDialog). */
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {

    void onDateSet(TimePickerDialog timePickerDialog, long millseconds);
}
