/*
 * Shows the user's saved products as a vertical list of reminders, with a banner ad under it and
 * native ads placed into containers the adapter passes back. The loader with id 1 fills the shared
 * mReminders list, and the adapter holds that same list, so each load clears and refills it before
 * the adapter is notified. Local broadcasts keep the list current: an added product triggers a
 * full reload, and an updated product is swapped in place. Clicks and changes between empty and
 * non-empty results go to the host activity through OnReminderListingListener.
 */
package in.mellazo.mascara.home.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import in.mellazo.mascara.R;
import in.mellazo.mascara.database.model.Product;
import in.mellazo.mascara.detail.loader.RemindersLoader;
import in.mellazo.mascara.home.AdInterface;
import in.mellazo.mascara.home.Adapter.RemindersListAdapter;
import in.mellazo.mascara.util.ReminderItemDecorator;

import java.util.ArrayList;
import java.util.List;

import static in.mellazo.mascara.util.Constants.Action.PRODUCT_ADDED;
import static in.mellazo.mascara.util.Constants.Action.PRODUCT_UPDATED;

public class MakeUpReminderListingFragment extends Fragment implements View.OnClickListener, LoaderManager.LoaderCallbacks<List<Product>>, AdInterface {
    @BindView(R.id.reminder_list)
    public RecyclerView mReminderList;
    @BindView(R.id.adView)
    public AdView mAdView;
    @BindDimen(R.dimen.reminder_grid_gap_left_right)
    public int mLeftRight;
    @BindDimen(R.dimen.reminder_grid_gap_top_bottom)
    public int mTopBottom;
    /**
     * The host context, cast in onActivityCreated, so any activity holding this fragment must
     * implement OnReminderListingListener or that cast fails.
     */
    private OnReminderListingListener mListener;
    private RemindersListAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and never
     * replaced.
     */
    private List<Product> mReminders;

