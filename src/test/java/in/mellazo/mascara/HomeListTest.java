/*
 * Robolectric tests of the home screen list. They cover the empty-state hint, the order and
 * colouring of rows by time left before expiry, the list refreshing on local broadcasts, and the
 * month-and-day split returned by DataUtil.getNumberOfMonthsAndDates. Products are written to the
 * database with TestSupport.store before the activity is built. Because the list fills in
 * asynchronously, each check first polls with waitFor and then reads row views by id through row()
 * and text().
 */
package in.mellazo.mascara;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import in.mellazo.mascara.database.model.Product;
import in.mellazo.mascara.home.activity.HomeActivity;
import in.mellazo.mascara.util.DataUtil;
import in.mellazo.mascara.util.DateInfo;

import java.util.Calendar;

import static in.mellazo.mascara.TestSupport.app;
import static in.mellazo.mascara.TestSupport.fromToday;
import static in.mellazo.mascara.TestSupport.store;
import static in.mellazo.mascara.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeListTest {

    @Test
    public void noProductsShowsTheHint() throws Exception {
        // No product is stored here, so once loading finishes the activity must show its no-data
        // container; the check has to wait because that container is not visible straight after
        // setup().
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The arrow is expected to be shown together with the hint.
        waitFor(() -> home.mNodataContainer.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.mArrow.getVisibility());
    }

    @Test
    public void rowsAreSortedAndMarkedByTimeLeft() throws Exception {
        // Three months and five days ahead, so the row at position 3 must show 3 in the month
        // field and 5 in the day field.
        Calendar monthsAway = Calendar.getInstance();
        monthsAway.add(Calendar.MONTH, 3);
        monthsAway.add(Calendar.DATE, 5);
        store("Mascara", "Makeup", monthsAway.getTime(), true);
        // Ten days in the past, so Balm is expired and must sort first, even though it was stored
        // second.
        store("Balm", "Lipcare", fromToday(Calendar.DATE, -10), true);
        // The extra hour keeps the time left above 20 whole days when the row is bound, which
        // matches the expected "20".
        store("Toner", "Unknown", fromToday(Calendar.HOUR, 20 * 24 + 1), true);
        // As with Toner, the extra hour keeps Sunblock at 3 whole days, shown in the days colour.
        store("Sunblock", "Sunscreens", fromToday(Calendar.HOUR, 3 * 24 + 1), true);

        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) home.findViewById(R.id.reminder_list);
        // RecyclerView children are only the rows laid out, so this waits until all four rows are
        // on screen.
        waitFor(() -> list.getChildCount() == 4);
        assertEquals(View.GONE, home.mNodataContainer.getVisibility());

        // Positions 0 to 3 run by expiry date, while the products were stored in the order
        // Mascara, Balm, Toner, Sunblock. Each band has its own colour: expired, then days (3
        // days), weeks (20 days), then months.
        View expired = row(list, 0, "Balm", R.drawable.icn_lipcare, R.color.expired);
        assertEquals(View.VISIBLE, expired.findViewById(R.id.expired_tag).getVisibility());
        assertEquals(View.GONE, expired.findViewById(R.id.product_expiry_days_container).getVisibility());
        // An expired name is drawn with strike-through, and the days count is hidden in favour of
        // the expired tag.
        assertTrue((text(expired, R.id.product_name).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        View week = row(list, 1, "Sunblock", R.drawable.icn_sunscreen, R.color.days_color);
        assertEquals("3", text(week, R.id.product_expiry_days).getText().toString());
        assertEquals(View.GONE, week.findViewById(R.id.product_expiry_months_container).getVisibility());
        assertEquals(0, text(week, R.id.product_name).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);

        View month = row(list, 2, "Toner", R.drawable.icn_others, R.color.weeks_color);
        assertEquals("20", text(month, R.id.product_expiry_days).getText().toString());
        assertEquals(View.GONE, month.findViewById(R.id.expired_tag).getVisibility());

        // Only this row, which is more than a month away, shows the months container.
        View later = row(list, 3, "Mascara", R.drawable.icn_makeup, R.color.months_color);
        assertEquals(View.VISIBLE, later.findViewById(R.id.product_expiry_months_container).getVisibility());
        assertEquals("3", text(later, R.id.product_expiry_month).getText().toString());
        assertEquals("5", text(later, R.id.product_expiry_days).getText().toString());
    }

    @Test
    public void addedAndUpdatedBroadcastsRefreshTheList() throws Exception {
        // Balm is two months away, so it is the only row until Toner is added.
        Product balm = store("Balm", "Lipcare", fromToday(Calendar.MONTH, 2), true);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        final RecyclerView list = (RecyclerView) home.get().findViewById(R.id.reminder_list);
        waitFor(() -> list.getChildCount() == 1);

        store("Toner", "Unknown", fromToday(Calendar.MONTH, 1), true);
        // The broadcast makes the list reload from the database, which now also holds Toner.
        LocalBroadcastManager.getInstance(app()).sendBroadcast(new Intent("product_added"));
        // Toner expires in one month, so it takes position 0 and Balm moves to position 1.
        waitFor(() -> list.getChildCount() == 2);

        // Only the broadcast carries the new name: the stored row keeps the old one.
        balm.setProductName("Lip balm");
        LocalBroadcastManager.getInstance(app()).sendBroadcast(new Intent("product_updated").putExtra("product", balm));
        // Balm is checked at position 1 because Toner, due in one month, sorts ahead of it.
        waitFor(() -> "Lip balm".equals(text(list.getChildAt(1), R.id.product_name).getText().toString()));

        // A closed home no longer listens.
        home.pause().stop().destroy();
        // Nothing is asserted about the list here: the test only requires that running the main
        // looper after this broadcast throws nothing.
        LocalBroadcastManager.getInstance(app()).sendBroadcast(new Intent("product_added"));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void timeLeftCountsDaysFromTheLastWholeMonth() {
        // No whole month fits. November has 30 days, so the 28th to the 30th is 2 days, and 2 more
        // days reach December 2, giving 0 and 4.
        assertTimeLeft(2026, Calendar.NOVEMBER, 28, 2026, Calendar.DECEMBER, 2, 0, 4);
        // Two whole months reach February 17. February 2027 has 28 days, so 11 days to the 28th
        // plus 10 into March gives 21.
        assertTimeLeft(2026, Calendar.DECEMBER, 17, 2027, Calendar.MARCH, 10, 2, 21);
        // One month from January 31 falls on February 28, the last day of that month. From there,
        // 10 days reach March 10.
        assertTimeLeft(2027, Calendar.JANUARY, 31, 2027, Calendar.MARCH, 10, 1, 10);
        // Three whole months reach March 17, and 3 days remain.
        assertTimeLeft(2026, Calendar.DECEMBER, 17, 2027, Calendar.MARCH, 20, 3, 3);
    }

    /**
     * set(year, month, day) keeps the time of day that getInstance gave, so both dates share
     * nearly the same clock time. They differ only by the moment between the two calls.
     */
    private static void assertTimeLeft(int year, int month, int day, int endYear, int endMonth, int endDay, int months, int days) {
        Calendar start = Calendar.getInstance();
        start.set(year, month, day);
        Calendar end = Calendar.getInstance();
        end.set(endYear, endMonth, endDay);
        DateInfo info = DataUtil.getNumberOfMonthsAndDates(start.getTime(), end.getTime());
        assertEquals(months, info.months);
        assertEquals(days, info.days);
    }

    private static View row(RecyclerView list, int position, String name, int icon, int color) {
        View row = list.getChildAt(position);
        assertEquals(name, text(row, R.id.product_name).getText().toString());
        View categoryIcon = row.findViewById(R.id.category_icon);
        // getCreatedFromResId is Robolectric's record of the resource id the drawable was inflated
        // from.
        assertEquals(icon, shadowOf(((android.widget.ImageButton) categoryIcon).getDrawable()).getCreatedFromResId());
        // The icon background must be a ColorDrawable, or the cast fails the test. It must use the
        // same colour as the days text on the next line.
        assertEquals(ContextCompat.getColor(app(), color), ((ColorDrawable) categoryIcon.getBackground()).getColor());
        assertEquals(ContextCompat.getColor(app(), color), text(row, R.id.product_expiry_days).getCurrentTextColor());
        return row;
    }

    private static TextView text(View row, int id) {
        return (TextView) row.findViewById(id);
    }
}
