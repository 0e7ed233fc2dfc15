/*
 * Implementations place a native advertisement inside the given container.
 */
package in.mellazo.mascara.home;

import android.view.ViewGroup;

public interface AdInterface {

    void loadNativeAd(ViewGroup adContainer);
}
