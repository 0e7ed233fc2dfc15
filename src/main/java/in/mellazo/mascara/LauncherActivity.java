/*
 * Routes each app start to one screen: when the first_launch flag in the app_pref preferences is
 * missing or true the help screen opens, otherwise the home screen, and the launcher then closes.
 */
package in.mellazo.mascara;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import in.mellazo.mascara.help.HelpActivity;
import in.mellazo.mascara.home.activity.HomeActivity;

public class LauncherActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Show the help screen on first launch, otherwise go to HomeActivity.
        Intent i;
        if (isFirstLaunch()) {
            i = new Intent(this, HelpActivity.class);
        } else {
            i = new Intent(this, HomeActivity.class);
        }
        startActivity(i);
        // Finishing removes this activity from the back stack, so Back from the next screen does
        // not return here.
        finish();
    }

    private boolean isFirstLaunch() {
        SharedPreferences prefs = getSharedPreferences("app_pref", Context.MODE_PRIVATE);
        return prefs.getBoolean("first_launch", true);
    }

}
