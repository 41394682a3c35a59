package com.norrolin.remote.gallery.model;

/**
 * One Wi-Fi network the box sees (wifi_name, wifi_strength, wifi_open "0" secured / "1" open).
 * The adapters also read the SSID and type fields directly.
 */
public class CSBNwModel {
    public String csbNwSSID;
    private String csbNWStrenth;
    public String csbNwType;

    public String getCsbNwSSID() {
        return csbNwSSID;
    }

    public void setCsbNwSSID(String csbNwSSID) {
        this.csbNwSSID = csbNwSSID;
    }

    public String getCsbNWStrenth() {
        return csbNWStrenth;
    }

    public void setCsbNWStrenth(String csbNWStrenth) {
        this.csbNWStrenth = csbNWStrenth;
    }

    public String getCsbNwType() {
        return csbNwType;
    }

    public void setCsbNwType(String csbNwType) {
        this.csbNwType = csbNwType;
    }
}
