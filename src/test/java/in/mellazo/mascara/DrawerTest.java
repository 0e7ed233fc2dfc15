/*
 * Robolectric tests for HomeActivity's navigation drawer. Menu actions are fired straight through
 * the navigation view's menu, and the started intents are checked for the contact mail, the about
 * page and the help tour. A second test shows that back first closes an open drawer and finishes
 * home only on the next press.
 */
package in.mellazo.mascara;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.mellazo.mascara.help.HelpActivity;
import in.mellazo.mascara.home.activity.HomeActivity;
import in.mellazo.mascara.home.activity.WebViewActivity;

import java.time.Duration;

import static in.mellazo.mascara.TestSupport.follow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Test
    public void drawerItemsOpenTheirScreens() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        home.mNavigationView.getMenu().performIdentifierAction(R.id.contact_us, 0);
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        // EXTRA_EMAIL takes an array of addresses, so the single recipient is compared as a
        // one-item array.
        assertArrayEquals(new String[]{"contact@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("New enquiry", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // With no mail app, home stays open.
        shadowOf(home.getApplication()).checkActivities(true);
        // checkActivities(true) makes Robolectric fail any start that no activity resolves, so
        // this call returning normally shows that home handles the missing mail app.
        home.mNavigationView.getMenu().performIdentifierAction(R.id.contact_us, 0);
        // Checking is turned off again so the later starts do not need an activity that resolves.
        shadowOf(home.getApplication()).checkActivities(false);

        home.mNavigationView.getMenu().performIdentifierAction(R.id.about_us, 0);
        WebViewActivity about = follow(home, WebViewActivity.class);
        // The WebView is the only child of the content frame, because WebViewActivity sets it as
        // its whole content view.
        assertEquals("file:///android_asset/about.html",
                shadowOf((WebView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());

        home.mNavigationView.getMenu().performIdentifierAction(R.id.help, 0);
        HelpActivity help = follow(home, HelpActivity.class);
        // The from_home extra set to true is what makes the tour only close, as HelpTest checks.
        assertTrue(help.getIntent().getBooleanExtra("from_home", false));
    }

    @Test
    public void backClosesTheDrawerFirst() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer without animation, so it is open at once.
        drawer.openDrawer(GravityCompat.START, false);

        home.onBackPressed();
        // The drawer slides shut as frames are drawn.
        for (int frame = 0; frame < 100; frame++) {
            // Each step advances the clock by one 16 ms frame and lets the drawer's scroller move;
            // 100 frames add up to 1.6 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The first back press closes the drawer and leaves home running.
        assertFalse(home.isFinishing());

        home.onBackPressed();
        // With the drawer shut, the next back press finishes home.
        assertTrue(home.isFinishing());
    }
}
