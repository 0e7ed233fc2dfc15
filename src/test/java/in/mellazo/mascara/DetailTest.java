/*
 * Robolectric tests for the add and update form. They open DetailActivity from the home screen's
 * add button or from a list row, fill in fields, and pick months through the month-year dialog.
 * They then save or delete from the menu and check both the form's text and the rows that stored()
 * reads back. Helpers at the end find the form in its container, open the only listed row, and set
 * the month picker by value before pressing OK.
 */
package in.mellazo.mascara;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import in.mellazo.mascara.database.DatabaseHelper;
import in.mellazo.mascara.database.model.Product;
import in.mellazo.mascara.detail.DetailActivity;
import in.mellazo.mascara.detail.fragment.BestBeforeFragment;
import in.mellazo.mascara.detail.fragment.MonthYearPickerFragment;
import in.mellazo.mascara.detail.fragment.ReminderDetailFragment;
import in.mellazo.mascara.home.activity.HomeActivity;
import in.mellazo.mascara.util.DataUtil;
import in.mellazo.mascara.util.DateInputHelper;

import java.util.Calendar;
import java.util.List;

import static in.mellazo.mascara.TestSupport.app;
import static in.mellazo.mascara.TestSupport.click;
import static in.mellazo.mascara.TestSupport.follow;
import static in.mellazo.mascara.TestSupport.followController;
import static in.mellazo.mascara.TestSupport.fromToday;
import static in.mellazo.mascara.TestSupport.prefs;
import static in.mellazo.mascara.TestSupport.store;
import static in.mellazo.mascara.TestSupport.stored;
import static in.mellazo.mascara.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    @Test
    public void addStoresTheProductAndHomeListsIt() throws Exception {
        // setup takes home through create, start and resume, so the fab can be clicked at once.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        click(home.get().findViewById(R.id.fab));
        DetailActivity detail = follow(home.get(), DetailActivity.class);
        // Home is paused and stopped as it would be behind the form, then restarted below to check
        // that it shows the new row.
        home.pause().stop();
        ReminderDetailFragment form = form(detail);

        form.mProductName.setText("Night cream");
        // Position 2 of the category spinner is "Face Creams", as asserted after saving.
        form.mCategories.setSelection(2);
        click(form.mMFDateView);
        // pickMonth takes a 1-based month, so 3 gives "Mar".
        pickMonth(detail, 3, 2026);
        assertEquals("Mar-2026", form.mMFDateView.getText().toString());
        // Entering 6 rewrites the field as "6 months" and moves the expiry to March 2026 plus 6
        // months, which is September 2026.
        form.mBestBeforeView.setText("6");
        assertEquals("6 months", form.mBestBeforeView.getText().toString());
        assertEquals("Sep-2026", form.mExpiryDateView.getText().toString());

        shadowOf(detail).clickMenuItem(R.id.action_save);
        assertTrue(detail.isFinishing());
        // A successful save raises launch_count from 0 to 1.
        assertEquals(1, prefs().getInt("launch_count", 0));
        Product product = stored().get(0);
        assertEquals("Night cream", product.getProductName());
        assertEquals("Face Creams", product.getProductCategory());
        assertEquals(6, product.getProductBestBefore());
        assertEquals("Mar-2026", DataUtil.getMascaraDateFormat(product.getProductMfDate()));
        assertEquals("Sep-2026", DataUtil.getMascaraDateFormat(product.getProductExpiryDate()));
        // A newly added product is stored with its reminder switched on.
        assertTrue(product.isReminderEnabled());

        home.restart().start().resume();
        final RecyclerView list = (RecyclerView) home.get().findViewById(R.id.reminder_list);
        // waitFor is given a condition because the list fills only after home reloads.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Night cream", ((TextView) list.getChildAt(0).findViewById(R.id.product_name)).getText().toString());
    }

    @Test
    public void saveWithoutNameShowsErrorAndStoresNothing() throws Exception {
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class).setup().get();
        shadowOf(detail).clickMenuItem(R.id.action_save);
        // Saving without a name sets an error on the name field, stores no row and keeps the form
        // open.
        assertEquals(detail.getString(R.string.enter_product_name), form(detail).mProductName.getError().toString());
        assertTrue(stored().isEmpty());
        assertFalse(detail.isFinishing());

        // A failed insert keeps the form open and counts nothing.
        form(detail).mProductName.setText("Night cream");
        // Dropping the table behind the form's back makes the next insert fail.
        new DatabaseHelper(app()).getWritableDatabase().execSQL("DROP TABLE product");
        shadowOf(detail).clickMenuItem(R.id.action_save);
        assertFalse(detail.isFinishing());
        // launch_count staying at 0 shows that it only rises after an insert succeeds.
        assertEquals(0, prefs().getInt("launch_count", 0));
    }

    @Test
    public void monthPickerClosesAfterRecreationAndFromThePlainHelper() {
        ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class).setup();
        click(form(controller.get()).mMFDateView);
        // Idling lets the dialog's fragment transaction commit before the activity is recreated.
        ShadowLooper.idleMainLooper();
        controller.recreate();
        // After recreation, the restored picker must still close itself when OK is pressed.
        pickMonth(controller.get(), 3, 2026);
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("month_year_picker"));

        TextView field = form(controller.get()).mMFDateView;
        // Built directly on the field with false as its flag, the helper still opens the picker
        // and writes the chosen month into the field.
        new DateInputHelper(controller.get(), field, false);
        pickMonth(controller.get(), 4, 2026);
        assertEquals("Apr-2026", field.getText().toString());
    }

    @Test
    public void expiryBeforeManufactureIsRejected() {
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class).setup().get();
        ReminderDetailFragment form = form(detail);
        // The text of the manufacture date before any pick; a rejected expiry leaves the expiry
        // field showing this same text.
        String manufactured = form.mMFDateView.getText().toString();
        Calendar now = Calendar.getInstance();

        click(form.mExpiryDateView);
        // The same month a year ago falls before the manufacture date, so the form shows the
        // invalid expiry snackbar.
        pickMonth(detail, now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR) - 1);
        // Idling lets the snackbar appear before its text is read.
        ShadowLooper.idleMainLooper();
        assertEquals(detail.getString(R.string.invalid_expiry_date),
                ((TextView) detail.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        assertEquals(manufactured, form.mExpiryDateView.getText().toString());

        click(form.mExpiryDateView);
        // The same month next year is accepted, and best-before becomes the 12-month difference.
        pickMonth(detail, now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR) + 1);
        assertEquals("12 months", form.mBestBeforeView.getText().toString());
    }

    @Test
    public void bestBeforeDialogMovesTheExpiry() {
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class).setup().get();
        ReminderDetailFragment form = form(detail);

        // Tapping best-before reaches onBestBeforeClicked, which shows the dialog under the
        // "best_before" tag.
        click(form.mBestBeforeView);
        BestBeforeFragment dialog = (BestBeforeFragment) detail.getSupportFragmentManager().findFragmentByTag("best_before");
        // 24 lies within the dialog picker's range of 1 to 36.
        dialog.mDays.setValue(24);
        click(dialog.getView().findViewById(R.id.ok));
        // Idling delivers the dialog's local broadcast to the form.
        ShadowLooper.idleMainLooper();

        assertEquals("24 months", form.mBestBeforeView.getText().toString());
        // The expected expiry is fromToday for 24 months, formatted the same way as the field.
        assertEquals(DataUtil.getMascaraDateFormat(fromToday(Calendar.MONTH, 24)), form.mExpiryDateView.getText().toString());
    }

    @Test
    public void tappedRowIsUpdatedInPlace() throws Exception {
        // The product is stored with its reminder off, so the switch can be checked as unchecked
        // before the test turns it on.
        Product product = store("Balm", "Lipcare", fromToday(Calendar.MONTH, 2), false);
        ActivityController<DetailActivity> controller = openRow();
        DetailActivity detail = controller.get();
        final ReminderDetailFragment form = form(detail);
        // The form fills its fields asynchronously, so the test waits for the stored name to
        // appear.
        waitFor(() -> "Balm".equals(form.mProductName.getText().toString()));
        assertEquals("Lipcare", form.mCategories.getSelectedItem());
        assertFalse(form.mReminderSwitch.isChecked());
        assertEquals("12 months", form.mBestBeforeView.getText().toString());

        form.mProductName.setText("Lip balm");
        form.mReminderSwitch.setChecked(true);
        // Leaving the screen and coming back keeps the edits.
        controller.pause().stop().restart().start().resume();
        // The restart runs the form's loader again. Waiting for it to finish and then idling
        // checks that reloading does not overwrite the typed name.
        waitFor(() -> !form.getLoaderManager().hasRunningLoaders());
        ShadowLooper.idleMainLooper();
        assertEquals("Lip balm", form.mProductName.getText().toString());
        shadowOf(detail).clickMenuItem(R.id.action_save);

        assertTrue(detail.isFinishing());
        List<Product> products = stored();
        assertEquals(1, products.size());
        // A single row with the same id shows that the save updated the product rather than
        // inserting a copy.
        assertEquals(product.getProductId(), products.get(0).getProductId());
        assertEquals("Lip balm", products.get(0).getProductName());
        assertTrue(products.get(0).isReminderEnabled());
    }

    @Test
    public void deleteAsksThenRemovesTheRow() throws Exception {
        store("Balm", "Lipcare", fromToday(Calendar.MONTH, 2), true);
        DetailActivity detail = openRow().get();
        final ReminderDetailFragment form = form(detail);
        waitFor(() -> "Balm".equals(form.mProductName.getText().toString()));

        shadowOf(detail).clickMenuItem(R.id.action_delete);
        // The delete menu item only asks for confirmation; the row stays until the dialog's
        // positive button is pressed.
        assertEquals(1, stored().size());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        // Confirming removes the row and closes the form.
        assertTrue(stored().isEmpty());
        assertTrue(detail.isFinishing());
    }

    /**
     * Opens home, waits for its list to show exactly one row, taps that row, and returns the
     * controller for the DetailActivity that home started. Tests call it only after storing a
     * single product.
     */
    private static ActivityController<DetailActivity> openRow() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) home.findViewById(R.id.reminder_list);
        waitFor(() -> list.getChildCount() == 1);
        click(list.getChildAt(0));
        return followController(home, DetailActivity.class);
    }

    /**
     * The form lives in detail_container, and this cast also accepts the update form.
     */
    private static ReminderDetailFragment form(DetailActivity detail) {
        Fragment fragment = detail.getSupportFragmentManager().findFragmentById(R.id.detail_container);
        return (ReminderDetailFragment) fragment;
    }

    /**
     * Idles first, so a dialog shown by the last click has committed and can be found by its tag.
     * It then sets the month and year values and presses OK.
     */
    private static void pickMonth(DetailActivity detail, int month, int year) {
        ShadowLooper.idleMainLooper();
        MonthYearPickerFragment picker = (MonthYearPickerFragment) detail.getSupportFragmentManager().findFragmentByTag("month_year_picker");
        picker.mMonths.setValue(month);
        picker.mYears.setValue(year);
        View ok = picker.getView().findViewById(R.id.ok);
        click(ok);
    }
}
