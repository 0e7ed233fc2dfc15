// Stand-in for the AdMob SDK (not served here).
package com.google.android.gms.ads;

public final class AdSize {
}
