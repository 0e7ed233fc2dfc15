/*
 * Checks where LauncherActivity sends the user. On a fresh install it goes to HelpActivity and
 * finishes itself. Once "first_launch" is false in the "app_pref" preferences, it goes to
 * HomeActivity. follow asserts the class of the next started activity and then builds that
 * activity.
 */
package in.mellazo.mascara;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.mellazo.mascara.help.HelpActivity;
import in.mellazo.mascara.home.activity.HomeActivity;

import static in.mellazo.mascara.TestSupport.follow;
import static in.mellazo.mascara.TestSupport.prefs;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void opensHelpOnFirstRunAndHomeAfterIt() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        follow(launcher, HelpActivity.class);
        // Back from the next screen leaves the app rather than showing the empty launcher.
        assertTrue(launcher.isFinishing());

        // commit writes synchronously, so the flag is in place before the second launcher reads
        // it.
        prefs().edit().putBoolean("first_launch", false).commit();
        follow(Robolectric.buildActivity(LauncherActivity.class).setup().get(), HomeActivity.class);
    }
}
