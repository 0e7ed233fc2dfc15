/*
 * Connects MonthYearPickerFragment to its inflated layout: the constructor fills the fragment's
 * month picker, year picker and title fields and sends OK and cancel clicks to onOKClicked and
 * onCancelClicked, and unbind reverses every step.
 */
package in.mellazo.mascara.detail.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.mellazo.mascara.R;

public class MonthYearPickerFragment_ViewBinding<T extends MonthYearPickerFragment> implements Unbinder {
  protected T target;

  private View view2131624084;

  private View view2131624083;

  @UiThread
  public MonthYearPickerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from the layout or has the wrong view type, so the
    // layout must contain months, years and title.
    target.mMonths = Utils.findRequiredViewAsType(source, R.id.months, "field 'mMonths'", NumberPicker.class);
    target.mYears = Utils.findRequiredViewAsType(source, R.id.years, "field 'mYears'", NumberPicker.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ok, "method 'onOKClicked'");
    view2131624084 = view;
    // Debouncing drops further clicks until the first has been handled, so a double tap on OK
    // notifies the listener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOKClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancelClicked'");
    view2131624083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, since the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMonths = null;
    target.mYears = null;
    target.mTitleView = null;

    view2131624084.setOnClickListener(null);
    view2131624084 = null;
    view2131624083.setOnClickListener(null);
    view2131624083 = null;

    this.target = null;
  }
}
