// Small working replacement for the ycuwq DatePicker (com.ycuwq.datepicker, not served here), written from its
// callers: year, month (1-12) and day wheels side by side, starting at today; the day wheel follows the month's length.
package com.ycuwq.datepicker.date;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Year (1900 to this year), month and day wheels in a row; a year or month change caps the day
 * wheel at that month's length, and setDate sets year and month before the day so the day fits.
 */
public class DatePicker extends LinearLayout {
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        Calendar today = Calendar.getInstance();
        yearPicker = wheel(context, 1900, today.get(Calendar.YEAR));
        monthPicker = wheel(context, 1, 12);
        dayPicker = wheel(context, 1, 31);
        NumberPicker.OnValueChangeListener limitDays = (picker, oldValue, newValue) -> updateDays();
        yearPicker.setOnValueChangedListener(limitDays);
        monthPicker.setOnValueChangedListener(limitDays);
        setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    private NumberPicker wheel(Context context, int min, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    private void updateDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void setDate(int year, int month, int day) {
        yearPicker.setValue(year);
        monthPicker.setValue(month);
        updateDays();
        dayPicker.setValue(day);
    }

    public int getYear() {
        return yearPicker.getValue();
    }

    public int getMonth() {
        return monthPicker.getValue();
    }

    public int getDay() {
        return dayPicker.getValue();
    }
}
