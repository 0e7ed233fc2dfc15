/*
 * Connects BestBeforeFragment to its inflated layout: the constructor puts the day picker and the
 * month text view into the fragment's fields and routes OK and cancel clicks to its handlers, and
 * unbind undoes all of it.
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

public class BestBeforeFragment_ViewBinding<T extends BestBeforeFragment> implements Unbinder {
  protected T target;

  private View view2131624084;
  private View view2131624083;

  @UiThread
  public BestBeforeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout or the view has another type; the quoted text
    // names the field in that error.
    target.mDays = Utils.findRequiredViewAsType(source, R.id.days, "field 'mDays'", NumberPicker.class);
    target.mMonths = Utils.findRequiredViewAsType(source, R.id.months_years, "field 'mMonths'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ok, "method 'onOKClicked'");
    view2131624084 = view;
    // The debouncing listener ignores further clicks until the first has been handled, so a double
    // tap calls onOKClicked once.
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
    // A second unbind fails here because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDays = null;
    target.mMonths = null;

    // Removing the listeners drops their references to the fragment, so the views no longer keep
    // it alive.
    view2131624084.setOnClickListener(null);
    view2131624084 = null;
    view2131624083.setOnClickListener(null);
    view2131624083 = null;

    this.target = null;
  }
}
