/*
 * Connects one reminder row's views to the public fields of a ReminderItemHolder and later
 * releases them. The constructor looks up each view by id under the row's root view and stores it
 * in the holder. unbind sets the same fields back to null and drops the holder reference, so it
 * can run only once per binding.
 */
package in.mellazo.mascara.home.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.mellazo.mascara.R;

public class RemindersListAdapter$ReminderItemHolder_ViewBinding<T extends RemindersListAdapter.ReminderItemHolder> implements Unbinder {
  /**
   * Holder being filled; it becomes null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  @UiThread
  public RemindersListAdapter$ReminderItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the row layout or the view is not of the given
    // class; the quoted text names the field in that failure message.
    target.mCategoryIcon = Utils.findRequiredViewAsType(source, R.id.category_icon, "field 'mCategoryIcon'", ImageButton.class);
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'mProductName'", TextView.class);
    target.mProductCategory = Utils.findRequiredViewAsType(source, R.id.product_category, "field 'mProductCategory'", TextView.class);
    target.mProductExpiryDays = Utils.findRequiredViewAsType(source, R.id.product_expiry_days, "field 'mProductExpiryDays'", TextView.class);
    target.mProductExpiryMonths = Utils.findRequiredViewAsType(source, R.id.product_expiry_month, "field 'mProductExpiryMonths'", TextView.class);
    target.mProductMonthContainer = Utils.findRequiredViewAsType(source, R.id.product_expiry_months_container, "field 'mProductMonthContainer'", LinearLayout.class);
    // The divider is only shown or hidden, so it is looked up as a plain View with no type check.
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mProductDayContainer = Utils.findRequiredViewAsType(source, R.id.product_expiry_days_container, "field 'mProductDayContainer'", LinearLayout.class);
    target.mExpiredTag = Utils.findRequiredViewAsType(source, R.id.expired_tag, "field 'mExpiredTag'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCategoryIcon = null;
    target.mProductName = null;
    target.mProductCategory = null;
    target.mProductExpiryDays = null;
    target.mProductExpiryMonths = null;
    target.mProductMonthContainer = null;
    target.mDivider = null;
    target.mProductDayContainer = null;
    target.mExpiredTag = null;

    this.target = null;
  }
}
