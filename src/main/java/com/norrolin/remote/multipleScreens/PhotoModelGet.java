/*
 * Holds the data for one image shown on the multi-view screen. That is an image address, name and
 * resolution, a visibility flag kept as a String, a phone id and user name, and the player's
 * layout as integer height, width, margins and priority plus a String size. Every member is a
 * plain getter or setter with no checks or conversions, so values come back exactly as stored.
 */
package com.norrolin.remote.multipleScreens;

/**
 * A mutable bean whose fields are all private and reached only through the accessors.
 */
public class PhotoModelGet
{
    /**
     * String fields start as null and stay null until their setter is called, so readers must
     * handle a missing value.
     */
    private String CASTED_IMG_URL;
    private String IMG_RESOLUTION;
    private String IMG_NAME;
    private String IS_CASTED_IMG_VISIBLE;
    private String phone_id;

    /**
     * The integer layout fields start at zero, so an unset height, width, margin or priority
     * cannot be told apart from an explicit zero.
     */
    private int PLAYER_HEIGHT;
    private int PLAYER_WIDTH;
    private int TOP_MARGIN;
    private int LEFT_MARGIN;
    private int PRIORITY;
    /**
     * PLAYER_SIZE is a String, separate from the integer height and width, and nothing here keeps
     * them consistent.
     */
    private String PLAYER_SIZE;
    private String USER_NAME;


    public String getUSER_NAME() {
        return USER_NAME;
    }

    public void setUSER_NAME(String USER_NAME) {
        this.USER_NAME = USER_NAME;
    }

    public int getPLAYER_HEIGHT() {
        return PLAYER_HEIGHT;
    }

    public void setPLAYER_HEIGHT(int PLAYER_HEIGHT) {
        this.PLAYER_HEIGHT = PLAYER_HEIGHT;
    }

    public int getPLAYER_WIDTH() {
        return PLAYER_WIDTH;
    }

    public void setPLAYER_WIDTH(int PLAYER_WIDTH) {
        this.PLAYER_WIDTH = PLAYER_WIDTH;
    }

    public int getTOP_MARGIN() {
        return TOP_MARGIN;
    }

    public void setTOP_MARGIN(int TOP_MARGIN) {
        this.TOP_MARGIN = TOP_MARGIN;
    }

    public int getLEFT_MARGIN() {
        return LEFT_MARGIN;
    }

    public void setLEFT_MARGIN(int LEFT_MARGIN) {
        this.LEFT_MARGIN = LEFT_MARGIN;
    }

    public int getPRIORITY() {
        return PRIORITY;
    }

    public void setPRIORITY(int PRIORITY) {
        this.PRIORITY = PRIORITY;
    }

    public String getPLAYER_SIZE() {
        return PLAYER_SIZE;
    }

    public void setPLAYER_SIZE(String PLAYER_SIZE) {
        this.PLAYER_SIZE = PLAYER_SIZE;
    }

    public String getPhone_id() {
        return phone_id;
    }

    public void setPhone_id(String phone_id) {
        this.phone_id = phone_id;
    }
    /**
     * The visibility flag is a String, not a boolean, so callers must compare text to read it.
     */
    public String getIS_CASTED_IMG_VISIBLE() {
        return IS_CASTED_IMG_VISIBLE;
    }

    public void setIS_CASTED_IMG_VISIBLE(String IS_CASTED_IMG_VISIBLE) {
        this.IS_CASTED_IMG_VISIBLE = IS_CASTED_IMG_VISIBLE;
    }

    public String getCASTED_IMG_URL() {
        return CASTED_IMG_URL;
    }

    public void setCASTED_IMG_URL(String CASTED_IMG_URL) {
        this.CASTED_IMG_URL = CASTED_IMG_URL;
    }

    public String getIMG_RESOLUTION() {
        return IMG_RESOLUTION;
    }

    public void setIMG_RESOLUTION(String IMG_RESOLUTION) {
        this.IMG_RESOLUTION = IMG_RESOLUTION;
    }

    public String getIMG_NAME() {
        return IMG_NAME;
    }

    public void setIMG_NAME(String IMG_NAME) {
        this.IMG_NAME = IMG_NAME;
    }
}
