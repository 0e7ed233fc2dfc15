/*
 * Stores and reads one boolean flag, which records whether the alarm is registered, in the app's
 * default shared preferences.
 */
package in.mellazo.mascara.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefereceHelper {

    private static String ALARM_REGISTERED = "alaram_registered";

    public static boolean isAlarmRegistered(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // False when the flag has never been written.
        return sharedPreferences.getBoolean(ALARM_REGISTERED, false);
    }

    public static boolean setAlarmRegistered(Context context, boolean state) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // commit writes at once, not in the background, and returns whether the write was saved.
        return sharedPreferences.edit().putBoolean(ALARM_REGISTERED, state).commit();
    }
}
