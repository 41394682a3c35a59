package com.norrolin.remote.model;

/**
 * The box's Ethernet settings (reply 267), filled by Gson: field names are the JSON keys.
 */
public class StaticDataModel {
    private String ip_address;
    private String gateway;
    private String DNS1;
    private String subnet_mask;
    private int IS_STATIC_ETHERNET;

    public String getIp_address() {
        return ip_address;
    }

    public String getGateway() {
        return gateway;
    }

    public String getDNS1() {
        return DNS1;
    }

    public String getSubnet_mask() {
        return subnet_mask;
    }

    public int getIS_STATIC_ETHERNET() {
        return IS_STATIC_ETHERNET;
    }
}
