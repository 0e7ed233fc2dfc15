package in.mellazo.mascara.ads;

import android.content.Context;
import android.os.Bundle;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

/**
 * This is a view-based custom event that hosts a Facebook Audience Network AdView.
 * The server parameter passed in by the AdMob SDK is used as the Facebook placement id.
 * This class also implements interstitial ads in the same class.
 *
 * Facebook error codes are mapped to the matching AdMob error codes.
 */
public class SampleCustomEventBanner implements CustomEventBanner, CustomEventInterstitial {
  /**
   * The Facebook AdView that will hold this ad when requested to create one by AdMob.
   */
  private AdView sampleAdView;

  /**
   * A member reference to the interstitial that we are ultimately trying to fetch.
   */
  private InterstitialAd interstitialAd;
  /**
   * This method gets called when AdMob wants you to create a {@see android.view.View}.
   * A CustomEventBannerListener is provided that lets you report information on the current status
   * of the ad request.
   */
  @Override
  public void requestBannerAd(Context context, final CustomEventBannerListener customEventBannerListener,
                              String serverParameter, AdSize adSize, MediationAdRequest mediationAdRequest, Bundle bundle) {
    //Allot memory to the instance of the com.facebook.ads.AdView
    sampleAdView = new AdView(context, serverParameter, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
    //Add a listener of handling click and errors
    sampleAdView.setAdListener(new AdListener() {
      // Facebook codes with no AdMob counterpart are reported as an invalid request, so every
      // error gives exactly one onAdFailedToLoad call.
      @Override
      public void onError(Ad ad, AdError adError) {
        //Fill up the customEventListener for your response.
        switch (adError.getErrorCode()) {
          case AdError.NETWORK_ERROR_CODE:
            customEventBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
            break;
          case AdError.INTERNAL_ERROR_CODE:
            customEventBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
            break;
          case AdError.NO_FILL_ERROR_CODE:
            customEventBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            break;
          default:
            customEventBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            break;
        }
      }

      @Override
      public void onAdLoaded(Ad ad) {
        // The AdView itself goes to AdMob for placement. The field keeps it so onDestroy can
        // release it.
        customEventBannerListener.onAdLoaded(sampleAdView);
      }

      @Override
      public void onAdClicked(Ad ad) {
        customEventBannerListener.onAdClicked();
      }
    });
    // The listener is set before loadAd so no callback from this load is missed.
    sampleAdView.loadAd();
  }

  /**
   * Either field may still be null if only one kind of ad was requested, hence the separate
   * checks.
   */
  @Override
  public void onDestroy() {
    if (null != sampleAdView) {
      sampleAdView.destroy();
    }
    if (null != interstitialAd) {
      interstitialAd.destroy();
    }
  }

  /**
   * Nothing is forwarded on pause or resume.
   */
  @Override
  public void onPause() {

  }

  @Override
  public void onResume() {

  }

  @Override
  public void requestInterstitialAd(final Context context, final CustomEventInterstitialListener customEventInterstitialListener
          , String serverParameter, MediationAdRequest mediationAdRequest, Bundle bundle) {
    //Allot memory to the instance of the com.facebook.ads.InterstitialAd
    interstitialAd = new InterstitialAd(context, serverParameter);
    // As with the banner, attach the listener before loadAd.
    interstitialAd.setAdListener(new InterstitialAdListener() {
      @Override
      public void onInterstitialDisplayed(Ad ad) {
        // Facebook's displayed and dismissed correspond to AdMob's opened and closed.
        customEventInterstitialListener.onAdOpened();
      }

      @Override
      public void onInterstitialDismissed(Ad ad) {
        customEventInterstitialListener.onAdClosed();
      }

      // Same code mapping as the banner listener. Keep both in step when a code is added.
      @Override
      public void onError(Ad ad, AdError adError) {
        switch (adError.getErrorCode()) {
          case AdError.NETWORK_ERROR_CODE:
            customEventInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
            break;
          case AdError.INTERNAL_ERROR_CODE:
            customEventInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
            break;
          case AdError.NO_FILL_ERROR_CODE:
            customEventInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            break;
          default:
            customEventInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            break;
        }
      }

      @Override
      public void onAdLoaded(Ad ad) {
        customEventInterstitialListener.onAdLoaded();
      }

      @Override
      public void onAdClicked(Ad ad) {
        customEventInterstitialListener.onAdClicked();
      }
    });
    interstitialAd.loadAd();
  }

  /**
   * Precondition: requestInterstitialAd must have run first; until then interstitialAd is null
   * here.
   */
  @Override
  public void showInterstitial() {
    interstitialAd.show();
  }

  /**
   *
   * A sample custom banner ad event forwarder
   * that forwards Facebook AD events.
   */
  public class SampleCustomBannerEventForwarder implements AdListener {
    private CustomEventBannerListener customEventBannerListener;
    private AdView sampleAdView;
    /**
     * Takes the AdMob listener and the AdView that onAdLoaded reports. It mirrors the anonymous
     * banner listener in requestBannerAd.
     */
    public SampleCustomBannerEventForwarder(CustomEventBannerListener customEventBannerListener,
                                             AdView sampleAdView) {
      this.customEventBannerListener = customEventBannerListener;
      this.sampleAdView = sampleAdView;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
      //Fill up the customEventListener for your response.
      switch (adError.getErrorCode()) {
        // Same mapping as the anonymous banner listener. Unknown codes become an invalid request.
        case AdError.NETWORK_ERROR_CODE:
          customEventBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
          break;
        case AdError.INTERNAL_ERROR_CODE:
          customEventBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
          break;
        case AdError.NO_FILL_ERROR_CODE:
          customEventBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
          break;
        default:
          customEventBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
          break;
      }
    }

    @Override
    public void onAdLoaded(Ad ad) {
      customEventBannerListener.onAdLoaded(sampleAdView);
    }

    @Override
    public void onAdClicked(Ad ad) {
      customEventBannerListener.onAdClicked();
    }
  }
}
