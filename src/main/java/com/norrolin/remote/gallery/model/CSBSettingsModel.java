package com.norrolin.remote.gallery.model;

/**
 * One row label of the box settings list.
 */
public class CSBSettingsModel {
    private String csbSetting;

    public String getCsbSetting() {
        return csbSetting;
    }

    public void setCsbSetting(String csbSetting) {
        this.csbSetting = csbSetting;
    }
}
