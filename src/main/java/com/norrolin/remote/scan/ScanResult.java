/*
 * Reassembles device descriptions that arrive split across several short BLE beacon payloads, then
 * decides whether each described device is reachable before handing it to the scan screen's list.
 * Each payload carries a four-character id, a one-character type, a two-digit size and a text
 * value. getBeaconData files each value into a packetWifiData map by type and builds a
 * BLEDeviceModel once the other types for the same id are already stored. A model whose SSID
 * matched GlobalConstants.SSID is listed straight away; otherwise checkPingValue starts a Pinger,
 * whose callbacks return through onPingSuccess or onPingFailure to UpdateUIOnPingResult, where a
 * failed Wi-Fi ping falls back once to an Ethernet ping. clearPrivousData empties the fragment
 * maps so a following scan starts without fragments from the previous one.
 */
package com.norrolin.remote.scan;

import android.view.View;

import com.norrolin.remote.model.BLEDeviceModel;
import com.norrolin.remote.model.PacketModel;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.utils.Pinger;
import com.norrolin.remote.view.CSBScanScreen;

import java.util.HashMap;

/**
 * Receives Pinger results through the OnPingListener callbacks; every Pinger created here
 * registers this instance as its listener.
 */
public class ScanResult implements Pinger.OnPingListener {

    public static final String TAG = "ScanResult";
    /**
     * Ping type code for a Wi-Fi check; checkPingValue compares its pingType argument against this
     * value to choose the Wi-Fi path.
     */
    private final int PING_TYPE_WIFI = 0;
    /**
     * Ping type code for an Ethernet check; any pingType other than PING_TYPE_WIFI ends in
     * pingEthernet, and this value is also what every Pinger constructor here receives.
     */
    private static final int PING_TYPE_ETHERNET = 1;
    /**
     * Minimum payload length after the two-character prefix is dropped: 4 id + 1 type + 2 size
     * characters leaves at least 8 for the value, so shorter payloads are ignored before any
     * substring is taken.
     */
    private int beaconSize = 15;
    /**
     * Gates the verbose logging only; a few log calls below run regardless of it.
     */
    private boolean DEBUG = false;
    /**
     * Screen whose public lists, progress views and scan counter this class reads and changes
     * directly.
     */
    private CSBScanScreen csbScanScreen;
    /**
     * Only cleared in clearPrivousData; nothing here stores into it.
     */
    private HashMap<String, PacketModel> packetMap;
    /**
     * Fragment stores keyed by the four-character packet id. In the 1801 branch map 1 holds SSID
     * packets (type 4), map 2 names (type 5) and map 3 Ethernet IPs (type 7); in the 1802 branch
     * map 1 holds SSID (type 1), 2 names (type 2), 3 Wi-Fi IPs (type 3) and 4 Ethernet IPs (type
     * 6). Each map keeps the first packet seen per id, and the packet that completes a set is used
     * directly without being stored.
     */
    private HashMap<String, PacketModel> packetWifiData1;
    private HashMap<String, PacketModel> packetWifiData2;
    private HashMap<String, PacketModel> packetWifiData3;
    private HashMap<String, PacketModel> packetWifiData4;


    /**
     * Starts with empty stores; the screen reference must be non-null because every beacon and
     * every ping result touches it.
     */
    public ScanResult(CSBScanScreen starScreen){
        this.csbScanScreen = starScreen;
        packetMap = new HashMap<>();
        packetWifiData1 = new HashMap<>();
        packetWifiData2 = new HashMap<>();
        packetWifiData3 = new HashMap<>();
        packetWifiData4 = new HashMap<>();
    }


