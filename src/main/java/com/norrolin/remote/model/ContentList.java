/*
 * Serializable holder for a list of ContentDataModel requests and one phone id.
 */
package com.norrolin.remote.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ContentList implements Serializable {
    private ArrayList<ContentDataModel> request;
    private String phone_id;
    /**
     * Despite the name, this getter and its setter read and write the request list, which holds
     * ContentDataModel entries, not UserDataModel entries.
     */
    public ArrayList<ContentDataModel> getUserDataModelArrayList() {
        return request;
    }

    public void setUserDataModelArrayList(ArrayList<ContentDataModel> kanImageModel) {
        this.request = kanImageModel;
    }

    public String getPhone_id() {
        return phone_id;
    }

    public void setPhone_id(String phone_id) {
        this.phone_id = phone_id;
    }


}
