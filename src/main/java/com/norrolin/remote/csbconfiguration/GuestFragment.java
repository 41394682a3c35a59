/*
 * Holds the guest step of AdminViewPagerActivity's pager and acts as that activity's static
 * next-button listener while it is the visible page. setUserVisibleHint registers it when the page
 * becomes visible, and onDestroy clears the slot only if it still points here, so a listener set
 * by another page is not removed. When Next fires, onNextButtonClick starts AdminDetailsScreen for
 * a result with request code 1, and on return the fragment registers itself again. The back button
 * moves the pager to page 0.
 */
package com.norrolin.remote.csbconfiguration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolin.remote.R;
import com.norrolin.remote.listener.NextButtonListener;
import com.norrolin.remote.utils.AndroidAppUtils;

public class GuestFragment extends Fragment implements NextButtonListener {

    private static final String TAG = GuestFragment.class.getSimpleName();
    Activity activity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.guest_fraagment, null);
        ButterKnife.bind(this, contentView);
        activity = getActivity();
        return contentView;
    }

    /**
     * Assumes the host is an AdminViewPagerActivity; in any other host the cast throws
     * ClassCastException.
     */
    @OnClick(R.id.tv_back)
    void onBackButtonClick() {
        ((AdminViewPagerActivity) getActivity()).viewPager.setCurrentItem(0);
    }

    @Override
    public void onNextButtonClick() {
        // activity is set in onCreateView, so a Next call before the view exists does nothing.
        if (activity != null) {
            Intent intent = new Intent(activity, AdminDetailsScreen.class);
            startActivityForResult(intent, 1);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            AndroidAppUtils.showLog(TAG, "ONActivity result");
            AdminViewPagerActivity.nextButtonListener = this;
        }


    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        if (AdminViewPagerActivity.nextButtonListener == this) {
            AdminViewPagerActivity.nextButtonListener = null;
        }
        super.onDestroy();
    }

    /**
     * Set user visible hint.
     *
     * @param isVisibleToUser is user visible to fragment or not
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            AndroidAppUtils.showLog(TAG, "Next button listener to Guest");
            AdminViewPagerActivity.nextButtonListener = this;
        }
    }
}
