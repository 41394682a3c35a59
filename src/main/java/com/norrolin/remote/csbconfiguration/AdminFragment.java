/*
 * Supplies the first page of AdminViewPagerActivity's pager. Whenever it is resumed or becomes the
 * visible page, it registers itself in the activity's static nextButtonListener, so the shared
 * skip button moves the pager to page 1. On destroy it clears that static reference only if it
 * still points to this fragment, so it does not wipe a listener that another page has since set.
 */
package com.norrolin.remote.csbconfiguration;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.norrolin.remote.R;
import com.norrolin.remote.listener.NextButtonListener;
import com.norrolin.remote.utils.AndroidAppUtils;

public class AdminFragment extends Fragment implements NextButtonListener {

    private static final String TAG = "AdminFragment";

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.admin_fraagment, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AdminViewPagerActivity.nextButtonListener = this;
    }

    @Override
    public void onDestroy() {
        if (AdminViewPagerActivity.nextButtonListener == this) {
            AdminViewPagerActivity.nextButtonListener = null;
        }
        super.onDestroy();
    }

    /**
     * Casts the host to AdminViewPagerActivity, so this fragment must only be attached to that
     * activity. setCurrentItem(1) moves to the second page.
     */
    @Override
    public void onNextButtonClick() {
        ((AdminViewPagerActivity) getActivity()).viewPager.setCurrentItem(1);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            AndroidAppUtils.showLog(TAG, "Next button listener to Admin");
            AdminViewPagerActivity.nextButtonListener = this;
        }
    }
}
