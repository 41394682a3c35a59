package com.norrolin.remote.multipleScreens;

/**
 * A mutable bean. Nothing here keeps related fields in step, such as PLAYER_SIZE with the integer
 * width and height.
 */
public class ViewModel
{

    /**
     * String fields start as null until set, and integer fields start at zero.
     */
    private String USER_PHONE_ID;
    /**
     * IS_DESKTOP_VIEW and IS_HDMI_VIEW are ints, while IS_MIRROR_VIEW, IS_SEEKING and
     * IS_VIDEO_ENDED are Strings. Each flag must be tested in its own type.
     */
    private int IS_DESKTOP_VIEW;
    private int IS_HDMI_VIEW;
    private int PRIORITY;
    private int LEFT_MARGIN;
    private int TOP_MARGIN;
    private int PLAYER_WIDTH;
    private int PLAYER_HEIGHT;
    /**
     * Backs two accessor pairs, getIS_MIRROR_VIEW/setIS_MIRROR_VIEW and getIS_MIRROR/setIS_MIRROR.
     */
    private String IS_MIRROR_VIEW;
    private String USER_NAME;
    private String IS_SEEKING;
    /**
     * PLAYER_SIZE_VALUE and PLAYER_SIZE are two independent String fields. Setting one leaves the
     * other unchanged.
     */
    private String PLAYER_SIZE_VALUE;
    private String CSB_VIEW_ID;
    private String NAME;
    private String URL;
    private String PLAY_STATE;
    private String AUDIO_STATE;
    private String VIDEO_TYPE;
    /**
     * Volume is kept as a String, so any numeric use needs parsing by the caller.
     */
    private String VOLUME;
    private String PLAYER_SIZE;
    /**
     * Stored and returned unchanged. Nothing here reads or checks its format.
     */
    private String THUMBNAIL_STRING;
    private String IS_VIDEO_ENDED;



    public int getIS_HDMI_VIEW() {
        return IS_HDMI_VIEW;
    }

    public void setIS_HDMI_VIEW(int IS_HDMI_VIEW) {
        this.IS_HDMI_VIEW = IS_HDMI_VIEW;
    }

    public String getUSER_PHONE_ID() {
        return USER_PHONE_ID;
    }

    public void setUSER_PHONE_ID(String USER_PHONE_ID) {
        this.USER_PHONE_ID = USER_PHONE_ID;
    }
    public int getIS_DESKTOP_VIEW() {
        return IS_DESKTOP_VIEW;
    }

    public void setIS_DESKTOP_VIEW(int IS_DESKTOP_VIEW) {
        this.IS_DESKTOP_VIEW = IS_DESKTOP_VIEW;
    }

    public int getPRIORITY() {
        return PRIORITY;
    }

    public void setPRIORITY(int PRIORITY) {
        this.PRIORITY = PRIORITY;
    }

    public int getLEFT_MARGIN() {
        return LEFT_MARGIN;
    }

    public void setLEFT_MARGIN(int LEFT_MARGIN) {
        this.LEFT_MARGIN = LEFT_MARGIN;
    }

    public int getTOP_MARGIN() {
        return TOP_MARGIN;
    }

    public void setTOP_MARGIN(int TOP_MARGIN) {
        this.TOP_MARGIN = TOP_MARGIN;
    }

    public int getPLAYER_WIDTH() {
        return PLAYER_WIDTH;
    }

    public void setPLAYER_WIDTH(int PLAYER_WIDTH) {
        this.PLAYER_WIDTH = PLAYER_WIDTH;
    }

    public int getPLAYER_HEIGHT() {
        return PLAYER_HEIGHT;
    }

    public void setPLAYER_HEIGHT(int PLAYER_HEIGHT) {
        this.PLAYER_HEIGHT = PLAYER_HEIGHT;
    }

    public String getIS_MIRROR_VIEW() {
        return IS_MIRROR_VIEW;
    }

    public void setIS_MIRROR_VIEW(String IS_MIRROR_VIEW) {
        this.IS_MIRROR_VIEW = IS_MIRROR_VIEW;
    }

    /**
     * Same field as getIS_MIRROR_VIEW, so both getters always return the same value.
     */
    public String getIS_MIRROR() {
        return IS_MIRROR_VIEW;
    }

    /**
     * Writes the shared mirror field. A later call to either setter overwrites the value seen
     * through both getters.
     */
    public void setIS_MIRROR(String IS_MIRROR) {
        this.IS_MIRROR_VIEW = IS_MIRROR;
    }

    public String getUSER_NAME() {
        return USER_NAME;
    }

    public void setUSER_NAME(String USER_NAME) {
        this.USER_NAME = USER_NAME;
    }

    public String getIS_SEEKING() {
        return IS_SEEKING;
    }

    public void setIS_SEEKING(String IS_SEEKING) {
        this.IS_SEEKING = IS_SEEKING;
    }


    public String getPLAYER_SIZE_VALUE() {
        return PLAYER_SIZE_VALUE;
    }

    public void setPLAYER_SIZE_VALUE(String PLAYER_SIZE_VALUE) {
        this.PLAYER_SIZE_VALUE = PLAYER_SIZE_VALUE;
    }

    public String getCSB_VIEW_ID() {
        return CSB_VIEW_ID;
    }

    public void setCSB_VIEW_ID(String CSB_VIEW_ID) {
        this.CSB_VIEW_ID = CSB_VIEW_ID;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    /**
     * Play and audio state are free-form Strings. No set of allowed values is enforced here.
     */
    public String getPLAY_STATE() {
        return PLAY_STATE;
    }

    public void setPLAY_STATE(String PLAY_STATE) {
        this.PLAY_STATE = PLAY_STATE;
    }

    public String getAUDIO_STATE() {
        return AUDIO_STATE;
    }

    public void setAUDIO_STATE(String AUDIO_STATE) {
        this.AUDIO_STATE = AUDIO_STATE;
    }

    public String getVIDEO_TYPE() {
        return VIDEO_TYPE;
    }

    public void setVIDEO_TYPE(String VIDEO_TYPE) {
        this.VIDEO_TYPE = VIDEO_TYPE;
    }

    public String getVOLUME() {
        return VOLUME;
    }

    public void setVOLUME(String VOLUME) {
        this.VOLUME = VOLUME;
    }


    public String getPLAYER_SIZE() {
        return PLAYER_SIZE;
    }

    public void setPLAYER_SIZE(String PLAYER_SIZE) {
        this.PLAYER_SIZE = PLAYER_SIZE;
    }

    public String getTHUMBNAIL_STRING() {
        return THUMBNAIL_STRING;
    }

    public void setTHUMBNAIL_STRING(String THUMBNAIL_STRING) {
        this.THUMBNAIL_STRING = THUMBNAIL_STRING;
    }

    /**
     * Holds whatever String was last set, or null if it was never set.
     */
    public String getIS_VIDEO_ENDED() {
        return IS_VIDEO_ENDED;
    }

    public void setIS_VIDEO_ENDED(String IS_VIDEO_ENDED) {
        this.IS_VIDEO_ENDED = IS_VIDEO_ENDED;
    }


}
