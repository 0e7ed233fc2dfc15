/*
 * Shows a three-page help walkthrough in a ViewPager and ends it with a skip or done button whose
 * behavior depends on how the screen was opened. When the from_home extra is set, the button reads
 * done throughout and just closes the screen. Otherwise it reads skip until the last page, and
 * pressing it records that the first launch is over, opens HomeActivity and closes this screen.
 * Page changes reach onPageSelected through the listener registered in onCreate.
 */
package in.mellazo.mascara.help;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.viewpagerindicator.CirclePageIndicator;

import in.mellazo.mascara.R;
import in.mellazo.mascara.home.activity.HomeActivity;
import in.mellazo.mascara.widget.InkPageIndicator;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Help class which provides the user details about usage of the App.
 */
public class HelpActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.help_pager)
    public ViewPager mPager;

    @BindView(R.id.skip_done)
    public TextView mSkipview;

    @Nullable @BindView(R.id.circle_indicator)
    public CirclePageIndicator mCircleIndicator;

    @Nullable @BindView(R.id.ink_indicator)
    public InkPageIndicator mPagerIndicator;

    private boolean fromHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        mPager.setAdapter(new HelpPagerAdapter(getSupportFragmentManager()));
        mPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.spacing_normal));
        mPager.addOnPageChangeListener(this);
        // Only one of the two indicators is expected in the inflated layout, so the ink indicator
        // is used when present and the circle one otherwise.
        if (mPagerIndicator != null) {
            mPagerIndicator.setViewPager(mPager);
        } else {
            mCircleIndicator.setViewPager(mPager);
        }
        fromHome = getIntent().getBooleanExtra("from_home", false);
        if (fromHome) {
            mSkipview.setText(R.string.done);
        }
    }

    @OnClick(R.id.skip_done)
    public void OnSkipClicked() {
        if (!fromHome) {
            // When the screen was not opened from home, the first_launch flag is cleared before
            // HomeActivity starts, so the stored flag reads false from then on.
            resetFirstLaunch();
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // do nothing
    }

    @Override
    public void onPageSelected(int position) {
        if (!fromHome) {
            // Position 2 is the last of the three pages, so only there does the button offer done.
            if (position == 2) {
                mSkipview.setText(R.string.done);
            } else {
                mSkipview.setText(R.string.skip);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing
    }

    private void resetFirstLaunch() {
        SharedPreferences preferences = getSharedPreferences("app_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("first_launch", false);
        // commit writes synchronously and returns only after the preference is saved.
        editor.commit();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its custom fonts to the views inflated
        // here.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public class HelpPagerAdapter extends FragmentStatePagerAdapter {

        public HelpPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new Help1Fragment();
            } else if (position == 1) {
                return new Help2Fragment();
            } else {
                return new Help3Fragment();
            }
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
