package in.mellazo.mascara.util;

import android.content.Context;
import android.widget.TextView;

import in.mellazo.mascara.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DataUtil {
    /**
     * The plural resource selects its quantity form from data and also substitutes data as the
     * format argument.
     */
    public static void setBestBeforeData(Context context, int data, String unit, TextView view) {
        view.setText(context.getResources().getQuantityString(R.plurals.month, data, data));
    }

    public static String formatDays(int days) {
        return "" + days;
    }

    public static String formatMonths(int months) {

        // Caps the display at two digits: 100 gives "99+" and 42 gives "42".
        return months > 99 ? "99+" : "" + months;
    }

    public static String getMascaraDateFormat(Date date) {

        // Produces a short month name, a hyphen and a four-digit year in the default locale. A new
        // formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM-yyyy");
        return simpleDateFormat.format(date);
    }

    public static DateInfo getNumberOfMonthsAndDates(Date mfDate, Date expiryDate) {
        Calendar end = Calendar.getInstance();
        end.setTime(expiryDate);

        Calendar start = Calendar.getInstance();
        start.setTime(mfDate);

        DateInfo dateInfo;
        // Counts whole calendar months and ignores days. For example, start month 3 to end month 1
        // of the next year gives 12 + 1 - 3 = 10.
        int numberOfMonths = ((end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12 + end.get(Calendar.MONTH) - start.get(Calendar.MONTH));

        int numberOfDays = getNumberOfDaysBetweenDates(mfDate, expiryDate);
        // An earlier end day-of-month means the last month is incomplete, so one month is dropped
        // and the days are those left in the month before the end month plus the end day-of-month,
        // e.g. Nov 28 to Dec 2 gives 30 - 28 + 2 = 4 days. A start day past that month's end counts
        // from its last day, e.g. Jan 31 to Mar 10 gives 1 month and 10 days.
        if (numberOfDays < 0) {
            numberOfMonths--;
            Calendar before = (Calendar) end.clone();
            before.add(Calendar.MONTH, -1);
            int maxDays = Math.max(before.getActualMaximum(Calendar.DATE), start.get(Calendar.DATE));
            int monthDays = start.get(Calendar.DATE);
            int days = maxDays - monthDays + end.get(Calendar.DATE);
            dateInfo = new DateInfo(numberOfMonths, days);

        } else {
            dateInfo = new DateInfo(numberOfMonths, numberOfDays);
        }
        return dateInfo;
    }

    /**
     * Returns only the day-of-month difference and ignores month and year. For example, the 25th
     * to the 10th gives -15.
     */
    public static int getNumberOfDaysBetweenDates(Date mfDate, Date expiryDate) {
        Calendar end = Calendar.getInstance();
        end.setTime(expiryDate);

        Calendar start = Calendar.getInstance();
        start.setTime(mfDate);

        return end.get(Calendar.DAY_OF_MONTH) - start.get(Calendar.DAY_OF_MONTH);
    }
}
