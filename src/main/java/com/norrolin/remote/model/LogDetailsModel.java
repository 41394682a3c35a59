/*
 * Holds the fields of one pending bug report as private strings, each with a plain getter and
 * setter. No method checks, trims or converts a value, so any field stays null until its setter is
 * called.
 */
package com.norrolin.remote.model;

/**
 * One bug report waiting for upload; stored as Gson JSON in the log table, so field names are
 * its stored keys.
 */
public class LogDetailsModel {
    /**
     * Gson reads and writes these fields by name. Renaming one changes its stored key, and reports
     * already saved under the old key read back with that field null.
     */
    private String userName;
    private String userEmail;
    private String timezone;
    private String platform;
    private String networkInfo;
    private String firmwareVersion;
    private String tileAppVersion;
    private String tileDeviceId;
    private String location;
    /**
     * The key is spelled remoteAppVversion exactly as the field is. Correcting the spelling would
     * leave this value unread in reports already stored.
     */
    private String remoteAppVversion;
    private String tileMacAddress;
    private String feedback;
    /**
     * Both logFile and date are free-form strings. No format is enforced here, so a reader must
     * parse them the way the writer produced them.
     */
    private String logFile;
    private String date;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getNetworkInfo() {
        return networkInfo;
    }

    public void setNetworkInfo(String networkInfo) {
        this.networkInfo = networkInfo;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getTileAppVersion() {
        return tileAppVersion;
    }

    public void setTileAppVersion(String tileAppVersion) {
        this.tileAppVersion = tileAppVersion;
    }

    public String getTileDeviceId() {
        return tileDeviceId;
    }

    public void setTileDeviceId(String tileDeviceId) {
        this.tileDeviceId = tileDeviceId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getRemoteAppVversion() {
        return remoteAppVversion;
    }

    public void setRemoteAppVversion(String remoteAppVversion) {
        this.remoteAppVversion = remoteAppVversion;
    }

    public String getTileMacAddress() {
        return tileMacAddress;
    }

    public void setTileMacAddress(String tileMacAddress) {
        this.tileMacAddress = tileMacAddress;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getLogFile() {
        return logFile;
    }

    public void setLogFile(String logFile) {
        this.logFile = logFile;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
