/*
 * Bean for firmware update state: cloud, device and downloaded firmware versions as doubles, an
 * error code, a server string, a downloading flag kept as an int, a phone id and a description.
 */
package com.norrolin.remote.model;

public class OTAModel {


    private double CLOUD_FV;
    private double DEVICE_FV;
    private int key_error;
    /**
     * The String fields start as empty strings, not null, so readers get "" until a setter runs;
     * IS_DOWNLOADING_FV starts at 0.
     */
    private String FV_SERVER = "";
    private int IS_DOWNLOADING_FV = 0;
    private String phone_id = "";
    private double DOWNLOADED_FV;
    private String FV_DESCRIPTION = "";

    /**
     * Overloaded by a float version below; a double argument picks this one, and a float argument
     * picks the float version.
     */
    public void setDOWNLOADED_FV(double DOWNLOADED_FV) {
        this.DOWNLOADED_FV = DOWNLOADED_FV;
    }

    public double getDEVICE_FV() {
        return DEVICE_FV;
    }

    public void setDEVICE_FV(double DEVICE_FV) {
        this.DEVICE_FV = DEVICE_FV;
    }


    public int getKey_error() {
        return key_error;
    }

    public void setKey_error(int key_error) {
        this.key_error = key_error;
    }


    public String getFV_SERVER() {
        return FV_SERVER;
    }

    public void setFV_SERVER(String FV_SERVER) {
        this.FV_SERVER = FV_SERVER;
    }

    public int getIS_DOWNLOADING_FV() {
        return IS_DOWNLOADING_FV;
    }

    public void setIS_DOWNLOADING_FV(int IS_DOWNLOADING_FV) {
        this.IS_DOWNLOADING_FV = IS_DOWNLOADING_FV;
    }

    public String getPhone_id() {
        return phone_id;
    }

    public void setPhone_id(String phone_id) {
        this.phone_id = phone_id;
    }

    public double getDOWNLOADED_FV() {
        return DOWNLOADED_FV;
    }

    /**
     * The float widens to double when stored, so it can differ from the decimal it was written as:
     * 1.1f is stored as 1.100000023841858, while the double overload stores 1.1 exactly as given.
     */
    public void setDOWNLOADED_FV(float DOWNLOADED_FV) {
        this.DOWNLOADED_FV = DOWNLOADED_FV;
    }

    public String getFV_DESCRIPTION() {
        return FV_DESCRIPTION;
    }

    public void setFV_DESCRIPTION(String FV_DESCRIPTION) {
        this.FV_DESCRIPTION = FV_DESCRIPTION;
    }

    public double getCLOUD_FV() {
        return CLOUD_FV;
    }

    public void setCLOUD_FV(double CLOUD_FV) {
        this.CLOUD_FV = CLOUD_FV;
    }
}
