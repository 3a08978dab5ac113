/*
 * Lays the hour and minute NumberPickers side by side with equal layout weight; a turn of either
 * wheel calls the one listener with both wheels' current values, read back through getHour and
 * getMinute.
 */
package com.ycuwq.datepicker.time;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Stand-in for the ycuwq date picker's HourAndMinutePicker: hour (0-23) and minute wheels made of
 * Android NumberPickers, starting on the current time. gettime() gives " HH:mm", with a leading
 * space as the app writes it straight after DatePicker.getDate(). The listener fires when the
 * user turns a wheel (not on setTime).
 */
public class HourAndMinutePicker extends LinearLayout {
    public interface OnTimeSelectedListener {
        void onTimeSelected(int hour, int minute);
    }

    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private OnTimeSelectedListener listener;

    public HourAndMinutePicker(Context context) {
        this(context, null);
    }

    public HourAndMinutePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        hourPicker = wheel(23);
        minutePicker = wheel(59);
        Calendar now = Calendar.getInstance();
        setTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
    }

    private NumberPicker wheel(int max) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (listener != null) {
                    listener.onTimeSelected(getHour(), getMinute());
                }
            }
        });
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    public void setTime(int hour, int minute) {
        hourPicker.setValue(hour);
        minutePicker.setValue(minute);
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    public String gettime() {
        return String.format(Locale.US, " %02d:%02d", getHour(), getMinute());
    }

    public int getHour() {
        return hourPicker.getValue();
    }

    public int getMinute() {
        return minutePicker.getValue();
    }
}
