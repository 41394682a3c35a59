package com.norrolin.remote.listener;

/**
 * Next button of the setup pager, handed to the page that is shown.
 */
public interface NextButtonListener {
    void onNextButtonClick();
}
