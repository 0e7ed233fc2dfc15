/*
 * Shows a dialog with a month picker and a year picker. It reads its starting month, year and
 * title from the arguments in onCreate, binds views in onCreateView and fills the pickers in
 * onActivityCreated. OK reports the chosen values to the listener set through setListener and
 * closes; cancel just closes.
 */
package in.mellazo.mascara.detail.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import in.mellazo.mascara.R;

import java.util.Arrays;
import java.util.List;

/**
 * Dialog that picks a month and year. Its arguments must carry dialog_title, month and year.
 * The listener is not kept when the dialog is recreated, and OK then only closes it.
 */
public class MonthYearPickerFragment extends DialogFragment {

    public @BindView(R.id.months) NumberPicker mMonths;
    public @BindView(R.id.years) NumberPicker mYears;
    public @BindView(R.id.title) TextView mTitleView;
    private List<String> mMonthYearList;
    private DatePickerDialog.OnDateSetListener mListener;

    private String mTitle;
    private int mMonth;
    private int mYear;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getArguments();
        // getArguments returns null when no arguments were set, and these reads then throw
        // NullPointerException; a missing int key reads as 0.
        mTitle = extras.getString("dialog_title");
        mMonth = extras.getInt("month");
        mYear = extras.getInt("year");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_month_year_picker, container, false);
        // Binding must happen here, before onActivityCreated touches mMonths, mYears and
        // mTitleView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Values run 1 to 12 and each label pairs the number with its month, so value 3 shows as
        // 3(MAR).
        mMonths.setMinValue(1);
        mMonths.setMaxValue(12);
        mMonths.setDisplayedValues(new String[]{"1(JAN)", "2(FEB)", "3(MAR)", "4(APR)", "5(MAY)",
                "6(JUNE)", "7(JULY)", "8(AUG)", "9(SEP)", "10(OCT)", "11(NOV)", "12(DEC)"});
        mMonths.setValue(mMonth);
        mYears.setMinValue(2000);
        mYears.setMaxValue(2100);
        mYears.setValue(mYear);
        // Get the month/year string array resource and create an adapter
        String[] monthYears = getResources().getStringArray(R.array.month_year);
        mMonthYearList = Arrays.asList(monthYears);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                R.layout.item_days, R.id.day, mMonthYearList);
        // Use dropdown layout style
        adapter.setDropDownViewResource(R.layout.item_dropdown);
        mTitleView.setText(mTitle);
    }

    @OnClick(R.id.ok)
    public void onOKClicked() {
        if (mListener != null) {
            // The month argument is the picker value 1 to 12 as shown, and the day is fixed at 1;
            // picking 3(MAR) passes month 3. The DatePicker argument is null, so a listener must
            // not use it.
            mListener.onDateSet(null, mYears.getValue(), mMonths.getValue(), 1);
        }
        // Dismisses whether or not a listener is set.
        this.dismiss();
    }

    @OnClick(R.id.cancel)
    public void onCancelClicked() {
        this.dismiss();
    }

    public void setListener(DatePickerDialog.OnDateSetListener onDateSetListener) {
        this.mListener = onDateSetListener;
    }

    public void show() {

    }
}
