/*
 * Dialog that lets the user pick a best-before count from 1 to 36. On OK it sends the count in a
 * local broadcast with action BEST_BEFORE_SELECTED, under MONTH_OR_YEAR. The caller gets nothing
 * back directly, so a receiver for that action must already be registered while the dialog is
 * open. Cancel and OK both dismiss it, but only OK broadcasts.
 */
package in.mellazo.mascara.detail.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import in.mellazo.mascara.R;

import static in.mellazo.mascara.util.Constants.Action.BEST_BEFORE_SELECTED;
import static in.mellazo.mascara.util.Constants.BundleKeys.MONTH_OR_YEAR;

/**
 * Dialog that picks the best-before period in months and broadcasts it to the detail screen.
 */
public class BestBeforeFragment extends DialogFragment {

    /**
     * This field is non-private because ButterKnife assigns it; tests also set its value directly.
     */
    public @BindView(R.id.days) NumberPicker mDays;
    public @BindView(R.id.months_years) TextView mMonths;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_best_before, container, false);
        ButterKnife.bind(this, view);
        mDays.setMinValue(1);
        // With a minimum of 1, zero can never be sent; 36 months is three years.
        mDays.setMaxValue(36);
        return view;
    }

    @OnClick(R.id.ok)
    public void onOKClicked() {
        Intent intent = new Intent(BEST_BEFORE_SELECTED);
        intent.putExtra(MONTH_OR_YEAR, mDays.getValue());
        // LocalBroadcastManager delivers the intent only to receivers inside this app's process.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        // The broadcast is sent before dismissing, while getContext still returns the attached
        // context.
        this.dismiss();
    }

    @OnClick(R.id.cancel)
    public void onCancelClicked() {
        this.dismiss();
    }
}
