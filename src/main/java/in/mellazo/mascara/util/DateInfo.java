/*
 * A months-and-days pair, as returned by DataUtil.getNumberOfMonthsAndDates, with public fields
 * that can be changed.
 */
package in.mellazo.mascara.util;

public class DateInfo {
    public int months;
    public int days;

    public DateInfo(int months, int days) {

        this.months = months;
        this.days = days;
    }

}
