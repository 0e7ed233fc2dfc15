/*
 * Connects a HelpActivity's annotated fields to views found in a source view and routes clicks on
 * the skip button to OnSkipClicked. The constructor looks up each view; the two indicators may be
 * absent and then stay null, while a missing pager or skip button makes the lookup throw. unbind
 * must run at most once, and it nulls every field and drops the click listener.
 */
package in.mellazo.mascara.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.viewpagerindicator.CirclePageIndicator;

import in.mellazo.mascara.R;
import in.mellazo.mascara.widget.InkPageIndicator;

public class HelpActivity_ViewBinding<T extends HelpActivity> implements Unbinder {
  protected T target;

  private View view2131624057;

  @UiThread
  public HelpActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mPagerIndicator = Utils.findOptionalViewAsType(source, R.id.ink_indicator, "field 'mPagerIndicator'", InkPageIndicator.class);
    target.mCircleIndicator = Utils.findOptionalViewAsType(source, R.id.circle_indicator, "field 'mCircleIndicator'", CirclePageIndicator.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.help_pager, "field 'mPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.skip_done, "field 'mSkipview' and method 'OnSkipClicked'");
    target.mSkipview = Utils.castView(view, R.id.skip_done, "field 'mSkipview'", TextView.class);
    view2131624057 = view;
    // The debouncing listener ignores a click that arrives right after another, so a quick double
    // tap triggers one skip.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSkipClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPagerIndicator = null;
    target.mCircleIndicator = null;
    target.mPager = null;
    target.mSkipview = null;

    view2131624057.setOnClickListener(null);
    view2131624057 = null;

    this.target = null;
  }
}
