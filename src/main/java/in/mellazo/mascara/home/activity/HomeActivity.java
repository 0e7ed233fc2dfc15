/*
 * Runs the home screen. It hosts the reminder listing fragment, a navigation drawer, a button that
 * opens the detail screen, a reminder time shown in the drawer header and an optional interstitial
 * ad. onCreate sets up the views first, then adds the fragment, registers the reminder alarm if
 * needed and starts loading the ad. The fragment calls back through OnReminderClicked, OnNoProduct
 * and OnProductAvailable. The time picker calls back through onTimeSet, which stores the new time
 * in the app_pref preferences and reschedules the alarm.
 */
package in.mellazo.mascara.home.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import in.mellazo.mascara.R;
import in.mellazo.mascara.database.model.Product;
import in.mellazo.mascara.detail.DetailActivity;
import in.mellazo.mascara.detail.service.AlarmReceiver;
import in.mellazo.mascara.help.HelpActivity;
import in.mellazo.mascara.home.fragment.MakeUpReminderListingFragment;
import in.mellazo.mascara.util.PrefereceHelper;
import in.mellazo.mascara.util.TimePickerHelper;
import in.mellazo.mascara.util.UiHelper;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class HomeActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        MakeUpReminderListingFragment.OnReminderListingListener,
        TimePickerHelper.OnTimeSetListener {

    /**
     * Stays null unless loadInterstitials creates it; onBackPressed checks for that.
     */
    private InterstitialAd mInterstitialAd;
    @BindView(R.id.no_data_container)
    public LinearLayout mNodataContainer;

    @BindView(R.id.arrow)
    public ImageView mArrow;

    @BindView(R.id.nav_view)
    public NavigationView mNavigationView;

    private FloatingActionButton fab;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView so the annotated views exist to be found.
        ButterKnife.bind(HomeActivity.this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The title animates only on a fresh start, not when the activity is rebuilt from saved
        // state, as after a rotation.
        if (savedInstanceState == null) {
            animateToolbar();
        }

        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, DetailActivity.class);
                launchDetail(intent, null);
            }
        });

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        addListingFragment();
        setReminder();
        loadInterstitials();
    }

    private void animateToolbar() {
        // Treats the toolbar's first child as the title when it is a TextView. The title fades in
        // and grows from 80% width, starting after a 3-second delay and lasting 9 seconds.
        View t = toolbar.getChildAt(0);
        if (t != null && t instanceof TextView) {
            TextView title = (TextView) t;

            title.setAlpha(0f);
            title.setScaleX(0.8f);

            title.animate()
                    .alpha(1f)
                    .scaleX(1f)
                    .setStartDelay(3000)
                    .setDuration(9000)
                    .setInterpolator(AnimationUtils.loadInterpolator(this, android.R.interpolator.fast_out_slow_in));
        }
    }

    /**
     * Starts the given intent with a scene transition that shares the toolbar and floating button
     * with the target screen, matched by their transition names.
     */
    private void launchDetail(Intent intent, View view) {
        Bundle options;
        if (view != null) {
            Pair<View, String> toolView = new Pair<>(toolbar, ViewCompat.getTransitionName(toolbar));
            Pair<View, String> fabView = new Pair<>(fab, ViewCompat.getTransitionName(fab));

            options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, toolView, fabView).toBundle();
        } else {
            Pair<View, String> toolView = new Pair<>(toolbar, ViewCompat.getTransitionName(toolbar));
            Pair<View, String> fabView = new Pair<>(fab, ViewCompat.getTransitionName(fab));
            options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, toolView, fabView).toBundle();
        }
        ActivityCompat.startActivity(this, intent, options);
    }

    private void addListingFragment() {
        UiHelper.addFragment(this, R.id.content_main, new MakeUpReminderListingFragment());
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first. Otherwise, while an interstitial is loaded, back shows
        // the ad instead of leaving the screen; only without one does the default behaviour run.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.contact_us) {
            contactUs();
        } else if (id == R.id.about_us) {
            startActivity(new Intent(this, WebViewActivity.class));
        } else if (id == R.id.help) {
            Intent intent = new Intent(this, HelpActivity.class);
            intent.putExtra("from_home", true);
            startActivity(intent);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the item as handled. The drawer closes after every selection,
        // including ids not listed above.
        return true;
    }

    /**
     * Sends an enquiry email. A handler whose package ends in ".gm" or whose activity name
     * contains "gmail" is preferred; with several matches the last one wins. With none, the system
     * resolves the intent. If nothing can handle it, nothing opens.
     */
    private void contactUs() {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");

        final String emailAddress = "contact@mail.example";
        // This second setType replaces text/plain, so handlers are queried and chosen for the
        // message/rfc822 type.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.new_enquiry));

        final PackageManager pm = getPackageManager();
        final List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
        ResolveInfo best = null;
        for (final ResolveInfo info : matches)
            if (info.activityInfo.packageName.endsWith(".gm") ||
                    info.activityInfo.name.toLowerCase().contains("gmail")) best = info;
        if (best != null)
            intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void OnReminderClicked(Product product, View view) {
        Intent intent = new Intent(this, DetailActivity.class);
        // Passes the tapped product as the extra named product; launchDetail then opens the detail
        // screen with the shared-element transition.
        intent.putExtra("product", product);
        launchDetail(intent, view);
    }

    @Override
    public void OnNoProduct() {
        // Called by the listing fragment when there are no products: shows the empty-state panel
        // and its arrow. OnProductAvailable hides both again.
        mNodataContainer.setVisibility(View.VISIBLE);
        mArrow.setVisibility(View.VISIBLE);
    }

    @Override
    public void OnProductAvailable() {
        mNodataContainer.setVisibility(View.GONE);
        mArrow.setVisibility(View.GONE);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to views inflated by this
        // activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    //SETTING REMINDER
    private void setReminder() {
        // The stored time is in 12-hour form with a meridian string. When nothing is saved, the
        // defaults give 9:00 AM.
        final SharedPreferences preference = getSharedPreferences("app_pref", MODE_PRIVATE);

        int hour = preference.getInt("hour", 9);
        int minute = preference.getInt("minute", 0);
        String meridian = preference.getString("meridian", " AM");
        setReminderLabel(hour, minute, meridian);

        // The alarm is scheduled only while the registered flag is unset, so later launches show
        // the label without rescheduling.
        if (!PrefereceHelper.isAlarmRegistered(this)) {
            setReminderFor(hour, minute);
            PrefereceHelper.setAlarmRegistered(this, true);
        }
    }

    private void setReminderLabel(int hour, int minute, String meridian) {
        // The drawer header's first view must be a TextView. Hour 9, minute 5 and " AM" display as
        // 9:05 AM. Tapping the label opens the time picker, whose choice arrives in onTimeSet.
        TextView label = (TextView) mNavigationView.getHeaderView(0);
        label.setText(String.format(Locale.US, "%d:%02d%s", hour, minute, meridian));
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new TimePickerHelper(HomeActivity.this, HomeActivity.this);
            }
        });
    }

    private void setReminderFor(int hour, int minute) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(this, AlarmReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every call. A
        // new schedule therefore replaces the alarm already set for AlarmReceiver rather than
        // adding another.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Today at the given hour and minute, or tomorrow once that time has passed. Seconds and
        // milliseconds are kept from the current time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        // Example: at 10:30 with hour 9, 9:00 today has already passed, so the alarm moves to 9:00
        // tomorrow.
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DATE, 1);
        }

        long scheduleTime = calendar.getTimeInMillis();
        // From API 19, plain set may be delivered late, so setExact keeps the wake-up at the
        // chosen minute. Either way a single alarm is set, not a repeating one.
        if (Build.VERSION.SDK_INT >= 19) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, scheduleTime, alarmIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, scheduleTime, alarmIntent);
        }
    }

    //LOAD INTERSTITIALS
    private void loadInterstitials() {
        final SharedPreferences preferences = getSharedPreferences("app_pref", MODE_PRIVATE);
        // launch_count is not written here. At 0 no ad is created, and mInterstitialAd stays null.
        int launchCount = preferences.getInt("launch_count", 0);

        if (launchCount >= 1) {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            // The listener only logs ad events; nothing else reacts to a load failure or the ad
            // closing.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    Log.d("AD", "onAdClosed");
                }

                @Override
                public void onAdLoaded() {
                    Log.d("AD", "onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    Log.d("AD", "onAdFailedToLoad");
                }
            });

            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    @Override
    public void onTimeSet(int hour, int minute) {
        // Converts the picker's 24-hour hour for display: 0 becomes 12 AM, 12 stays 12 PM and 15
        // becomes 3 PM.
        String meridian = " AM";
        int hourOfDay = hour;
        if (hourOfDay >= 12) {
            hourOfDay = hourOfDay - 12;
            meridian = " PM";
        }
        if (hourOfDay == 0) {
            hourOfDay = 12;
        }

        final SharedPreferences preference = getSharedPreferences("app_pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();

        editor.putInt("hour", hourOfDay);
        editor.putInt("minute", minute);

        editor.putString("meridian", meridian);
        // commit writes synchronously, so the stored time is saved before the label and alarm are
        // updated.
        editor.commit();

        setReminderLabel(hourOfDay, minute, meridian);
        // The alarm takes the picker's original 24-hour hour, while the preferences and label get
        // the 12-hour form.
        setReminderFor(hour, minute);
    }
}
