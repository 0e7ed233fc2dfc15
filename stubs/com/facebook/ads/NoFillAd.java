// Stand-in for the Facebook Audience Network SDK (not served here): the shared part of the
// stand-in ads, none of which is ever filled.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class NoFillAd implements Ad {
    AdListener mListener;

    /**
     * Reports no fill, after the call returns, to the listener set by then.
     */
    @Override
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onError(NoFillAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    @Override
    public void destroy() {
    }
}
