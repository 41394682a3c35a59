/*
 * Serializable holder for a list of UserDataModel entries behind one getter and setter; the list
 * is null until set.
 */
package com.norrolin.remote.model;

import java.io.Serializable;
import java.util.ArrayList;

public class UserList implements Serializable {

    private ArrayList<UserDataModel> users;

    public ArrayList<UserDataModel> getUserDataModelArrayList() {
        return users;
    }

    public void setUserDataModelArrayList(ArrayList<UserDataModel> kanImageModel) {
        this.users = kanImageModel;
    }


}
