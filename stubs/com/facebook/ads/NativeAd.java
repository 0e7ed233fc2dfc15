// Stand-in for the Facebook Audience Network SDK (not served here): a native ad never filled.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAd extends NoFillAd {
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public void registerViewForInteraction(View view) {
    }
}