    /**
     * Registered in onActivityCreated for the PRODUCT_ADDED and PRODUCT_UPDATED local broadcasts,
     * and unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the two actions in the filter registered in onActivityCreated can arrive here,
            // so no other case is needed.
            switch (intent.getAction()) {
                case PRODUCT_ADDED:
                    addedProduct();
                    break;
                case PRODUCT_UPDATED:
                    // The extra key "product" has the same value as Constants.BundleKeys.PRODUCT.
                    updateProduct(intent.getParcelableExtra("product"));
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_makeup_reminder_listing, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding happened in onCreateView, so the views are ready before initViews uses them
        // here.
        mListener = (OnReminderListingListener) getContext();
        initViews();
        IntentFilter filter = new IntentFilter(PRODUCT_ADDED);
        filter.addAction(PRODUCT_UPDATED);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, filter);
        // The loader is started after initViews because onLoadFinished writes to mReminders and
        // mAdapter.
        getLoaderManager().initLoader(1, null, this);
        loadAd();
    }

    private void initViews() {
        mReminderList.setLayoutManager(new LinearLayoutManager(getContext()));
        mReminders = new ArrayList<>();
        // Four colors, in the order expired, days, weeks, months, which the adapter gets as an
        // array.
        int[] color = new int[]{ContextCompat.getColor(getContext(), R.color.expired), ContextCompat.getColor(getContext(), R.color.days_color), ContextCompat.getColor(getContext(), R.color.weeks_color), ContextCompat.getColor(getContext(), R.color.months_color)};
        // The fragment is passed twice: once as the click listener and once as the AdInterface the
        // adapter calls to fill native ad containers.
        mReminderList.setAdapter(mAdapter = new RemindersListAdapter(mReminders, this, color, this));
        mReminderList.addItemDecoration(new ReminderItemDecorator(mLeftRight, mTopBottom));
    }

    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The banner stays in whatever state the layout gives it until one of these callbacks
        // changes its visibility.
        mAdView.setAdListener(new AdListener() {
            public void onAdClosed() {
                Log.d("ADMOB", "onAdClosed");
            }

            // A failed banner is hidden so it takes no space in the layout.
            public void onAdFailedToLoad(int errorCode) {
                Log.d("ADMOB", "onAdFailedToLoad");
                mAdView.setVisibility(View.GONE);
            }

            public void onAdLeftApplication() {
                Log.d("ADMOB", "onAdLeftApplication");

            }

            public void onAdOpened() {
                Log.d("ADMOB", "onAdOpened");

            }

            @Override
            public void onAdLoaded() {
                Log.d("ADMOB", "onAdLoaded");
                mAdView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
    }

    @Override
    public void onClick(View view) {
        // Expects the clicked view's tag to hold the Product for that row.
        mListener.OnReminderClicked((Product) view.getTag(), view);
    }

    @Override
    public Loader<List<Product>> onCreateLoader(int id, Bundle args) {
        Log.d("Loader", "onCreateLoader");
        return new RemindersLoader(getContext());
    }

    @Override
    public void onLoadFinished(Loader<List<Product>> loader, List<Product> data) {
        // Null results are ignored, so the list and the listener keep their last state.
        if (data != null) {
            Log.d("Loader", "onLoadFinished:" + data.size());
            mReminders.clear();
            mReminders.addAll(data);
            mAdapter.notifyDataSetChanged();
            // Calls the listener after every load, so the host can switch between empty and list
            // views; an empty result calls OnNoProduct.
            if (mReminders.size() > 0) {
                mListener.OnProductAvailable();
            } else {
                mListener.OnNoProduct();
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<List<Product>> loader) {
        Log.d("Loader", "onLoaderReset");
        // The size is read before clearing so the removal notice covers every old row, e.g. 5
        // items gives the range 0 to 4.
        int count = mReminders.size();
        mReminders.clear();
        mAdapter.notifyItemRangeRemoved(0, count);
    }

    private void addedProduct() {
        Log.d("Loader", "addedProduct");
        // Destroying first and then restarting discards the old loader and its cached result, so
        // the new product appears from a fresh query.
        getLoaderManager().destroyLoader(1);
        getLoaderManager().restartLoader(1, null, this);
    }


    private void updateProduct(Product product) {
        // Replaces only the first entry whose product id matches and refreshes that one row; if
        // none matches, nothing changes.
        for (int index = 0; index < mReminders.size(); index++) {
            if (mReminders.get(index).getProductId() == product.getProductId()) {
                mReminders.remove(index);
                mReminders.add(index, product);
                mAdapter.notifyItemChanged(index);
                break;
            }
        }
    }

    /**
     * Loads one native ad and, when it arrives, fills the title, call to action and media views
     * inside the given container, then registers the container for clicks.
     */
    private void loadFacebookNativeAd(final ViewGroup view) {


        // Instantiate a NativeAd object.
        final NativeAd nativeAd = new NativeAd(getContext(), "YOUR_PLACEMENT_ID");

        // Set a listener to get notified when the ad was loaded.
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("AD", "onError " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("AD", "onAdLoaded");
                // Callbacks for any other ad instance are ignored.
                if (ad != nativeAd) {
                    return;
                }
                // The container is captured when the request starts; if it is null, the loaded ad
                // is dropped.
                if (view == null)
                    return;
                // Bind the native ad to the container's views
                TextView nativeAdTitle = view.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = view.findViewById(R.id.native_ad_media);
                Button nativeAdCallToAction = view.findViewById(R.id.native_ad_call_to_action);

                // Setting the Text
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                nativeAdTitle.setText(nativeAd.getAdTitle());

                // Show the ad media
                nativeAdMedia.setNativeAd(nativeAd);

                // Add the AdChoices icon
                if (view.getTag() == null) {
                    // The container's tag marks that the AdChoices icon is already there, so
                    // loading again into the same container adds it only once.
                    AdChoicesView adChoicesView = new AdChoicesView(getContext(), nativeAd, true);
                    view.addView(adChoicesView);
                    view.setTag(adChoicesView);
                }


                nativeAd.registerViewForInteraction(view);


            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }

    @Override
    public void loadNativeAd(ViewGroup view) {
        loadFacebookNativeAd(view);
    }

    /**
     * Must be implemented by the host activity.
     */
    public interface OnReminderListingListener {
        void OnReminderClicked(Product product, View view);

        void OnNoProduct();

        void OnProductAvailable();
    }


}
