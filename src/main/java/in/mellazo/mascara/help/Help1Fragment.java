/*
 * Inflates the fixed layout for the first help page and keeps no state, so the pager can recreate
 * it at any time.
 */
package in.mellazo.mascara.help;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.mellazo.mascara.R;

/**
 * Page 1 of the help tour.
 */
public class Help1Fragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_help1, container, false);
    }
}
