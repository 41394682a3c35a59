/*
 * Gson-mapped status with a phone id, an int mirror flag and a list of mirror phone ids, each
 * filled from the JSON key named in its annotation.
 */
package com.norrolin.remote.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MirrorStatusModel implements Serializable{
    @SerializedName("phone_id")
    private String phoneId;
    @SerializedName("IS_IOS_MIRROR")
    private int isIOSMirror;
    /**
     * The class has getters only; the list stays null if the JSON has no such key.
     */
    @SerializedName("mirror_phone_id_list")
    private ArrayList<String> mirrorPhoneIdList;

    public String getPhoneId() {
        return phoneId;
    }

    public int getIsIOSMirror() {
        return isIOSMirror;
    }

    public ArrayList<String> getMirrorPhoneIdList() {
        return mirrorPhoneIdList;
    }
}