    /**
     * Parses one beacon payload and either stores it as a fragment or, when the fragments for its
     * id are complete, builds a device model. The device prefix selects the mode (1801 or 1802;
     * anything else only runs the progress checks at the end), rssi is copied into any model
     * built, and the first two characters of data are skipped. Exceptions from parsing are caught
     * and printed, so a bad payload is dropped without touching fragments already stored.
     */
    public void getBeaconData(String device, int rssi, String data) {
        String ssid = "";
        String packetData = "";

        // Phone's current network name, compared against the SSID carried by SSID-type packets.
        String myNettwork = GlobalConstants.SSID;

        // In this branch the built model's Wi-Fi address is always the fixed AP_MODE_TILE_IP, so
        // only three fragment types are collected.
        if (device.startsWith("1801")) {

            // Drops the two leading characters; an empty payload leaves packetData empty and fails
            // the length check below.
            if (!data.isEmpty())
                packetData = data.substring(2);

            if (packetData.length() >= beaconSize) {
                try {

                    PacketModel packetModel = new PacketModel();
                    // Fixed layout: characters 0-3 id, 4 type, 5-6 size, the rest value. Example:
                    // packetData "AB12410HomeNet$" gives id "AB12", type "4", size 10 and value
                    // "HomeNet" with the dollar flag set.
                    packetModel.setPacketId(packetData.substring(0, 4));
                    packetModel.setType(packetData.substring(4, 5));

                    // Non-digit size characters throw NumberFormatException, caught below, so the
                    // whole packet is discarded.
                    packetModel.setSize(Integer.parseInt(packetData.substring(5, 7)));

                    String nameWithSymbol = packetData.substring(7, packetData.length());
                    // A "$" anywhere in the value is removed before storing; whether it was
                    // present decides between exact and substring SSID matching.
                    boolean isContaionDollar = nameWithSymbol.contains("$");
                    String name = nameWithSymbol.replace("$", "");
                    packetModel.setName(name);

                    if (packetModel.getType().equals("4"))    //SSID
                        ssid = packetModel.getName();

                    if (packetModel.getType().equals("4")) {

                        boolean isSameNetwork;

                        // With the marker the SSID must equal the phone's SSID exactly; without it
                        // the beacon SSID only has to appear inside the phone's SSID, so "Home"
                        // matches a phone network "HomeNet".
                        if (isContaionDollar) {
                            isSameNetwork = myNettwork.equals(ssid);
                        } else {
                            isSameNetwork = myNettwork.contains(ssid);
                        }

                        AndroidAppUtils.showLog(TAG, " SSID network : " + isSameNetwork + " isSameNetwork " + isSameNetwork);

                        if (isSameNetwork) {
                            // This flag on the SSID packet is what the name and Ethernet branches
                            // later read to decide whether the ping can be skipped.
                            packetModel.setPing(true);
                            // The set is complete only when name and Ethernet fragments for this
                            // id are already stored; this SSID packet supplies the third part.
                            if (packetWifiData2.containsKey(packetModel.getPacketId()) && packetWifiData3.containsKey(packetModel.getPacketId())) {
                                //build the device model
                                BLEDeviceModel bleDeviceModel = new BLEDeviceModel();
                                bleDeviceModel.setRssi(rssi);
                                bleDeviceModel.setId(packetModel.getPacketId());
                                bleDeviceModel.setWifiPinginging(true);
                                bleDeviceModel.setSsID(ssid);
                                bleDeviceModel.setName(packetWifiData2.get(packetModel.getPacketId()).getName());
                                bleDeviceModel.setEtherNetIp(packetWifiData3.get(packetModel.getPacketId()).getName().replace("$", ""));
                                bleDeviceModel.setWifiIp(GlobalConstants.AP_MODE_TILE_IP); //Staic IP for Android Phone Hotspot.
                                boolean isToBeAdded = false;
                                // isToBeAdded becomes true when the id is already in the temp
                                // list, so despite its name it means already handled, and the
                                // model is used only while it stays false.
                                for (BLEDeviceModel deviceModel : csbScanScreen.bleDeviceModelListTemp) {
                                    if (deviceModel.getId().equals(bleDeviceModel.getId()))
                                        isToBeAdded = true;
                                }
                                // Matching network: the device goes to the screen list directly,
                                // with no ping.
                                if (!isToBeAdded) {
                                    bleDeviceModel.setWifiPinginging(true);
                                    csbScanScreen.updateScanList(bleDeviceModel);
                                }

                            } else if (!packetWifiData1.containsKey(packetModel.getPacketId())) {
                                // Stores the SSID fragment, with its ping flag, only if none is
                                // stored for this id yet; a repeated beacon never overwrites the
                                // first one.
                                packetWifiData1.put(packetModel.getPacketId(), packetModel);

                                if (DEBUG)
                                    AndroidAppUtils.showLog(TAG, "Packet size 1 AP MODE " + packetWifiData1.size());
                            }
                        } else {
                            //Put i in somewhere and start pinging.
                            if (packetWifiData2.containsKey(packetModel.getPacketId()) && packetWifiData3.containsKey(packetModel.getPacketId())) {
                                //build the device model
                                BLEDeviceModel bleDeviceModel = new BLEDeviceModel();
                                bleDeviceModel.setRssi(rssi);
                                bleDeviceModel.setId(packetModel.getPacketId());
                                bleDeviceModel.setSsID(ssid);
                                bleDeviceModel.setWifiPinginging(false);
                                bleDeviceModel.setName(packetWifiData2.get(packetModel.getPacketId()).getName());
                                bleDeviceModel.setEtherNetIp(packetWifiData3.get(packetModel.getPacketId()).getName().replace("$", ""));
                                bleDeviceModel.setWifiIp(GlobalConstants.AP_MODE_TILE_IP); //Staic IP for Android Phone Hotspot.
                                boolean isToBeAdded = false;
                                for (BLEDeviceModel deviceModel : csbScanScreen.bleDeviceModelListTemp) {
                                    if (deviceModel.getId().equals(bleDeviceModel.getId()))
                                        isToBeAdded = true;
                                }
                                if (!isToBeAdded) {
                                    if (DEBUG)
                                        AndroidAppUtils.showLog(TAG, "ping started for Device ID4 : " + bleDeviceModel.getId() + " name : " + bleDeviceModel.getName() +
                                                " Wifi ip :" + bleDeviceModel.getWifiIp());
                                    // The Wi-Fi IP here is AP_MODE_TILE_IP, so checkPingValue
                                    // routes this to pingEthernet and the device is listed only if
                                    // its Ethernet IP answers.
                                    checkPingValue(bleDeviceModel, PING_TYPE_WIFI);
                                }
                            } else if (!packetWifiData1.containsKey(packetModel.getPacketId())) {
                                packetWifiData1.put(packetModel.getPacketId(), packetModel);
                                if (DEBUG)
                                    AndroidAppUtils.showLog(TAG, "Packet size 1 AP MODE " + packetWifiData1.size());
                            }
                        }
                    } else if (packetModel.getType().equals("5")) //DEVICE NAME
                    {
                        // A name fragment completes the set when SSID and Ethernet fragments are
                        // present; the SSID and its ping flag come from the stored packetWifiData1
                        // entry.
                        if (packetWifiData1.containsKey(packetModel.getPacketId()) && packetWifiData3.containsKey(packetModel.getPacketId())) {
                            //build the device model
                            BLEDeviceModel bleDeviceModel = new BLEDeviceModel();
                            bleDeviceModel.setRssi(rssi);
                            bleDeviceModel.setId(packetModel.getPacketId());
                            bleDeviceModel.setName(packetModel.getName());
                            bleDeviceModel.setSsID(packetWifiData1.get(packetModel.getPacketId()).getName());
                            // Copies this name packet's size field into a shared global; each
                            // completing name packet overwrites it.
                            GlobalConstants.NAME_SIZE = packetModel.getSize();
                            bleDeviceModel.setEtherNetIp(packetWifiData3.get(packetModel.getPacketId()).getName().replace("$", ""));
                            bleDeviceModel.setWifiIp(GlobalConstants.AP_MODE_TILE_IP); //Staic IP for Android Phone Hotspot.
                            boolean isToBeAdded = false;

                            for (BLEDeviceModel deviceModel : csbScanScreen.bleDeviceModelListTemp) {
                                if (deviceModel.getId().equals(bleDeviceModel.getId()))
                                    isToBeAdded = true;
                            }
                            // Lists the device without pinging when its stored SSID packet matched
                            // the phone's network; otherwise the model goes to checkPingValue.
                            if (!isToBeAdded && packetWifiData1.get(bleDeviceModel.getId()).isPing()) {

                                bleDeviceModel.setWifiPinginging(true);
                                csbScanScreen.updateScanList(bleDeviceModel);

                            } else if (!isToBeAdded) {
                                if (DEBUG)
                                    AndroidAppUtils.showLog(TAG, "ping started for Device ID5 : " + bleDeviceModel.getId() + " name : " + bleDeviceModel.getName() +
                                            " Wifi ip :" + bleDeviceModel.getWifiIp());
                                checkPingValue(bleDeviceModel, PING_TYPE_WIFI);
                            }

                        } else if (!packetWifiData2.containsKey(packetModel.getPacketId())) {
                            // Keeps the first name fragment for this id and waits for the others.
                            packetWifiData2.put(packetModel.getPacketId(), packetModel);

                            if (DEBUG)
                                AndroidAppUtils.showLog(TAG, "Packet size 2 AP MODE " + packetWifiData2.size());
                        }
                    } else if (packetModel.getType().equals("7"))    //ETHERNET
                    {
                        // An Ethernet fragment completes the set when SSID and name are stored;
                        // its own value becomes the Ethernet IP.
                        if (packetWifiData1.containsKey(packetModel.getPacketId()) && packetWifiData2.containsKey(packetModel.getPacketId())) {
                            //build the device model
                            BLEDeviceModel bleDeviceModel = new BLEDeviceModel();
                            bleDeviceModel.setRssi(rssi);
                            bleDeviceModel.setId(packetModel.getPacketId());
                            bleDeviceModel.setSsID(packetWifiData1.get(packetModel.getPacketId()).getName());
                            bleDeviceModel.setName(packetWifiData2.get(packetModel.getPacketId()).getName());
                            bleDeviceModel.setEtherNetIp(packetModel.getName().replace("$", ""));
                            bleDeviceModel.setWifiIp(GlobalConstants.AP_MODE_TILE_IP); //Staic IP for Android Phone Hotspot.
                            boolean isToBeAdded = false;

                            for (BLEDeviceModel deviceModel : csbScanScreen.bleDeviceModelListTemp) {
                                if (deviceModel.getId().equals(bleDeviceModel.getId()))
                                    isToBeAdded = true;
                            }
                            if (!isToBeAdded && packetWifiData1.get(bleDeviceModel.getId()).isPing()) {

                                bleDeviceModel.setWifiPinginging(true);
                                csbScanScreen.updateScanList(bleDeviceModel);

                            } else if (!isToBeAdded) {
                                if (DEBUG)
                                    AndroidAppUtils.showLog(TAG, "ping started for Device ID6 : " + bleDeviceModel.getId() + " name : " + bleDeviceModel.getName() +
                                            " Wifi ip :" + bleDeviceModel.getWifiIp());
                                checkPingValue(bleDeviceModel, PING_TYPE_WIFI);
                            }

                        } else if (!packetWifiData3.containsKey(packetModel.getPacketId())) {
                            // Keeps the first Ethernet fragment for this id.
                            packetWifiData3.put(packetModel.getPacketId(), packetModel);
                            if (DEBUG)
                                AndroidAppUtils.showLog(TAG, "Packet size 3 AP MODE " + packetWifiData3.size());
                        }
                    }

                } catch (NumberFormatException e) {
                    // Any exception here only prints a stack trace; this beacon is lost but later
                    // beacons are still processed.
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // Device In Client Mode
        } else if (device.startsWith("1802")) {

            // Same payload layout as the 1801 branch, but with type codes 1, 2, 3 and 6 and the
            // device's own Wi-Fi IP carried in a fragment, so all four maps take part.
            if (!data.isEmpty())
                packetData = data.substring(2);

            if (DEBUG)
                AndroidAppUtils.showLog(TAG, "Packet In Client Mode :" + packetData);

            if (packetData.length() >= beaconSize) {
                try {

                    PacketModel packetModel = new PacketModel();
                    packetModel.setPacketId(packetData.substring(0, 4));
                    packetModel.setType(packetData.substring(4, 5));

                    packetModel.setSize(Integer.parseInt(packetData.substring(5, 7)));

                    String nameWithSymbol = packetData.substring(7, packetData.length());
                    boolean isContaionDollar = nameWithSymbol.contains("$");
                    String name = nameWithSymbol.replace("$", "");
                    packetModel.setName(name);

                    if (packetModel.getType().equals("1")) {   //SSID
                        ssid = packetModel.getName();
                        if (DEBUG)
                            AndroidAppUtils.showLog(TAG, " SSID name : " + ssid + " IScontains dollar " + isContaionDollar);
                    }

                    // Same SSID match as in the 1801 branch: exact with the marker, substring
                    // without it.
                    if (packetModel.getType().equals("1")) {   //SSID

                        boolean isSameNetwork;

                        if (isContaionDollar) {
                            isSameNetwork = myNettwork.equals(ssid);
                        } else {
                            isSameNetwork = myNettwork.contains(ssid);
                        }
                        if (DEBUG)
                            AndroidAppUtils.showLog(TAG, " SSID network : " + myNettwork + " isSameNetwork " + isSameNetwork);

                        if (isSameNetwork) {

                            AndroidAppUtils.showLog(TAG, " SSID network1 : " + myNettwork + " isSameNetwork " + isSameNetwork);
                            AndroidAppUtils.showLog(TAG, "");

                            // Stored with the SSID fragment; the name, Wi-Fi IP and Ethernet
                            // branches read it later to skip the ping.
                            packetModel.setPing(true);
                            // Complete only when name, Wi-Fi IP and Ethernet fragments are all
                            // stored for this id.
                            if (packetWifiData2.containsKey(packetModel.getPacketId()) && packetWifiData3.containsKey(packetModel.getPacketId()) &&
                                    packetWifiData4.containsKey(packetModel.getPacketId())) {
                                //build the device model
                                BLEDeviceModel bleDeviceModel = new BLEDeviceModel();
                                bleDeviceModel.setRssi(rssi);
                                bleDeviceModel.setId(packetModel.getPacketId());
                                bleDeviceModel.setWifiPinginging(true);
                                bleDeviceModel.setSsID(ssid);
                                bleDeviceModel.setName(packetWifiData2.get(packetModel.getPacketId()).getName());
                                // Both addresses come from stored fragments here, unlike the 1801
                                // branch, which uses the fixed AP_MODE_TILE_IP.
                                bleDeviceModel.setWifiIp(packetWifiData3.get(packetModel.getPacketId()).getName().replace("$", ""));
                                bleDeviceModel.setEtherNetIp(packetWifiData4.get(packetModel.getPacketId()).getName().replace("$", ""));
                                boolean isToBeAdded = false;

                                for (BLEDeviceModel deviceModel : csbScanScreen.bleDeviceModelListTemp) {
                                    if (deviceModel.getId().equals(bleDeviceModel.getId()))
                                        isToBeAdded = true;
                                }
                                if (!isToBeAdded) {
                                    if (DEBUG)
                                        AndroidAppUtils.showLog(TAG, "Adding to list : 1 " + packetModel.getPacketId());
                                    // Matching network, so the device is listed directly without a
                                    // ping.
                                    csbScanScreen.updateScanList(bleDeviceModel);
                                }

                            } else if (!packetWifiData1.containsKey(packetModel.getPacketId())) {
                                packetWifiData1.put(packetModel.getPacketId(), packetModel);
                                if (DEBUG)
                                    AndroidAppUtils.showLog(TAG, "Packet size 1 " + packetWifiData1.size());
                            }

                        } else {
                            // Different network: the model is built with the Wi-Fi flag false and
                            // passed to checkPingValue, which pings its Wi-Fi IP unless that
                            // equals AP_MODE_TILE_IP and falls back to Ethernet after a failure.
                            if (packetWifiData2.containsKey(packetModel.getPacketId()) && packetWifiData3.containsKey(packetModel.getPacketId()) &&
                                    packetWifiData4.containsKey(packetModel.getPacketId())) {
                                //build the device model
                                BLEDeviceModel bleDeviceModel = new BLEDeviceModel();
                                bleDeviceModel.setRssi(rssi);
                                bleDeviceModel.setSsID(ssid);
                                bleDeviceModel.setId(packetModel.getPacketId());
                                bleDeviceModel.setWifiPinginging(false);
                                bleDeviceModel.setName(packetWifiData2.get(packetModel.getPacketId()).getName());
                                bleDeviceModel.setWifiIp(packetWifiData3.get(packetModel.getPacketId()).getName().replace("$", ""));
                                bleDeviceModel.setEtherNetIp(packetWifiData4.get(packetModel.getPacketId()).getName().replace("$", ""));
                                boolean isToBeAdded = false;
                                for (BLEDeviceModel deviceModel : csbScanScreen.bleDeviceModelListTemp) {
                                    if (deviceModel.getId().equals(bleDeviceModel.getId()))
                                        isToBeAdded = true;
                                }
                                if (!isToBeAdded) {
                                    if (DEBUG)
                                        AndroidAppUtils.showLog(TAG, "ping started for Device ID0 : " + bleDeviceModel.getId() + " name : " + bleDeviceModel.getName() +
                                                " Wifi ip :" + bleDeviceModel.getWifiIp());
                                    checkPingValue(bleDeviceModel, PING_TYPE_WIFI);
                                }
                            } else if (!packetWifiData1.containsKey(packetModel.getPacketId())) {
                                packetWifiData1.put(packetModel.getPacketId(), packetModel);
                                if (DEBUG)
                                    AndroidAppUtils.showLog(TAG, "Packet size 1 " + packetWifiData1.size());
                            }
                        }
                    } else if (packetModel.getType().equals("2")) {   //DEVICE NAME

                        // A name fragment completes the set when SSID, Wi-Fi IP and Ethernet
                        // fragments are all stored.
                        if (packetWifiData1.containsKey(packetModel.getPacketId()) && packetWifiData3.containsKey(packetModel.getPacketId()) &&
                                packetWifiData4.containsKey(packetModel.getPacketId())) {
                            //build the device model
                            BLEDeviceModel bleDeviceModel = new BLEDeviceModel();
                            bleDeviceModel.setRssi(rssi);
                            bleDeviceModel.setId(packetModel.getPacketId());
                            bleDeviceModel.setSsID(packetWifiData1.get(packetModel.getPacketId()).getName());
                            bleDeviceModel.setName(packetModel.getName());
                            GlobalConstants.NAME_SIZE = packetModel.getSize();
                            bleDeviceModel.setWifiIp(packetWifiData3.get(packetModel.getPacketId()).getName().replace("$", ""));
                            bleDeviceModel.setEtherNetIp(packetWifiData4.get(packetModel.getPacketId()).getName().replace("$", ""));
                            boolean isToBeAdded = false;
                            for (BLEDeviceModel deviceModel : csbScanScreen.bleDeviceModelListTemp) {
                                if (deviceModel.getId().equals(bleDeviceModel.getId()))
                                    isToBeAdded = true;
                            }
                            // The skip-ping decision again comes from the stored SSID packet's
                            // flag.
                            if (!isToBeAdded && packetWifiData1.get(bleDeviceModel.getId()).isPing()) {
                                bleDeviceModel.setWifiPinginging(true);
                                csbScanScreen.updateScanList(bleDeviceModel);

                            } else if (!isToBeAdded) {
                                if (DEBUG)
                                    AndroidAppUtils.showLog(TAG, "ping started for Device ID1 : " + bleDeviceModel.getId() + " name : " + bleDeviceModel.getName() +
                                            " Wifi ip :" + bleDeviceModel.getWifiIp());
                                checkPingValue(bleDeviceModel, PING_TYPE_WIFI);
                            }

                        } else if (!packetWifiData2.containsKey(packetModel.getPacketId())) {
                            // The first name fragment for the id is kept; duplicates are ignored.
                            packetWifiData2.put(packetModel.getPacketId(), packetModel);
                            if (DEBUG)
                                AndroidAppUtils.showLog(TAG, "Packet size 2 " + packetWifiData2.size());
                        }
                    } else if (packetModel.getType().equals("3"))    //Wifi IP
                    {
                        // A Wi-Fi IP fragment completes the set when SSID, name and Ethernet are
                        // stored; its own value is the address checkPingValue will ping.
                        if (packetWifiData1.containsKey(packetModel.getPacketId()) && packetWifiData2.containsKey(packetModel.getPacketId()) &&
                                packetWifiData4.containsKey(packetModel.getPacketId())) {
                            //build the device model
                            BLEDeviceModel bleDeviceModel = new BLEDeviceModel();
                            bleDeviceModel.setRssi(rssi);
                            bleDeviceModel.setSsID(packetWifiData1.get(packetModel.getPacketId()).getName());
                            bleDeviceModel.setId(packetModel.getPacketId());
                            bleDeviceModel.setName(packetWifiData2.get(packetModel.getPacketId()).getName());
                            bleDeviceModel.setEtherNetIp(packetWifiData4.get(packetModel.getPacketId()).getName());
                            bleDeviceModel.setWifiIp(packetModel.getName().replace("$", ""));
                            boolean isToBeAdded = false;
                            for (BLEDeviceModel deviceModel : csbScanScreen.bleDeviceModelListTemp) {
                                if (deviceModel.getId().equals(bleDeviceModel.getId()))
                                    isToBeAdded = true;
                            }
                            if (!isToBeAdded && packetWifiData1.get(bleDeviceModel.getId()).isPing()) {

                                bleDeviceModel.setWifiPinginging(true);
                                csbScanScreen.updateScanList(bleDeviceModel);

                            } else if (!isToBeAdded) {
                                if (DEBUG)
                                    AndroidAppUtils.showLog(TAG, "ping started for Device ID2 : " + bleDeviceModel.getId() + " name : " + bleDeviceModel.getName() +
                                            " Wifi ip :" + bleDeviceModel.getWifiIp());
                                checkPingValue(bleDeviceModel, PING_TYPE_WIFI);
                            }

                        } else if (!packetWifiData3.containsKey(packetModel.getPacketId())) {
                            // The first Wi-Fi IP fragment for the id is kept.
                            packetWifiData3.put(packetModel.getPacketId(), packetModel);
                            if (DEBUG)
                                AndroidAppUtils.showLog(TAG, "Packet size 3 " + packetWifiData3.size());
                        }
                    } else if (packetModel.getType().equals("6"))    //ETHERNET
                    {
                        // An Ethernet fragment completes the set when SSID, name and Wi-Fi IP are
                        // stored.
                        if (packetWifiData1.containsKey(packetModel.getPacketId()) && packetWifiData2.containsKey(packetModel.getPacketId()) &&
                                packetWifiData3.containsKey(packetModel.getPacketId())) {
                            //build the device model
                            BLEDeviceModel bleDeviceModel = new BLEDeviceModel();
                            bleDeviceModel.setRssi(rssi);
                            bleDeviceModel.setId(packetModel.getPacketId());
                            bleDeviceModel.setSsID(packetWifiData1.get(packetModel.getPacketId()).getName());
                            bleDeviceModel.setName(packetWifiData2.get(packetModel.getPacketId()).getName());
                            bleDeviceModel.setWifiIp(packetWifiData3.get(packetModel.getPacketId()).getName());
                            bleDeviceModel.setEtherNetIp(packetModel.getName().replace("$", ""));
                            boolean isToBeAdded = false;
                            for (BLEDeviceModel deviceModel : csbScanScreen.bleDeviceModelListTemp) {
                                if (deviceModel.getId().equals(bleDeviceModel.getId()))
                                    isToBeAdded = true;
                            }
                            if (!isToBeAdded && packetWifiData1.get(bleDeviceModel.getId()).isPing()) {

                                bleDeviceModel.setWifiPinginging(true);
                                csbScanScreen.updateScanList(bleDeviceModel);

                            } else if (!isToBeAdded) {
                                if (DEBUG)
                                    AndroidAppUtils.showLog(TAG, "ping started for Device ID3 : " + bleDeviceModel.getId() + " name : " + bleDeviceModel.getName() +
                                            " Wifi ip :" + bleDeviceModel.getWifiIp());
                                checkPingValue(bleDeviceModel, PING_TYPE_WIFI);
                            }

                        } else if (!packetWifiData4.containsKey(packetModel.getPacketId())) {
                            // The first Ethernet fragment for the id is kept.
                            packetWifiData4.put(packetModel.getPacketId(), packetModel);
                            if (DEBUG)
                                AndroidAppUtils.showLog(TAG, "Packet size 4 " + packetWifiData4.size());
                        }
                    }
                } catch (NumberFormatException e) {
                    // As in the 1801 branch, the payload is dropped after printing the trace.
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        // Runs on every call, even when the payload was ignored: once the visible list has entries
        // and the refresh row is hidden, the full-screen progress dialog gives way to the small
        // toolbar spinner.
        if (csbScanScreen.bleDeviceModelsList.size() > 0 && csbScanScreen.ll_refresh.getVisibility() == View.GONE) {
            AndroidAppUtils.showLog(TAG, " Hidding searching for tile progress and showing small progress bar.");
            csbScanScreen.progressDialog.hide();
            csbScanScreen.progressBarsmallToolbar.setVisibility(View.VISIBLE);
        }

        // When the screen's scan counter is exactly 1, the dialog is hidden and scanning is
        // stopped from here; any other value leaves the scan running.
        if (csbScanScreen.scanCount == 1) {

            csbScanScreen.progressDialog.hide();
            AndroidAppUtils.showLog(TAG, "Showing refresh equals 3 attemps scan count is : " + csbScanScreen.scanCount);
            csbScanScreen.stopSacnning();
        }

    }

    /**
     * Empties every fragment map so ids from an earlier scan cannot combine with fragments from
     * the next; the screen's temp list is left as it is.
     */
    public void clearPrivousData() {

        if (packetMap != null)
            packetMap.clear();
        if (packetWifiData1 != null)
            packetWifiData1.clear();
        if (packetWifiData2 != null)
            packetWifiData2.clear();
        if (packetWifiData3 != null)
            packetWifiData3.clear();
        if (packetWifiData4 != null)
            packetWifiData4.clear();
    }

    /**
     * Starts a reachability check for a model. Only a PING_TYPE_WIFI request whose Wi-Fi IP is not
     * AP_MODE_TILE_IP pings the Wi-Fi address; every other request, including the Ethernet
     * fallback from UpdateUIOnPingResult, goes to pingEthernet. The result arrives later through
     * the listener callbacks, not as a return value.
     */
    public void checkPingValue(BLEDeviceModel bleDeviceModel, int pingType) {

        if (DEBUG)
            AndroidAppUtils.showLog("DEBUG_SCAN", "Check ping method called... :::::::: " + bleDeviceModel.getWifiIp() + " TEMPList size : ");

        if (bleDeviceModel != null && !bleDeviceModel.getWifiIp().equals(GlobalConstants.AP_MODE_TILE_IP) && pingType == PING_TYPE_WIFI) {
            boolean deviceExits = false;
            if (DEBUG)
                AndroidAppUtils.showLog("DEBUG_SCAN", "Check ping method called... :::::::: " + bleDeviceModel.getWifiIp() + " TEMPList size 0: " + csbScanScreen.bleDeviceModelListTemp.size());
            // The Pinger is created with PING_TYPE_ETHERNET even on this Wi-Fi path; the address
            // pinged is the one passed to pingUntilSucceeded below.
            Pinger pinger = new Pinger(PING_TYPE_ETHERNET);
            pinger.setOnPingListener(this);

            // Skips ids already in the temp list, so repeated beacons for one device start only
            // one Wi-Fi ping.
            for (BLEDeviceModel deviceModel : csbScanScreen.bleDeviceModelListTemp) {
                if (deviceModel.getId().equals(bleDeviceModel.getId()))
                    deviceExits = true;
            }

            // pingType is PING_TYPE_WIFI inside this branch, so the Wi-Fi IP is the address
            // chosen.
            String ipAdddres = "";
            if (pingType == PING_TYPE_ETHERNET)
                ipAdddres = bleDeviceModel.getEtherNetIp();
            else
                ipAdddres = bleDeviceModel.getWifiIp();

            if (!deviceExits) {
                if (bleDeviceModel != null) {
                    if (!ipAdddres.isEmpty()) {
                        // The model joins the temp list before the ping starts, so beacons
                        // arriving while it is pending treat it as handled; an empty IP leaves it
                        // out, and a later completing beacon can try again.
                        csbScanScreen.bleDeviceModelListTemp.add(bleDeviceModel);
                        if (DEBUG)
                            AndroidAppUtils.showLog("DEBUG_SCAN", "IP send for ping status : IP " + ipAdddres);
                        // The model is passed along so the callback receives the same object and
                        // can set its reachability flags.
                        pinger.pingUntilSucceeded(ipAdddres, 1000L, bleDeviceModel);
                    } else if (DEBUG)
                        AndroidAppUtils.showLog(TAG, "WIFI IP EMPTY FOR PING : ");
                } else if (DEBUG) {
                    AndroidAppUtils.showLog(TAG, "BLE DEVICE MODEL Null FOR PING : ");
                }

            } else if (DEBUG) {
                AndroidAppUtils.showLog(TAG, "Ping result for this IP has been sent already : " + bleDeviceModel.getWifiIp());
            }

        } else {
            if (DEBUG)
                AndroidAppUtils.showLog("DEBUG_SCAN", "Check ping method called... :::::::: " + bleDeviceModel.getEtherNetIp() + " TEMPList size 1: " + csbScanScreen.bleDeviceModelListTemp.size());
            pingEthernet(bleDeviceModel);
        }

    }

    /**
     * Pings the model's Ethernet IP. No temp-list check is made here, so callers decide whether
     * the id was already handled.
     */
    private void pingEthernet(BLEDeviceModel bleDeviceModel) {

        if (DEBUG)
            AndroidAppUtils.showLog("DEBUG_SCAN : ", " Ethernet Ping request sending : " + bleDeviceModel.getEtherNetIp());

        Pinger pinger = new Pinger(PING_TYPE_ETHERNET);
        pinger.setOnPingListener(this);

        if (bleDeviceModel != null) {
            if (!bleDeviceModel.getEtherNetIp().isEmpty()) {
                // Added to the temp list so later beacons for this id are skipped; an empty
                // Ethernet IP adds nothing and leaves the device unlisted until a later beacon
                // completes it again.
                csbScanScreen.bleDeviceModelListTemp.add(bleDeviceModel);
                // Marks the Ethernet attempt as started, so a success is recorded as an Ethernet
                // result and a failure does not trigger another fallback.
                bleDeviceModel.setEthernetPingChecked(true);
                AndroidAppUtils.showLog("DEBUG_SCAN : ", " Ethernet Ping request added to Pinger. : " + bleDeviceModel.getEtherNetIp());
                pinger.pingUntilSucceeded(bleDeviceModel.getEtherNetIp(), 1000L, bleDeviceModel);
            } else if (DEBUG)
                AndroidAppUtils.showLog(TAG, "WIFI IP Null FOR PING : ");
        } else if (DEBUG) {
            AndroidAppUtils.showLog(TAG, "BLE DEVICE MODEL Null FOR PING : ");
        }

    }

    /**
     * Called by Pinger when the address answers; status is passed on unchanged.
     */
    @Override
    public void onPingSuccess(BLEDeviceModel bleDeviceModel, boolean status) {
        if (DEBUG)
            AndroidAppUtils.showLog("DEBUG_SCAN", " Showing ping result in Activity : " + bleDeviceModel.getWifiIp());
        UpdateUIOnPingResult(bleDeviceModel, status);
    }

    /**
     * Applies a ping result. A success sets the Wi-Fi or Ethernet reachability flag, depending on
     * whether the Ethernet attempt has started, then lists the device if either flag is set. A
     * failure before any Ethernet attempt triggers exactly one Ethernet ping; a failure after it
     * does nothing, so the device stays unlisted.
     */
    private void UpdateUIOnPingResult(final BLEDeviceModel bleDeviceModel, final boolean status) {
        // runOnUiThread runs the block on the main thread, where the screen's list and views are
        // changed.
        csbScanScreen.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bleDeviceModel != null) {
                    if (DEBUG)
                        AndroidAppUtils.showLog(TAG, " Showing ping result in Activity : " + bleDeviceModel.getWifiIp() + " status :" + status);
                }
                if (status && bleDeviceModel != null) {
                    if (DEBUG)
                        AndroidAppUtils.showLog("DEBUG_SCAN : ", " Showing ping result in List : " + bleDeviceModel.getWifiIp() + " status :" + status);

                    // ethernetPingChecked tells which address this result belongs to: false means
                    // the Wi-Fi ping answered.
                    if (!bleDeviceModel.isEthernetPingChecked()) {
                        bleDeviceModel.setWifiPinginging(status);
                    } else {    // For Ethernet
                        bleDeviceModel.setEthernetPinginging(status);
                        if (DEBUG)
                            AndroidAppUtils.showLog("DEBUG_SCAN : ", " Ethernet Ping status true for : " + bleDeviceModel.getEtherNetIp());
                    }

                    // Example: a Wi-Fi success sets the Wi-Fi flag and lists the tile here; an
                    // Ethernet success after a Wi-Fi failure leaves the Wi-Fi flag false and is
                    // listed by the next branch.
                    if (bleDeviceModel.isWifiPinginging()) {
                        if (DEBUG)
                            AndroidAppUtils.showLog("DEBUG_SCAN : ", " WiFi ping status... : IP " + bleDeviceModel.getWifiIp() + " status :" + status + " Adding Tile to screen :");
                        csbScanScreen.updateScanList(bleDeviceModel);
                        // Setting this after a Wi-Fi success means a later failure callback for
                        // the same model will not start an Ethernet fallback.
                        bleDeviceModel.setEthernetPingChecked(true);
                    } else if (bleDeviceModel.isEthernetPinginging()) {
                        if (DEBUG)
                            AndroidAppUtils.showLog("DEBUG_SCAN : ", " Ethernet ping status : IP " + bleDeviceModel.getEtherNetIp() + " status :" + status + " Adding Tile to screen : ");
                        csbScanScreen.updateScanList(bleDeviceModel);
                    }
                } else if (!status && bleDeviceModel != null) {
                    if (DEBUG)
                        AndroidAppUtils.showLog("DEBUG_SCAN : ", " Ethernet Ping request sending : " + bleDeviceModel.getEtherNetIp());
                    // Only the first failure starts the fallback; the flag is set before the call,
                    // so a second failure for the same model stops here.
                    if (!bleDeviceModel.isEthernetPingChecked()) {
                        if (DEBUG)
                            AndroidAppUtils.showLog("DEBUG_SCAN : ", " Ethernet Ping request sent : " + bleDeviceModel.getEtherNetIp());
                        bleDeviceModel.setEthernetPingChecked(true);
                        // PING_TYPE_ETHERNET always reaches pingEthernet inside checkPingValue,
                        // which pings without the temp-list check since this id is already there.
                        checkPingValue(bleDeviceModel, PING_TYPE_ETHERNET);
                    }

                }

            }
        });
    }


    /**
     * Logs which address failed, then uses the same handler as success, which picks the Ethernet
     * fallback from status and ethernetPingChecked.
     */
    @Override
    public void onPingFailure(BLEDeviceModel bleDeviceModel, boolean status) {
        if (bleDeviceModel != null) {
            if (bleDeviceModel.isEthernetPingChecked()) {
                if (DEBUG)
                    AndroidAppUtils.showLog("DEBUG_SCAN", "Ping Failure : " + bleDeviceModel.getName() + " Ethernet IP " + bleDeviceModel.getEtherNetIp());
            } else {
                if (DEBUG)
                    AndroidAppUtils.showLog("DEBUG_SCAN", "Ping Failure : " + bleDeviceModel.getName() + " Wifi IP " + bleDeviceModel.getWifiIp());
            }
        }
        UpdateUIOnPingResult(bleDeviceModel, status);
    }

    /**
     * No action when Pinger reports it has finished; results are handled per model in the other
     * two callbacks.
     */
    @Override
    public void onPingFinish() {

    }


}
