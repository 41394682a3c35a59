/*
 * Serializable bean for one device: its name, id and signal strength (rssi), its Ethernet and
 * Wi-Fi addresses, SSID, and ping flags for each link. Every accessor stores or returns a field as
 * is, with no checks.
 */
package com.norrolin.remote.model;

import java.io.Serializable;

public class BLEDeviceModel implements Serializable {
    private String macId;
    private int rssi;
    private String name;
    private String id;
    private String etherNetIp;
    private boolean isWifiPinginging;
    private boolean isEthernetPinginging;
    private String ssID;
    /**
     * Backs isEthernetPingChecked and setEthernetPingChecked; no accessor uses this field's own
     * name.
     */
    private boolean pingChecked;

    public boolean isEthernetPingChecked() {
        return pingChecked;
    }

    public void setEthernetPingChecked(boolean pingChecked) {
        this.pingChecked = pingChecked;
    }

    public String getSsID() {
        return ssID;
    }

    public void setSsID(String ssID) {
        this.ssID = ssID;
    }

    public boolean isWifiPinginging() {
        return isWifiPinginging;
    }

    public void setWifiPinginging(boolean wifiPinginging) {
        isWifiPinginging = wifiPinginging;
    }

    public boolean isEthernetPinginging() {
        return isEthernetPinginging;
    }

    public void setEthernetPinginging(boolean ethernetPinginging) {
        isEthernetPinginging = ethernetPinginging;
    }

    public String getEtherNetIp() {
        return etherNetIp;
    }

    public void setEtherNetIp(String etherNetIp) {
        this.etherNetIp = etherNetIp;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * macId has no accessors of its own: this getter and setWifiIp read and write it, so the value
     * stored as the Wi-Fi IP is the only value macId holds.
     */
    public String getWifiIp() {
        return macId;
    }

    public void setWifiIp(String macId) {
        this.macId = macId;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
