/*
 * Hosts three icon tabs bound to a ViewPager through Pager, with page changes and tab taps kept in
 * sync in both directions. Selecting a tab switches the page, hides the keyboard and swaps that
 * tab's icon, and unselecting swaps it back. A floating button can be dragged inside the
 * coordinator layout, and a short tap on it opens MultipleViewScreen. onCreate binds views with
 * ButterKnife before initViews and inittoolbar, because both use the bound fields. Activity
 * results are passed on to the pager's tab3 fragment.
 */
package com.norrolin.remote.youtube;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolin.remote.R;
import com.norrolin.remote.application.BaseActivity;
import com.norrolin.remote.customviews.CustomTextViewRegular;
import com.norrolin.remote.homescreen.HomeNavigationDrawerActivity;
import com.norrolin.remote.multipleScreens.MultipleViewScreen;
import com.norrolin.remote.utils.AndroidAppUtils;

public class YoutubeListScreen extends BaseActivity implements TabLayout.OnTabSelectedListener,View.OnTouchListener {
    /**
     * Kept as a field so onActivityResult can reach its tab3 fragment.
     */
    private Pager pagerAdapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Static reference to the current instance, set in initViews and cleared in onDestroy.
     */
    public static Activity mActivity;
    private ImageView homeButton;
    @BindView(R.id.coordintor_layout)
    CoordinatorLayout coordinateLayout;
    @BindView(R.id.toolbar_text)
    CustomTextViewRegular toolbar_title;
    @BindView(R.id.multiple_scree_fab)
    FloatingActionButton multiple_scree_fab;
    /**
     * Offset between the button's position and the finger's raw screen position at press time;
     * dragging keeps the button at the same grab point.
     */
    private float dX = 0, dY = 0;
    private long pressStartTime;
    private float pressedX;
    private float pressedY;
    /**
     * Tap limits: duration in milliseconds, and distance in dp, because distance converts pixels
     * to dp.
     */
    private static final int MAX_CLICK_DURATION = 100;
    private static final int MAX_CLICK_DISTANCE = 15;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_search_list_screen);
        // Must run before initViews and inittoolbar, which read toolbar, toolbar_title and
        // multiple_scree_fab.
        ButterKnife.bind(this);
        initViews();
        inittoolbar();
    }
    //This is the customize toolbar method
    private void inittoolbar(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar_title.setText(R.string.youtube);
        homeButton = (ImageView) this.findViewById(R.id.iv_home_button);
        homeButton.setVisibility(View.VISIBLE);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the activities below this one in the same affinity, then starts the home
                // screen as the only screen.
                finishAffinity();
                startActivity(new Intent(YoutubeListScreen.this, HomeNavigationDrawerActivity.class));
            }
        });
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
//initialize the views from xml
    private void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mActivity = this;
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.home_focus));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.privatevideo_focus));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.user_nonfocus));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager = (ViewPager) findViewById(R.id.pager);


        // The tab count (3) tells Pager how many pages to create.
        pagerAdapter = new Pager(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setOnTabSelectedListener(this);
        // The tab listener moves the pager, and this listener moves the tab indicator when the
        // page is swiped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // onTouch returns true for down, move and up, so the view's own click handling is not
        // reached; taps open MultipleViewScreen through the ACTION_UP branch instead of
        // openMultipleScreen.
        multiple_scree_fab.setOnTouchListener(this);
        // The fragment's static flags are cleared each time this screen sets up its views.
        YoutubePrivateVideoListFragment.IS_VISIBLE = false;
        YoutubePrivateVideoListFragment.IS_DATA_LOADED = false;
    }

    @OnClick(R.id.multiple_scree_fab)
    void openMultipleScreen() {
        startActivity(new Intent(this, MultipleViewScreen.class));
    }





    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
        if (tab.getPosition() == 0) {
            AndroidAppUtils.keyboardDown(this);
            tab.setIcon(R.drawable.home_focus);
        } else if (tab.getPosition() == 1) {
            AndroidAppUtils.keyboardDown(this);
            tab.setIcon(R.drawable.privatevideo_nonfocus);
        } else if (tab.getPosition() == 2) {
            AndroidAppUtils.keyboardDown(this);
            tab.setIcon(R.drawable.user_focus);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab.getPosition() == 0) {
            tab.setIcon(R.drawable.home_nonfocus);
        } else if (tab.getPosition() == 1) {
            tab.setIcon(R.drawable.privatevideo_focus);
        } else if (tab.getPosition() == 2) {
            tab.setIcon(R.drawable.user_nonfocus);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Stops parent views from taking over the gesture, so a drag is not turned into a scroll.
        view.getParent().requestDisallowInterceptTouchEvent(true);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressStartTime = System.currentTimeMillis();
                pressedX = event.getX();
                pressedY = event.getY();
                // E.g. view x 200 and finger raw x 250 give dX -50; when the finger moves to 300,
                // the view is placed at 250.
                dX = view.getX() - event.getRawX();
                dY = view.getY() - event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Each axis moves only while the new position stays inside the coordinator layout,
                // with 10 px slack at the bottom and 100 px cut from the right.
                if (event.getRawY() + dY > coordinateLayout.getTop() && event.getRawY() < coordinateLayout.getBottom() + 10)
                    view.setY(event.getRawY() + dY);
                if (event.getRawX() + dX > coordinateLayout.getLeft() && event.getRawX() < coordinateLayout.getRight() - 100)
                    view.setX(event.getRawX() + dX);
                break;
            case MotionEvent.ACTION_UP:
                long pressDuration = System.currentTimeMillis() - pressStartTime;
                float dis = distance(pressedX, pressedY, event.getX(), event.getY());
                // Counts as a tap only if the press lasted under 100 ms and the finger moved under
                // 15 dp; otherwise the drag just ends.
                if (pressDuration < MAX_CLICK_DURATION && dis < MAX_CLICK_DISTANCE) {
                    startActivity(new Intent(this, MultipleViewScreen.class));
                }
                break;
            default:
                // Other actions, such as cancel, are not consumed.
                return false;
        }
        return true;
    }

    private float distance(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        // Straight line distance in pixels, e.g. offsets 3 and 4 give 5.
        float distanceInPx = (float) Math.sqrt(dx * dx + dy * dy);
        return AndroidAppUtils.px2dp(getResources(), distanceInPx);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on only when the pager holds a tab3 fragment.
        if(pagerAdapter.tab3 !=null) {
            pagerAdapter.tab3.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points to this instance, so a newer
        // instance that has already set it keeps it.
        if (mActivity == this) {
            mActivity = null;
        }
        super.onDestroy();
    }


}
