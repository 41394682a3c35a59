/*
 * Wraps one list of CastedViewModel entries behind a getter and setter; the list is null until
 * set.
 */
package com.norrolin.remote.model;

import java.util.ArrayList;

public class CastedViewListModel {

    private ArrayList<CastedViewModel> VIEW_DETAILS;



    public ArrayList<CastedViewModel> getVIEW_DETAILS() {
        return VIEW_DETAILS;
    }

    public void setVIEW_DETAILS(ArrayList<CastedViewModel> VIEW_DETAILS) {
        this.VIEW_DETAILS = VIEW_DETAILS;
    }
}
