/*
 * Opens a month/year picker dialog as soon as it is built, starting at the current month or at a
 * given date. When a date is picked it writes the date into the target TextView in DataUtil's
 * month-year format and passes the date on to an optional listener. The picker works with 1-based
 * months and Calendar with 0-based ones, so both constructors add one and onDateSet subtracts one.
 */
package in.mellazo.mascara.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.DatePicker;
import android.widget.TextView;

import in.mellazo.mascara.detail.fragment.MonthYearPickerFragment;

import java.util.Calendar;
import java.util.Date;

import static in.mellazo.mascara.util.Constants.BundleKeys.DIALOG_TITLE;
import static in.mellazo.mascara.util.Constants.BundleKeys.MONTH;
import static in.mellazo.mascara.util.Constants.BundleKeys.YEAR;

public class DateInputHelper implements DatePickerDialog.OnDateSetListener {
    private MonthYearPickerFragment dialog;
    TextView mDateView;
    private DatePickerDialog.OnDateSetListener mListener;

    /**
     * The context must be a FragmentActivity, since it is cast to one to show the dialog; the
     * picker starts at today's month and year.
     */
    public DateInputHelper(Context context, TextView dateView, boolean includeDays) {
        this.mDateView = dateView;
        final Calendar c = Calendar.getInstance();
        int month = c.get(Calendar.MONTH);
        int year = c.get(Calendar.YEAR);
        dialog = new MonthYearPickerFragment();
        Bundle args = new Bundle();
        // Calendar months run from 0, the picker's from 1, so May (4) is sent as 5.
        args.putInt(MONTH, month + 1);
        args.putInt(YEAR, year);
        dialog.setArguments(args);
        dialog.setListener(this);

        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "month_year_picker");
    }

    /**
     * Same as the other constructor, but it also sets a title, starts from mfDate and forwards the
     * picked date to listener.
     */
    public DateInputHelper(Context context, TextView dateView, String title, DatePickerDialog.OnDateSetListener listener, Date mfDate) {
        this.mDateView = dateView;
        this.mListener = listener;
        Calendar c = Calendar.getInstance();
        c.setTime(mfDate);

        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);

        dialog = new MonthYearPickerFragment();

        Bundle args = new Bundle();
        args.putString(DIALOG_TITLE, title);
        args.putInt(MONTH, month);
        args.putInt(YEAR, year);
        dialog.setArguments(args);
        dialog.setListener(this);

        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "month_year_picker");
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        Calendar c = Calendar.getInstance();

        // Converts the picker's 1-based month back, e.g. March arrives as 3 and is set as Calendar
        // month 2.
        c.set(year, month - 1, day);
        mDateView.setText(DataUtil.getMascaraDateFormat(c.getTime()));
        if (mListener != null) {
            // The listener gets a 0-based month, matching what Calendar and DatePickerDialog use.
            mListener.onDateSet(view, year, month - 1, day);
        }
    }
}
