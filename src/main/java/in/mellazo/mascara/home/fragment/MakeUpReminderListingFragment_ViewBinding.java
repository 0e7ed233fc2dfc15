/*
 * Fills MakeUpReminderListingFragment's list and ad view fields from the fragment's view. It also
 * reads two grid-gap dimensions as pixel sizes into int fields. Unbind nulls only the two view
 * fields and the reference to the fragment.
 */
package in.mellazo.mascara.home.fragment;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

import in.mellazo.mascara.R;

/**
 * Binds the listing's views, and its dimensions through the source view's resources; unbind
 * clears the views and may run only once.
 */
public class MakeUpReminderListingFragment_ViewBinding<T extends MakeUpReminderListingFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MakeUpReminderListingFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mReminderList = Utils.findRequiredViewAsType(source, R.id.reminder_list, "field 'mReminderList'", RecyclerView.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);

    // The resources come from the source view's context, so the dimensions follow that context's
    // screen density.
    Resources res = source.getContext().getResources();
    // getDimensionPixelSize rounds to a whole pixel count and gives at least 1 for any nonzero
    // size.
    target.mLeftRight = res.getDimensionPixelSize(R.dimen.reminder_grid_gap_left_right);
    target.mTopBottom = res.getDimensionPixelSize(R.dimen.reminder_grid_gap_top_bottom);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means this binding was already cleared, so repeating unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mReminderList = null;
    // The gap fields are plain ints that hold no view, so they are left set.
    target.mAdView = null;

    this.target = null;
  }
}
