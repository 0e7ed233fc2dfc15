/*
 * Reacts to a broadcast by scanning every stored product that has its reminder enabled and posting
 * one notification that lists those near or past expiry. onReceive reads all rows, turns the
 * months and days until each expiry date into a localized message, and passes the collected
 * messages to showNotification, which builds and posts the notification. Nothing is posted when no
 * product produces a message.
 */
package in.mellazo.mascara.detail.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.j256.ormlite.dao.Dao;

import in.mellazo.mascara.R;
import in.mellazo.mascara.database.DatabaseHelper;
import in.mellazo.mascara.database.model.Product;
import in.mellazo.mascara.home.activity.HomeActivity;
import in.mellazo.mascara.util.DataUtil;
import in.mellazo.mascara.util.DateInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Broadcast receiver class.
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Set during the first handled broadcast, and its null check gates the whole scan in
     * onReceive.
     */
    private Dao<Product, Integer> productDao;
    private DatabaseHelper helper;
    private NotificationCompat.Builder mBuilder;
    private NotificationManager mManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        Resources res = context.getResources();
        Log.d("ALARM", "onReceive");
        helper = new DatabaseHelper(context);
        // The check runs only while productDao is still null, so one instance handles at most one
        // broadcast.
        if (productDao == null) {
            try {
                productDao = helper.getProductDao();
                List<Product> products = productDao.queryForAll();
                Date currentDate = new Date();
                ArrayList<String> notifications = new ArrayList<>();
                // Products with reminders off are skipped, and products that match no branch
                // below, such as 2 months left or 0 months and 10 days left, add nothing.
                for (Product product : products) {
                    if (product.isReminderEnabled()) {
                        Date expiryDate = product.getProductExpiryDate();
                        DateInfo info = DataUtil.getNumberOfMonthsAndDates(currentDate, expiryDate);
                        int months = info.months;
                        int days = info.days;
                        // Branches are tried in order: exactly one month and no days left gives
                        // the one-month notice; no whole month and 1 to 7 days gives the day
                        // count, e.g. 3 days uses the plural text for 3; negative months, or no
                        // months and no days left, gives the expired notice.
                        if (months == 1 && days == 0) {
                            notifications.add(String.format(res.getString(R.string.one_month_expiry), product.getProductName()));
                        } else if (months == 0 && days >= 1 && days <= 7) {
                            // The plural resource picks the singular or plural wording for days
                            // and fills in the count, and that phrase then goes into the
                            // days_expiry text after the product name.
                            String daysExpiry = res.getQuantityString(R.plurals.days, days, days);
                            notifications.add(String.format(res.getString(R.string.days_expiry), product.getProductName(), daysExpiry));
                        } else if (months < 0 || (months == 0 && days == 0)) {
                            notifications.add(String.format(res.getString(R.string.expired), product.getProductName()));
                        }
                    }
                }
                if (notifications.size() > 0) {
                    showNotification(context, notifications);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a notification that opens HomeActivity when tapped, plays the default notification
     * sound and dismisses itself on tap. With several messages they appear as inbox lines, so
     * three products give three lines; with one message it is shown as expandable big text.
     * Callers must pass at least one message, because the first one is read without a check.
     */
    private void showNotification(Context context, ArrayList<String> notifications) {
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, HomeActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.icn_cream)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        if (notifications.size() > 1) {
            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
            inboxStyle.setBigContentTitle("Product expiry details:");
            for (int i = 0; i < notifications.size(); i++) {
                inboxStyle.addLine(notifications.get(i));
            }
            mBuilder.setStyle(inboxStyle);
        } else {
            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(notifications.get(0)));
        }
        mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The collapsed text shows only the first message, whatever the count.
        mBuilder.setContentText(notifications.get(0));
        // Posting under the fixed id 0 replaces any earlier notification from this receiver
        // instead of stacking a new one.
        mManager.notify(0, mBuilder.build());
    }
}
