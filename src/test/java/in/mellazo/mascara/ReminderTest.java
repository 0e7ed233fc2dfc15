/*
 * Robolectric tests of the daily reminder. They cover the alarm HomeActivity schedules on first
 * start, the time picker in the navigation header that moves it, and the notification
 * AlarmReceiver posts for products that have reminders and are expired or expiring soon. Scheduled
 * alarms and posted notifications are read back from Robolectric's shadow AlarmManager and
 * NotificationManager. assertAlarmAt checks that an alarm falls at a given hour and minute within
 * the next day.
 */
package in.mellazo.mascara;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import in.mellazo.mascara.detail.service.AlarmReceiver;
import in.mellazo.mascara.home.activity.HomeActivity;
import in.mellazo.mascara.util.PrefereceHelper;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static in.mellazo.mascara.TestSupport.app;
import static in.mellazo.mascara.TestSupport.click;
import static in.mellazo.mascara.TestSupport.fromToday;
import static in.mellazo.mascara.TestSupport.prefs;
import static in.mellazo.mascara.TestSupport.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    @Test
    public void firstStartSchedulesNineOClockOnce() {
        // A first start must schedule an RTC_WAKEUP alarm at 9:00 aimed at AlarmReceiver and
        // record in prefs that the alarm is registered.
        Robolectric.buildActivity(HomeActivity.class).setup();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertAlarmAt(alarm, 9, 0);
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(PrefereceHelper.isAlarmRegistered(app()));

        ((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).cancel(alarm.operation);
        // The alarm was cancelled but the registered flag stays set, so a second start must not
        // schedule again.
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertNull(alarms().getNextScheduledAlarm());
    }

    @Test
    public void chosenTimeIsStoredShownAndScheduled() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Header view 0 is the label that shows the reminder time and opens the picker.
        TextView label = (TextView) home.mNavigationView.getHeaderView(0);
        assertEquals("9:00 AM", label.getText().toString());

        click(label);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 15:30 is given in 24-hour form. The prefs then hold it in 12-hour form, hour 3 and
        // minute 30, with the meridian " PM" including its leading space.
        picker.updateTime(15, 30);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(3, prefs().getInt("hour", 0));
        assertEquals(30, prefs().getInt("minute", 0));
        assertEquals(" PM", prefs().getString("meridian", null));
        assertEquals("3:30 PM", label.getText().toString());
        // The alarm itself uses the 24-hour time, 15:30.
        assertAlarmAt(alarms().getNextScheduledAlarm(), 15, 30);

        // Hour 12 is shown as 12 PM, and hour 0 as 12 AM, never as 0.
        home.onTimeSet(12, 30);
        assertEquals("12:30 PM", label.getText().toString());
        home.onTimeSet(0, 30);
        assertEquals("12:30 AM", label.getText().toString());

        // A time already gone today is set for tomorrow.
        Calendar past = Calendar.getInstance();
        // One minute ago has already passed today. Since assertAlarmAt requires a trigger after
        // now and within a day, the alarm can only be set for tomorrow at that time.
        past.add(Calendar.MINUTE, -1);
        home.onTimeSet(past.get(Calendar.HOUR_OF_DAY), past.get(Calendar.MINUTE));
        assertAlarmAt(alarms().getNextScheduledAlarm(), past.get(Calendar.HOUR_OF_DAY), past.get(Calendar.MINUTE));
    }

    @Test
    public void alarmPostsOneNotificationForWhatExpires() throws Exception {
        // Serum is three months out and Shampoo has its reminder off, so neither is reported and
        // no notification is posted. Toner, one month out with its reminder on, is reported later.
        store("Serum", "Face Creams", fromToday(Calendar.MONTH, 3), true);
        store("Shampoo", "Hair Care", fromToday(Calendar.MONTH, 1), false);
        // An empty Intent is enough, since the receiver is checked only for what it reads from the
        // database.
        new AlarmReceiver().onReceive(app(), new Intent());
        assertTrue(notifications().getAllNotifications().isEmpty());

        store("Balm", "Lipcare", fromToday(Calendar.MONTH, -2), true);
        new AlarmReceiver().onReceive(app(), new Intent());
        // With one item due, its text is the big-text body, and tapping the notification opens
        // HomeActivity.
        Notification single = notifications().getNotification(0);
        assertEquals("Balm has expired", single.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(single.contentIntent).getSavedIntent().getComponent().getClassName());

        store("Toner", "Lotions", fromToday(Calendar.MONTH, 1), true);
        store("Sunblock", "Sunscreens", fromToday(Calendar.DATE, 3), true);
        // Three due products give one notification with id 0, its inbox lines listing each
        // product. Only membership is checked, not order.
        new AlarmReceiver().onReceive(app(), new Intent());
        assertEquals(1, notifications().getAllNotifications().size());
        CharSequence[] lines = notifications().getNotification(0).extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        List<String> text = Arrays.asList(lines[0].toString(), lines[1].toString(), lines[2].toString());
        assertEquals(3, lines.length);
        assertTrue(text.contains("Balm has expired"));
        assertTrue(text.contains("Toner expires in a month"));
        assertTrue(text.contains("Sunblock expires in 3 days"));
    }

    /**
     * The alarm is due at the next time of day given: later today or, once that is gone, tomorrow.
     */
    private static void assertAlarmAt(ShadowAlarmManager.ScheduledAlarm alarm, int hour, int minute) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        long now = System.currentTimeMillis();
        assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() <= now + AlarmManager.INTERVAL_DAY);
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, at.get(Calendar.MINUTE));
    }

    /**
     * The shadow keeps every alarm set through the application's AlarmManager, so tests can read
     * back trigger times and PendingIntents.
     */
    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }

    private static org.robolectric.shadows.ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
