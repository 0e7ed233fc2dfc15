/*
 * Collects a product's name, category, manufacture date, expiry date, best-before months and
 * reminder flag, and saves them as a new Product row through an ORMLite DAO. The dates are kept in
 * step: mMfDate plus bestBeforeMonth gives mExpiryDate, and picking an expiry date derives
 * bestBeforeMonth back from the two dates. Best-before months arrive in two ways: by typing into
 * the best-before field, or through a local broadcast named "best_before_selected" that is
 * registered in onActivityCreated and unregistered in onDestroy. Saving runs from the options
 * menu. UpdateReminderFragment overrides initViews and addProduct to reuse the same screen for
 * editing.
 */
package in.mellazo.mascara.detail.fragment;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.j256.ormlite.dao.Dao;

import in.mellazo.mascara.R;
import in.mellazo.mascara.database.DatabaseHelper;
import in.mellazo.mascara.database.model.Product;
import in.mellazo.mascara.util.DataUtil;
import in.mellazo.mascara.util.DateInfo;
import in.mellazo.mascara.util.DateInputHelper;
import in.mellazo.mascara.util.UiHelper;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A fragment to get the details of the products and add a reminder.
 */

public class ReminderDetailFragment extends Fragment {

    /**
     * Filled by ButterKnife.bind in onCreateView, so these views stay null until then, and every
     * method that touches them must run after the view exists.
     */
    @BindView(R.id.categories)
    public AppCompatSpinner mCategories;
    @BindView(R.id.manufactured_date)
    public EditText mMFDateView;
    @BindView(R.id.expire_date)
    public EditText mExpiryDateView;
    @BindView(R.id.product_name)
    public EditText mProductName;
    @BindView(R.id.best_before)
    public EditText mBestBeforeView;
    @BindView(R.id.reminder_switch)
    public SwitchCompat mReminderSwitch;
    @BindView(R.id.ad_unit)
    public FrameLayout adView;

    /**
     * Fetched on the first save and reused for later saves from the same fragment.
     */
    private Dao<Product, Integer> productDao;
    private DatabaseHelper helper;
    private NativeAd nativeAd;
    private AdChoicesView adChoicesView;
    /**
     * mExpiryDate and mMfDate hold the dates that get saved; the EditTexts only show them
     * formatted by DataUtil.
     */
    protected Date mExpiryDate;
    protected List<String> mCategoriesList;
    private OnReminderDetailListener mListener;

    protected Date mMfDate;
    /**
     * Months from manufacture to expiry, 0 until the user sets it; a negative value makes
     * calculateExpiryDate and calculateBestBefore return without changing anything.
     */
    protected int bestBeforeMonth = 0;

