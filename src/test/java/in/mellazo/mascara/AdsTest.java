/*
 * Robolectric tests for ads. On the home screen the ad load fails, is logged under both the "AD"
 * and "ADMOB" tags, and the ad view is hidden without getting in the way of back. The detail
 * screen requests its ad only from the fifth launch on. The custom banner and interstitial events
 * both report no fill. launch_count is written to preferences before each activity is built.
 */
package in.mellazo.mascara;

import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import in.mellazo.mascara.ads.SampleCustomEventBanner;
import in.mellazo.mascara.detail.DetailActivity;
import in.mellazo.mascara.home.activity.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import static in.mellazo.mascara.TestSupport.app;
import static in.mellazo.mascara.TestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void homeLoadsItsAdsAndBackStillLeaves() {
        prefs().edit().putInt("launch_count", 1).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idling the main looper runs the queued ad callbacks before the logs and visibility are
        // checked.
        ShadowLooper.idleMainLooper();
        // Only the first entry under each tag is checked, so any later entries are not
        // constrained.
        assertEquals("onAdFailedToLoad", ShadowLog.getLogsForTag("AD").get(0).msg);
        assertEquals("onAdFailedToLoad", ShadowLog.getLogsForTag("ADMOB").get(0).msg);
        // After the failed load the ad view is gone rather than left as an empty space.
        assertEquals(View.GONE, home.findViewById(R.id.adView).getVisibility());

        home.onBackPressed();
        // Back still finishes home, so the failed ad leaves back handling unchanged.
        assertTrue(home.isFinishing());
    }

    @Test
    public void detailAdIsRequestedFromTheFifthLaunchAndHiddenWhenItFails() {
        // At a count of 4 no request is made: the view stays gone and nothing is logged under
        // "AD".
        prefs().edit().putInt("launch_count", 4).commit();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, detail.findViewById(R.id.ad_unit).getVisibility());
        assertTrue(ShadowLog.getLogsForTag("AD").isEmpty());

        // A count of 5 is the first that triggers a request. The request fails in the test, the
        // view stays gone, and the error is logged with the "Detail Ad:onError" prefix.
        prefs().edit().putInt("launch_count", 5).commit();
        detail = Robolectric.buildActivity(DetailActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, detail.findViewById(R.id.ad_unit).getVisibility());
        assertTrue(ShadowLog.getLogsForTag("AD").get(0).msg.startsWith("Detail Ad:onError"));
    }

    @Test
    public void customEventsHandOnTheMappedError() {
        // Both listeners add to this one list in the order their failures arrive.
        final List<Integer> errors = new ArrayList<>();
        SampleCustomEventBanner customEvent = new SampleCustomEventBanner();
        // The banner listener records only the failure code; its other callbacks are left empty.
        customEvent.requestBannerAd(app(), new CustomEventBannerListener() {
            public void onAdLoaded(View view) {
            }

            public void onAdFailedToLoad(int errorCode) {
                errors.add(errorCode);
            }

            public void onAdClicked() {
            }
        }, "placement", null, null, null);
        // The interstitial request passes null for the arguments after the placement string, as
        // the banner request does, and both still reach onAdFailedToLoad.
        customEvent.requestInterstitialAd(app(), new CustomEventInterstitialListener() {
            public void onAdLoaded() {
            }

            public void onAdFailedToLoad(int errorCode) {
                errors.add(errorCode);
            }

            public void onAdOpened() {
            }

            public void onAdClosed() {
            }

            public void onAdClicked() {
            }
        }, "placement", null, null);
        ShadowLooper.idleMainLooper();
        // Exactly two entries means each request failed once, with no repeats.
        assertEquals(2, errors.size());
        assertEquals(AdRequest.ERROR_CODE_NO_FILL, (int) errors.get(0));
        assertEquals(AdRequest.ERROR_CODE_NO_FILL, (int) errors.get(1));
    }
}
