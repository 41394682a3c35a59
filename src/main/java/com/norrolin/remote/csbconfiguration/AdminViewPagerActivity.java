/*
 * Hosts a two-page pager with a circle indicator and one shared skip button, whose label reads
 * next on page 0 and setup on page 1. A tap on that button is forwarded to whichever page last
 * stored itself in the static nextButtonListener, so the current page decides what the tap does.
 * skipButton is public and static, so it is reachable without an instance, and onDestroy clears it
 * only while it still holds this activity's view.
 */
package com.norrolin.remote.csbconfiguration;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolin.remote.R;
import com.norrolin.remote.customviews.CustomTextViewHelveticaLight;
import com.norrolin.remote.listener.NextButtonListener;
import com.viewpagerindicator.CirclePageIndicator;

public class AdminViewPagerActivity extends AppCompatActivity {

    @BindView(R.id.viewpager)
    public ViewPager viewPager;
    @BindView(R.id.indicator)
    CirclePageIndicator indicator;
    private ViewPagerAdapter viewPagerAdapter;

    public static NextButtonListener nextButtonListener;

    public static CustomTextViewHelveticaLight skipButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_view_pager);
        ButterKnife.bind(this);

        // The same skip view also gets its click handler through ButterKnife. Here it is kept in
        // the static field for the label changes below.
        skipButton = (CustomTextViewHelveticaLight) findViewById(R.id.skip);
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);

        indicator.setViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 change the label; any other position leaves the current
                // text.
                if (position == 0) {
                    if (skipButton != null) {
                        skipButton.setText(getString(R.string.next));
                    }
                } else if (position == 1) {
                    if (skipButton != null) {
                        skipButton.setText(getString(R.string.setup));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
        customizeIndicator();

    }

    //customize the indicator
    private void customizeIndicator() {
        // Density converts dp values to pixels: at density 2.0 the stroke is 2 px, the radius 12
        // px and the gap 24 px.
        final float density = getResources().getDisplayMetrics().density;
        indicator.setBackgroundColor(getResources().getColor(R.color.background_grey));
        indicator.setPageColor(getResources().getColor(R.color.background_grey));
        indicator.setFillColor(getResources().getColor(R.color.white));
        indicator.setStrokeColor(getResources().getColor(R.color.white));
        indicator.setStrokeWidth(1 * density);
        indicator.setRadius(6 * density);
        indicator.setGapWidth(12 * density);
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (viewPager != null) {
            // Every resume returns to the first page, for example when coming back from another
            // activity. If page 1 was showing, the page-change listener then resets the label to
            // next.
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    protected void onDestroy() {
        // Compares against this activity's own skip view, so a newer instance that has already
        // stored its button is not cleared.
        if (skipButton != null && skipButton == findViewById(R.id.skip)) {
            skipButton = null;
        }
        super.onDestroy();
    }

    @OnClick(R.id.skip)
    void onNextButtonClick() {
        // The listener is null before any page registers or after the registered fragment is
        // destroyed, and the tap is then ignored.
        if (nextButtonListener != null) {
            nextButtonListener.onNextButtonClick();
        }
    }

    /**
     * Empty override, so the system back key does nothing while the pager is shown.
     */
    @Override
    public void onBackPressed() {
    }
}
