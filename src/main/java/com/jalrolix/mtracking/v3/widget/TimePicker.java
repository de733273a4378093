package com.jalrolix.mtracking.v3.widget;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.EditText;

import com.jalrolix.mtracking.v3.utils.ConfigUtility;

import java.util.Calendar;
import java.util.Locale;

/**
 * Time field beside DatePicker: a touch opens a 24-hour TimePickerDialog and the chosen time shows
 * as "HH:mm". Minute precision; getTime gives it with seconds "00".
 */
public class TimePicker extends EditText implements TimePickerDialog.OnTimeSetListener {
    /**
     * True while a dialog is open, so that further touches open no second one. Cancel and time set
     * clear it.
     */
    private boolean check;

    protected int hour, minute;

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDrawingCacheBackgroundColor(0xFF7C7476);
        setInputType(InputType.TYPE_DATETIME_VARIATION_TIME);
        // Not focusable, so a touch opens the dialog instead of text entry.
        setFocusable(false);

        Calendar calendar = Calendar.getInstance();
        setTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    /**
     * @param hourOfDay 0-23
     */
    public void setTime(int hourOfDay, int minute) {
        this.hour = hourOfDay;
        this.minute = minute;
        updateText();
    }

    /**
     * "HH:mm:ss" with seconds "00", e.g. "07:05:00", to join a DatePicker date as
     * "dd/MM/yyyy HH:mm:ss".
     */
    public String getTime() {
        return String.format(Locale.US, "%02d:%02d:00", hour, minute);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!check) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                check = true;
                showTimePicker();
            }
        }
        return super.onTouchEvent(event);
    }

    protected void showTimePicker() {
        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(),
                android.R.style.Theme_Holo_Light_Dialog_NoActionBar, this, hour, minute, true);
        timePickerDialog.setTitle("Chọn Giờ");
        timePickerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        timePickerDialog.show();

        timePickerDialog.setCancelable(true);
        timePickerDialog.setCanceledOnTouchOutside(false);
        // Below API 21, the dim behind the dialog is also removed.
        if (ConfigUtility.VER_SDK < 21) {
            timePickerDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Clearing check lets the next touch open the dialog again.
        timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                check = false;
            }
        });
    }

    @Override
    public void onTimeSet(android.widget.TimePicker view, int hourOfDay, int minute) {
        setTime(hourOfDay, minute);
        clearFocus();
        check = false;
    }

    private void updateText() {
        setText(String.format(Locale.US, "%02d:%02d", hour, minute));
    }
}
