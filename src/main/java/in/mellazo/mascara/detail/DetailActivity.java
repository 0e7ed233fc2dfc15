/*
 * Hosts the reminder form. On a fresh start it reads an optional Product from the intent. If there
 * is none it shows the add form; if there is one it shows the update form, with the product in the
 * fragment's arguments. When the form reports a best-before tap, the activity opens the
 * month-count dialog. The base context is wrapped so Calligraphy can apply its fonts.
 */
package in.mellazo.mascara.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import in.mellazo.mascara.R;
import in.mellazo.mascara.database.model.Product;
import in.mellazo.mascara.detail.fragment.BestBeforeFragment;
import in.mellazo.mascara.detail.fragment.ReminderDetailFragment;
import in.mellazo.mascara.detail.fragment.UpdateReminderFragment;
import in.mellazo.mascara.util.UiHelper;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import static in.mellazo.mascara.util.Constants.BundleKeys.PRODUCT;

/**
 * Adds a product, or updates the one passed under "product".
 */
public class DetailActivity extends AppCompatActivity implements ReminderDetailFragment.OnReminderDetailListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        setSupportActionBar(findViewById(R.id.toolbar));

        // This runs only on a fresh start, because after recreation the fragment manager restores
        // the form itself. Adding another form here would stack two forms in the container.
        if (savedInstanceState == null) {
            Product product = getIntent().getParcelableExtra(PRODUCT);
            ReminderDetailFragment fragment = new ReminderDetailFragment();
            if (product != null) {
                // The plain add form created just above is dropped once a product is present, and
                // the update form takes its place.
                fragment = new UpdateReminderFragment();
                Bundle args = new Bundle();
                args.putParcelable(PRODUCT, product);
                fragment.setArguments(args);
            }
            UiHelper.addFragment(this, R.id.detail_container, fragment);
        }
    }

    @Override
    public void onBestBeforeClicked() {
        // The "best_before" tag is how the dialog can be found later through the fragment manager,
        // as the tests do.
        new BestBeforeFragment().show(getSupportFragmentManager(), "best_before");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrap happens here, before any view is inflated, so the Calligraphy wrapper can style
        // text views as they are created.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
