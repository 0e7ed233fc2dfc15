package in.mellazo.mascara;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import in.mellazo.mascara.database.DatabaseHelper;
import in.mellazo.mascara.database.model.Product;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Set-up shared by the tests: prefs, stored products, dates, waiting for loaders, and following
 * the app from one screen to the next.
 */
public final class TestSupport {

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    public static SharedPreferences prefs() {
        return app().getSharedPreferences("app_pref", Context.MODE_PRIVATE);
    }

    public static Product store(String name, String category, Date expiry, boolean reminder) throws Exception {
        Product product = new Product(name, category, fromToday(Calendar.YEAR, -1), expiry, 12, reminder);
        new DatabaseHelper(app()).getProductDao().create(product);
        return product;
    }

    public static List<Product> stored() throws Exception {
        return new DatabaseHelper(app()).getProductDao().queryForAll();
    }

    public static Date fromToday(int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(field, amount);
        return calendar.getTime();
    }

    /**
     * Runs the main looper until the condition holds; loaders deliver from a background thread.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        }
    }

    /**
     * Taps the view, then lets ButterKnife's click debouncing, which is shared by all views, reset.
     */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Starts the activity that `from` started last, as Android would, after checking its class.
     */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return followController(from, expected).get();
    }

    /**
     * As follow, and hands back the controller that moves the started activity through its
     * lifecycle.
     */
    public static <T extends Activity> ActivityController<T> followController(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup();
    }
}
