/*
 * Looks up three views in the source view and writes them into HomeActivity's fields. It keeps the
 * activity referenced until unbind, which nulls those fields and the reference. A lookup that
 * fails throws during construction, so a layout missing one of these ids breaks the activity at
 * bind time.
 */
package in.mellazo.mascara.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.mellazo.mascara.R;

/**
 * Binds HomeActivity's no-data container, arrow and navigation view; unbind clears them and may
 * run only once.
 */
public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field description when the id is absent or the
    // view has a different type.
    target.mNodataContainer = Utils.findRequiredViewAsType(source, R.id.no_data_container, "field 'mNodataContainer'", LinearLayout.class);
    target.mArrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'mArrow'", ImageView.class);
    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavigationView'", NavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNodataContainer = null;
    target.mArrow = null;
    target.mNavigationView = null;

    // Dropping the reference releases the activity and arms the check above for any later call.
    this.target = null;
  }
}
