package in.mellazo.mascara.util;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Shows a TimePickerDialog at the current time and hands the chosen hour (0-23) and minute to its
 * listener.
 */
public class TimePickerHelper implements TimePickerDialog.OnTimeSetListener {
    private final OnTimeSetListener mListener;

    public TimePickerHelper(Context context, OnTimeSetListener listener) {
        this.mListener = listener;
        final Calendar c = Calendar.getInstance();
        new TimePickerDialog(context, this, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false).show();
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        mListener.onTimeSet(hourOfDay, minute);
    }

    public interface OnTimeSetListener {
        void onTimeSet(int hour, int minute);
    }
}
