/*
 * Robolectric tests for the help tour, run with native graphics so the page indicator really draws
 * into a bitmap. Started from the launcher on first run, the label reads Skip except on the last
 * page, where it reads Done. Tapping it records first_launch as false and opens home, and a later
 * launcher start goes straight to home. Opened from home with from_home, the label always reads
 * Done, and tapping it only finishes the tour without touching preferences.
 */
package in.mellazo.mascara;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import in.mellazo.mascara.help.HelpActivity;
import in.mellazo.mascara.home.activity.HomeActivity;

import static in.mellazo.mascara.TestSupport.click;
import static in.mellazo.mascara.TestSupport.follow;
import static in.mellazo.mascara.TestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpTest {

    @Test
    public void firstRunTourEndsInHome() {
        HelpActivity help = follow(Robolectric.buildActivity(LauncherActivity.class).setup().get(), HelpActivity.class);
        assertEquals("Skip", help.mSkipview.getText().toString());
        assertEquals(0, selectedDot(help.mPagerIndicator));

        // Passing false skips the animation, so the page change and the indicator update happen at
        // once.
        help.mPager.setCurrentItem(2, false);
        assertEquals("Done", help.mSkipview.getText().toString());
        assertEquals(2, selectedDot(help.mPagerIndicator));
        help.mPager.setCurrentItem(1, false);
        assertEquals("Skip", help.mSkipview.getText().toString());
        assertEquals(1, selectedDot(help.mPagerIndicator));

        click(help.mSkipview);
        // first_launch is read with a default of true, so false here proves it was written.
        assertFalse(prefs().getBoolean("first_launch", true));
        assertTrue(help.isFinishing());
        follow(help, HomeActivity.class);
        // The second launcher start, after first_launch was set to false, skips the tour and opens
        // home.
        follow(Robolectric.buildActivity(LauncherActivity.class).setup().get(), HomeActivity.class);
    }

    @Test
    public void fromHomeReadsDoneAndOnlyCloses() {
        Intent intent = new Intent(TestSupport.app(), HelpActivity.class).putExtra("from_home", true);
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        assertEquals("Done", help.mSkipview.getText().toString());
        help.mPager.setCurrentItem(1, false);
        assertEquals("Done", help.mSkipview.getText().toString());

        click(help.mSkipview);
        assertTrue(help.isFinishing());
        // contains returning false shows the preference was never written at all, not merely left
        // true.
        assertFalse(prefs().contains("first_launch"));
    }

    /**
     * Draws the indicator and returns the page whose dot is drawn opaque.
     */
    private static int selectedDot(View indicator) {
        Bitmap bitmap = Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888);
        indicator.draw(new Canvas(bitmap));
        int selected = -1;
        int dots = 0;
        boolean inDot = false;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            // Only the middle row of pixels is scanned, since it passes through every dot's
            // center.
            int alpha = Color.alpha(bitmap.getPixel(x, bitmap.getHeight() / 2));
            // A dot begins where alpha rises above zero after a gap, and each such start adds one
            // to the count.
            if (alpha > 0 && !inDot) {
                dots++;
            }
            inDot = alpha > 0;
            // Only the selected dot reaches full opacity; unselected dots are drawn at alpha 0x66,
            // so selected ends up as that dot's index.
            if (alpha == 255) {
                selected = dots - 1;
            }
        }
        // The tour has three pages, so exactly three dots must be found.
        assertEquals(3, dots);
        return selected;
    }
}
