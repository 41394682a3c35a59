package com.norrolin.remote.ihelper;

/**
 * Button callbacks of the Ethernet settings dialog.
 */
public interface EthernateDialogClickListener {

    void onClickOfAlertDialogPositive(String ip, String netmask, String gateway, String dns, int dhcp, int advance);

    void onClickOfAlertDialogNegative();
}
