package com.norrolin.remote.csbconfiguration;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages of the setup pager: 0 is the admin page, 1 the guest page.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new AdminFragment();
        }
        return new GuestFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
