package in.mellazo.mascara;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.mellazo.mascara.help.HelpActivity;
import in.mellazo.mascara.home.activity.HomeActivity;

import static in.mellazo.mascara.TestSupport.follow;
import static in.mellazo.mascara.TestSupport.prefs;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void opensHelpOnFirstRunAndHomeAfterIt() {
        follow(Robolectric.buildActivity(LauncherActivity.class).setup().get(), HelpActivity.class);

        prefs().edit().putBoolean("first_launch", false).commit();
        follow(Robolectric.buildActivity(LauncherActivity.class).setup().get(), HomeActivity.class);
    }
}
