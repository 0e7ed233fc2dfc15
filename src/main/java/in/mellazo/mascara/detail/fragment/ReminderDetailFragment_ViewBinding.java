/*
 * Wires ReminderDetailFragment's view fields to the layout: each field is looked up by id in the
 * inflated view and cast to its type. The manufacture, expiry and best-before fields also get
 * click listeners that call onMfClick, onExpiryDateClick and onBestBeforeClick. unbind reverses
 * all of this and can run only once.
 */
package in.mellazo.mascara.detail.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.mellazo.mascara.R;

/**
 * ButterKnife.bind(this, view) in the fragment's onCreateView creates this binding.
 */
public class ReminderDetailFragment_ViewBinding<T extends ReminderDetailFragment> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View view2131624095;

  private View view2131624098;

  private View view2131624096;

  @UiThread
  public ReminderDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout or the view has another type,
    // so a layout change fails at bind time rather than later.
    target.mCategories = Utils.findRequiredViewAsType(source, R.id.categories, "field 'mCategories'", AppCompatSpinner.class);
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'mProductName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.manufactured_date, "field 'mMFDateView' and method 'onMfClick'");
    target.mMFDateView = Utils.castView(view, R.id.manufactured_date, "field 'mMFDateView'", EditText.class);
    view2131624095 = view;
    // The debouncing listener collapses rapid repeated taps, so a double tap does not start two
    // pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMfClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.expire_date, "field 'mExpiryDateView' and method 'onExpiryDateClick'");
    target.mExpiryDateView = Utils.castView(view, R.id.expire_date, "field 'mExpiryDateView'", EditText.class);
    view2131624098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExpiryDateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.best_before, "field 'mBestBeforeView' and method 'onBestBeforeClick'");
    target.mBestBeforeView = Utils.castView(view, R.id.best_before, "field 'mBestBeforeView'", EditText.class);
    view2131624096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBestBeforeClick();
      }
    });
    target.mReminderSwitch = Utils.findRequiredViewAsType(source, R.id.reminder_switch, "field 'mReminderSwitch'", SwitchCompat.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_unit, "field 'adView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCategories = null;
    target.mProductName = null;
    target.mMFDateView = null;
    target.mExpiryDateView = null;
    target.mBestBeforeView = null;
    target.mReminderSwitch = null;
    target.adView = null;

    // Removing the listeners means the views no longer hold a path back to the fragment.
    view2131624095.setOnClickListener(null);
    view2131624095 = null;
    view2131624098.setOnClickListener(null);
    view2131624098 = null;
    view2131624096.setOnClickListener(null);
    view2131624096 = null;

    this.target = null;
  }
}
