package com.norrolin.remote.listener;

/**
 * OK button of the casted views popup.
 */
public interface MultipleViewPopupOkListener {
    void onOkButtonClick();
}
