/*
 * Supplies the fragments for a tabbed view pager: position 0 is the video list, 1 the private
 * video list and 2 the login screen. getItem builds a new fragment each time the pager asks for
 * one, and getCount reports the count given to the constructor.
 */
package com.norrolin.remote.youtube;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class Pager extends FragmentStatePagerAdapter {

    //integer to count number of tabs
    int tabCount;
    /**
     * tab2 and tab3 hold the most recently created private-list and login fragments and are set
     * only when getItem builds them; the first tab's fragment is not kept.
     */
    private YoutubePrivateVideoListFragment tab2;
    public YoutubeLoginFragment tab3;

    //Constructor to the class
    public Pager(FragmentManager fm, int tabCount) {
        super(fm);
        //Initializing tab count
        this.tabCount = tabCount;
    }


    @Override
    public Fragment getItem(int position) {
        //Returning the current tabs
        switch (position) {
            case 0:
                YoutubeVideoListFragment tab1 = new YoutubeVideoListFragment();
                return tab1;

            case 1:
                tab2 = new YoutubePrivateVideoListFragment();
                return tab2;

            case 2:
                tab3 = new YoutubeLoginFragment();
                return tab3;
            // Positions past 2 return null, so only the first three tabs have fragments.
            default:
                return null;
        }
    }


    @Override
    public int getCount() {
        return tabCount;
    }
}
