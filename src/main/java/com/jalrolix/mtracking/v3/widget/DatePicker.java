/*
 * Shows a date as text in a non-focusable EditText and lets the user pick it from a
 * DatePickerDialog. A touch-down opens the dialog, guarded by the check flag so a second dialog is
 * not opened while one is up. Choosing a date goes through onDateSet, which stores year, month and
 * day, rewrites the text, notifies the optional listener and clears the flag, while cancelling
 * only clears it. Months are kept 0-based, as Calendar and the dialog use them, and shifted by one
 * for display.
 */
package com.jalrolix.mtracking.v3.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.EditText;

import com.jalrolix.mtracking.v3.utils.ConfigUtility;
import com.jalrolix.mtracking.v3.utils.SmartLog;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Objects;

public class DatePicker extends EditText implements DatePickerDialog.OnDateSetListener {
    /**
     * True while a dialog opened from a touch is pending; set in onTouchEvent and reset on date
     * set or cancel.
     */
    private boolean check;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * Interface to listen for changes of the date
     */
    public interface OnDateSetListener {
        /**
         * @param view The view associated with this listener.
         * @param year The year that was set.
         * @param monthOfYear The month that was set (0-11) for compatibility
         *  with {@link java.util.Calendar}.
         * @param dayOfMonth The day of the month that was set.
         */
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }


    /**
     * -1 means no limit; showDatePicker applies maxDate only when it is not -1.
     */
    protected long maxDate = -1, minDate = -1;
    protected int year, month, day;
    protected DateFormat dateFormat;
    protected OnDateSetListener onDateSetListener = null;

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDrawingCacheBackgroundColor(0xFF7C7476);
        dateFormat = android.text.format.DateFormat.getMediumDateFormat(getContext());
        setInputType(InputType.TYPE_DATETIME_VARIATION_DATE);
        // Keeps the field from taking focus, so the keyboard does not open and the date comes from
        // the dialog.
        setFocusable(false);

        setToday();

    }

    public OnDateSetListener getOnDateSetListener() {
        return onDateSetListener;
    }

    public void setOnDateSetListener(OnDateSetListener onDateSetListener) {
        this.onDateSetListener = onDateSetListener;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
        updateText();
    }


    public int getMonth() {
        return month;
    }
    /**
     * Month as 1-12 for display, from the stored 0-based value.
     */
    public int getRealMonth(){
        return month+1;
    }

    public void setMonth(int month) {
        this.month = month;
        updateText();
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
        updateText();
    }

    public void setDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        updateText();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a down event while no dialog is pending opens one; the event still reaches the
        // EditText handling below.
        if(!check) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setCheck(true);
                showDatePicker();
            }
        }
        return super.onTouchEvent(event);
    }


    public DateFormat getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(DateFormat dateFormat) {
        this.dateFormat = dateFormat;
        updateText();
    }

    public void setToday() {
        Calendar calendar = Calendar.getInstance();
        setDate(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        // set Today as MaxDate
        Calendar date_today = Calendar.getInstance();
        // Setting only year, month and day keeps the current time of day, so maxDate is the
        // present moment and the dialog cannot go past today.
        date_today.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        maxDate = date_today.getTimeInMillis();
    }
    public String getDate() {
        // Unpadded day/month/year: day 5 with month index 2 gives "5/3/" then the year.
        return day+"/"+(month+1)+"/"+year;
    }


    protected void showDatePicker() {

        SmartLog.log("MaxDate", maxDate + "");
        SmartLog.log("MinDate", minDate + "");
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                android.R.style.Theme_Holo_Light_Dialog_NoActionBar,
                (DatePickerDialog.OnDateSetListener) this, getYear(), getMonth(), getDay());
        int dialogWidth = 350;
        int dialogHeight = 700;
        datePickerDialog.setTitle("Chọn Ngày");
        // The 350 by 700 window size is in pixels.
        Objects.requireNonNull(datePickerDialog.getWindow()).setLayout(dialogWidth, dialogHeight);
        datePickerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        if (maxDate != -1) {
            datePickerDialog.getDatePicker().setMaxDate(maxDate);
        }

        datePickerDialog.show();

        datePickerDialog.setCancelable(true);
        // Back can still cancel, which fires the cancel listener below, but touches outside the
        // dialog do not dismiss it.
        datePickerDialog.setCanceledOnTouchOutside(false);
        if(ConfigUtility.VER_SDK < 21){
            datePickerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            datePickerDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
            @Override
            public void onCancel(DialogInterface dialog) {
                setCheck(false);
            }
        });

    }

    @Override
    public void onDateSet(android.widget.DatePicker datePicker, int y, int m, int d) {
        setDate(y, m, d);
        clearFocus();
        // The listener is told only when the dialog's picker is still on screen and a listener is
        // set.
        if (datePicker.isShown() && onDateSetListener != null)
            onDateSetListener.onDateSet(this, y, m, d);
        setCheck(false);
    }

    public void updateText() {
        // Pads day and 1-based month to two digits: day 5 with month index 2 shows "05/03/"
        // followed by the year.
        setText((getDay()<10?"0"+getDay():getDay()+"")+"/"+(getMonth()+1<10?"0"+(getMonth()+1):(getMonth()+1)+"")+"/"+getYear());
    }
}
