/*
 * Helpers for the UI: fragment swaps, snackbars in the app's colors and a confirmation dialog.
 * Every fragment overload goes through the private five-argument addFragment, which replaces what
 * the container holds, with an optional tag and an optional back stack entry.
 */
package in.mellazo.mascara.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;

import in.mellazo.mascara.R;

public class UiHelper {
    public static int addFragment(FragmentActivity activity, int id, Fragment fragment) {
        return addFragment(activity, id, fragment, null);
    }

    public static int addFragmentBackStack(FragmentActivity activity, int id, Fragment fragment) {
        return addFragment(activity, id, fragment, null, true);
    }

    public static int addFragmentBackStack(FragmentActivity activity, int id, Fragment fragment, String tag) {
        return addFragment(activity, id, fragment, tag, true);
    }

    public static int addFragment(FragmentActivity activity, int id, Fragment fragment, String tag) {
        return addFragment(activity, id, fragment, tag, false);
    }

    /**
     * Uses replace, not add, so any fragment already in container id is removed first.
     */
    private static int addFragment(FragmentActivity activity, int id, Fragment fragment, String tag, boolean addBackstack) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (tag != null) {
            fragmentTransaction.replace(id, fragment, tag);
        } else {
            fragmentTransaction.replace(id, fragment);
        }
        if (addBackstack)
            fragmentTransaction.addToBackStack(null);

        // commit schedules the change and returns the back stack entry id, or a negative number
        // when no back stack entry was added.
        return fragmentTransaction.commit();
    }

    /**
     * The snackbar stays until it is dismissed or its action is pressed, and its action text uses
     * the primary color.
     */
    public static Snackbar showSnackBarIndefinite(View anchor, int stringRes, int actionNameId, View.OnClickListener listener) {
        Snackbar snackbar = createSnackBar(anchor, anchor.getContext().getString(stringRes));
        snackbar.setDuration(Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(actionNameId, listener);
        snackbar.setActionTextColor(ContextCompat.getColor(anchor.getContext(), R.color.colorPrimary));
        snackbar.show();
        return snackbar;
    }

    public static Snackbar showSnackBar(View anchor, int stringRes) {
        return showSnackBar(anchor, anchor.getContext().getString(stringRes));
    }

    public static Snackbar showSnackBar(View anchor, String message) {
        Snackbar snackbar = createSnackBar(anchor, message);
        snackbar.show();
        return snackbar;
    }

    private static Snackbar createSnackBar(View anchor, int stringRes) {
        return createSnackBar(anchor, anchor.getContext().getString(stringRes));
    }

    /**
     * All snackbars built here have the accent color as background and last LENGTH_LONG unless
     * changed afterwards.
     */
    private static Snackbar createSnackBar(View anchor, String message) {
        Snackbar snackbar = Snackbar.make(anchor, message, Snackbar.LENGTH_LONG);
        View snackBarView = snackbar.getView();
        snackBarView.setBackgroundColor(ContextCompat.getColor(anchor.getContext(), R.color.colorAccent));
        return snackbar;
    }

    /**
     * yes and no are string resource ids for the button labels; the dialog can't be cancelled, so
     * it closes only through one of its buttons.
     */
    public static void showAlertDialog(Context context, String message, int yes, int no, DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme);
        builder.setTitle(R.string.app_name);
        builder.setMessage(message);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setCancelable(false);
        builder.setPositiveButton(yes, yesListener);
        builder.setNegativeButton(no, noListener);
        builder.show();

    }
}