    /**
     * The host context must implement this, because onActivityCreated casts getContext() to it and
     * that cast throws ClassCastException otherwise.
     */
    public interface OnReminderDetailListener {
        void onBestBeforeClicked();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reminder_detail, container, false);
        // Binds the annotated fields and click handlers to this view; initViews relies on them
        // being set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fills the fields with defaults, or in UpdateReminderFragment starts loading the stored
        // product, before the listener, receiver and text watcher are attached.
        initViews();
        mListener = (OnReminderDetailListener) getContext();
        IntentFilter filter = new IntentFilter("best_before_selected");
        // Months picked elsewhere arrive on this local broadcast and go through updateBestBefore.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, filter);
        loadAd();
        loadFacebookNativeAd();
        setBestBeforeListener();
    }

    protected void initViews() {
        Calendar cal = Calendar.getInstance();
        // Both dates start on the first day of the current month and keep the current time of day;
        // expiry equals manufacture until a best-before period is chosen.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        mExpiryDate = mMfDate = cal.getTime();
        mMFDateView.setText(DataUtil.getMascaraDateFormat(mMfDate));
        // Shows mMfDate, which is the same value as mExpiryDate at this point.
        mExpiryDateView.setText(DataUtil.getMascaraDateFormat(mMfDate));
        loadCategoriesData();
    }

    private void setBestBeforeListener() {
        /*
        Parse the leading number of the entered text as the number of months, recalculate the
        expiry date and rewrite the text as "<number> <month/months>". Text that is only the
        unit, or does not start with a number, is cleared.
         */
        mBestBeforeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("INPUT", "beforeTextChanged:" + s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("INPUT", "onTextChanged:" + s);
                // Deleting the digits of, for example, "3 months" leaves only the unit, which is
                // wiped so the field goes back to empty.
                if (s.toString().equalsIgnoreCase(" months") || s.toString().equalsIgnoreCase("months")
                        || s.toString().equalsIgnoreCase(" month") || s.toString().equalsIgnoreCase("month")) {
                    mBestBeforeView.removeTextChangedListener(this);
                    mBestBeforeView.setText("");
                    mBestBeforeView.addTextChangedListener(this);
                    return;
                }
                // The number ends at the first space, or at the end of the text when there is
                // none, so "12" and "12 months" both give space = 2 and both parse as 12.
                int space = -1;
                if (s.toString().indexOf(" ") == -1) {
                    space = s.length();
                } else {
                    space = s.toString().indexOf(" ");
                }
                // The watcher is removed while the field is rewritten, because setText would
                // otherwise call onTextChanged again and recurse.
                mBestBeforeView.removeTextChangedListener(this);
                try {
                    // Letters, a leading space or a digit run too long for an int throw
                    // NumberFormatException and clear the field; a leading minus parses, and
                    // calculateExpiryDate then ignores the negative count, so the expiry field
                    // stays empty.
                    int m = Integer.parseInt(s.toString().substring(0, space));
                    bestBeforeMonth = m;
                    // Cleared first, so the expiry field stays empty if calculateExpiryDate
                    // returns early.
                    mExpiryDateView.setText("");
                    calculateExpiryDate();
                    // Example: typing "3" gives m = 3, sets the expiry to mMfDate plus three
                    // months and rewrites the field as the plural text for 3.
                    mBestBeforeView.setText(getResources().getQuantityString(R.plurals.month, m, m));
                    // Puts the cursor right after the digits, so typing another digit after "3" in
                    // "3 months" gives "35 months", which re-parses as 35.
                    mBestBeforeView.setSelection(space);
                } catch (NumberFormatException nfe) {
                    mBestBeforeView.setText("");
                }
                mBestBeforeView.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("INPUT", "afterTextChanged:" + s.toString());
            }
        });
    }

    private void loadAd() {
    }

    private void loadFacebookNativeAd() {
        // launch_count is advanced by incrementUsage after each successful save, so the native ad
        // is requested only once the count reaches 5.
        SharedPreferences prefs = getActivity().getSharedPreferences("app_pref", Context.MODE_PRIVATE);
        int count = prefs.getInt("launch_count", 0);
        if (count >= 5) {
            nativeAd = new NativeAd(getContext(), "YOUR_FACEBOOK_PLACEMENT_ID");
            nativeAd.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // getView() is checked because the callback can arrive after the fragment's
                    // view is gone.
                    if (getView() != null) {
                        Log.d("AD", "Detail Ad:onError " + adError.getErrorMessage());
                        adView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ignores callbacks for any ad other than the current nativeAd, and any that
                    // arrive with no view.
                    if (ad != nativeAd || getView() == null) {
                        return;
                    }
                    adView.setVisibility(View.VISIBLE);
                    // Fill the native ad views inside the ad container.
                    TextView nativeAdTitle = getView().findViewById(R.id.native_ad_title);
                    MediaView nativeAdMedia = getView().findViewById(R.id.native_ad_media);
                    Button nativeAdCallToAction = getView().findViewById(R.id.native_ad_call_to_action);

                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                    nativeAdTitle.setText(nativeAd.getAdTitle());
                    nativeAdMedia.setNativeAd(nativeAd);

                    // The AdChoices view is added to the container only once, even if onAdLoaded
                    // fires again.
                    if (adChoicesView == null) {
                        adChoicesView = new AdChoicesView(getContext(), nativeAd, true);
                        adView.addView(adChoicesView);
                    }
                    // Registers the whole ad container as the clickable area for the native ad.
                    nativeAd.registerViewForInteraction(adView);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }
            });
            nativeAd.loadAd();
        }
    }

    protected void loadCategoriesData() {
        // The list order matches the spinner positions, which UpdateReminderFragment relies on
        // when it searches this list for the stored category.
        mCategoriesList = Arrays.asList(getResources().getStringArray(R.array.categories));
        ArrayAdapter<String> categoriesAdapter = new ArrayAdapter<String>(getContext(), R.layout.item_days, R.id.day, mCategoriesList);
        categoriesAdapter.setDropDownViewResource(R.layout.item_dropdown);
        mCategories.setAdapter(categoriesAdapter);
    }


    public void addProduct() {
        if (!validationFailed()) {
            //initialize the helper
            helper = new DatabaseHelper(getContext());
            if (productDao == null) {
                try {
                    productDao = helper.getProductDao();
                } catch (SQLException e) {
                    e.printStackTrace();
                    // Without a DAO nothing can be saved, so the method returns and the screen
                    // stays open.
                    return;
                }
            }

            try {
                Product product = new Product(mProductName.getText().toString(),
                        (String) mCategories.getSelectedItem(),
                        mMfDate, mExpiryDate, bestBeforeMonth, mReminderSwitch.isChecked());
                // If create throws, the error is logged and the screen stays open.
                productDao.create(product);
            } catch (SQLException e) {
                e.printStackTrace();
                return;
            }
            // Runs only after a successful create, so a failed save does not advance launch_count.
            incrementUsage();
            Intent intent = new Intent("product_added");
            // Receivers of "product_added" are notified before this activity finishes.
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            ActivityCompat.finishAfterTransition(getActivity());
        }
    }

    private void incrementUsage() {
        SharedPreferences prefs = getActivity().getSharedPreferences("app_pref", Context.MODE_PRIVATE);
        int count = prefs.getInt("launch_count", 0);
        // The count stops at 6: reading 5 writes 6, and after that the check fails, so the count
        // >= 5 test in loadFacebookNativeAd stays true without the count growing.
        if (count <= 5) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("launch_count", ++count);
            editor.commit();
        }
    }

    /*
    validate the user input. Return true and show the error if the input is invalid,
    or return false otherwise.
     */
    protected boolean validationFailed() {
        String productName = mProductName.getText().toString();
        if (TextUtils.isEmpty(productName)) {
            mProductName.setError(getString(R.string.enter_product_name));
            mProductName.requestFocus();
            return true;
        }
        String expiryDate = mExpiryDateView.getText().toString();
        String mfDate = mMFDateView.getText().toString();
        String bestBefore = mBestBeforeView.getText().toString();
        // A filled expiry field is enough on its own; only when it is empty must both a
        // manufacture date and a best-before value be present, and a missing manufacture date is
        // reported first.
        if (TextUtils.isEmpty(expiryDate)) {
            if (TextUtils.isEmpty(mfDate) || TextUtils.isEmpty(bestBefore)) {
                if (TextUtils.isEmpty(mfDate)) {
                    UiHelper.showSnackBar(getView(), R.string.enter_manufacturing_date);
                } else {
                    UiHelper.showSnackBar(getView(), R.string.enter_best_before);
                }
                return true;
            }
        }
        return false;
    }

    @OnClick(R.id.manufactured_date)
    public void onMfClick() {
        DateInputHelper inputHelper = new DateInputHelper(getContext(), mMFDateView, getString(R.string.manufactured_date), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Calendar.getInstance keeps the current time of day; only the year, month and day
                // are replaced.
                Calendar cal = Calendar.getInstance();
                cal.set(year, monthOfYear, dayOfMonth);
                mMfDate = cal.getTime();
                // Keeps the best-before period and moves the expiry date with the new manufacture
                // date.
                calculateExpiryDate();
            }
        }, mMfDate);
        inputHelper.show();
    }

    private void calculateExpiryDate() {
        // With no manufacture date or a negative month count, mExpiryDate and its text are left as
        // they were.
        if (mMfDate == null || bestBeforeMonth < 0) {
            return;
        }
        Calendar expiryCal = Calendar.getInstance();
        expiryCal.setTime(mMfDate);
        // Calendar is lenient by default, so a month past December rolls into the next year: month
        // index 10 plus 3 gives 13, which becomes February of the following year. A day past the
        // end of the target month spills into the next month.
        expiryCal.set(Calendar.MONTH, expiryCal.get(Calendar.MONTH) + bestBeforeMonth);
        mExpiryDate = expiryCal.getTime();
        mExpiryDateView.setText(DataUtil.getMascaraDateFormat(mExpiryDate));
    }

    @OnClick(R.id.expire_date)
    public void onExpiryDateClick() {
        DateInputHelper inputHelper = new DateInputHelper(getContext(), mExpiryDateView, getString(R.string.expiry_date), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar cal = Calendar.getInstance();
                cal.set(year, monthOfYear, dayOfMonth);
                Date newDate = cal.getTime();
                // An expiry earlier than manufacture is refused: the field is reset to the
                // previous mExpiryDate text and nothing else changes.
                if (newDate.before(mMfDate)) {
                    UiHelper.showSnackBar(getView(), R.string.invalid_expiry_date);
                    mExpiryDateView.setText(DataUtil.getMascaraDateFormat(mExpiryDate));
                } else {
                    mExpiryDate = cal.getTime();
                    // An accepted date recomputes bestBeforeMonth from the two dates, the reverse
                    // of calculateExpiryDate.
                    calculateBestBefore();
                }
            }
        }, mExpiryDate);
        inputHelper.show();
    }

    private void calculateBestBefore() {
        if (bestBeforeMonth < 0) {
            return;
        }
        DateInfo dateinfo = DataUtil.getNumberOfMonthsAndDates(mMfDate, mExpiryDate);
        // Only the months value of the DateInfo is stored as the best-before period.
        bestBeforeMonth = dateinfo.months;
        DataUtil.setBestBeforeData(getContext(), bestBeforeMonth, null, mBestBeforeView);
    }

    @OnClick(R.id.best_before)
    public void onBestBeforeClick() {
        // Passes the click to the host that was cast to the listener in onActivityCreated.
        mListener.onBestBeforeClicked();
    }

    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateBestBefore(intent);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated, so the receiver does not outlive the
        // fragment.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
    }

    /*
    This is called by broadcast and it gives the number of months.
     */
    private void updateBestBefore(Intent intent) {
        // Reads the int extra "month_or_year"; extras without that key yield 0, which makes the
        // expiry equal to the manufacture date.
        int months = intent.getExtras().getInt("month_or_year");
        bestBeforeMonth = months;
        // Cleared first, so a negative count leaves the expiry field empty rather than showing an
        // old date.
        mExpiryDateView.setText("");
        calculateExpiryDate();
        DataUtil.setBestBeforeData(getContext(), months, null, mBestBeforeView);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the framework to call onCreateOptionsMenu and onOptionsItemSelected on this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_save, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                // UpdateReminderFragment overrides addProduct, so on that screen the same save
                // item updates a row instead of inserting one.
                addProduct();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
