/* Stand-in for the jzxiang picker's Type (see com.jzxiang.pickerview.TimePickerDialog). */
package com.jzxiang.pickerview.data;

public enum Type {
    YEAR_MONTH_DAY,
    YEAR
}
