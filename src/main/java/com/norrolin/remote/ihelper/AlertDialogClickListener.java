package com.norrolin.remote.ihelper;

/**
 * Button callbacks of the app's input dialogs. Each dialog fills only the arguments it has.
 */
public interface AlertDialogClickListener {

    void onClickOfAlertDialogPositive(String value1, String value2, String value3, String value4, int option1, int option2);

    void onClickOfAlertDialogNegative();

    void onClickofAlertDialogAdmin();

    void onClickofAlertDialogGuest();
}
