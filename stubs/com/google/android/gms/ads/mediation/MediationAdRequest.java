// Stand-in for the AdMob SDK (not served here).
package com.google.android.gms.ads.mediation;

public interface MediationAdRequest {
}
