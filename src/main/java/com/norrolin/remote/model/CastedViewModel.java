/*
 * Bean for one cast view with seven upper-case fields, each behind a plain getter and setter that
 * store and return values as given.
 */
package com.norrolin.remote.model;

public class CastedViewModel {

    /**
     * Each String field stays null until its setter runs.
     */
    private String CONTENT_TYPE;
    private String CSB_VIEW_ID;
    /**
     * Kept as an int rather than a boolean, so callers compare the number themselves; an unset
     * value reads as 0.
     */
    private int IS_MIRROR_VIEW;
    private String NAME;
    /**
     * Stored as given; nothing here parses, decodes or checks the string.
     */
    private String THUMBNAIL_STRING;
    private String USER_NAME;
    private String VIDEO_TYPE;

    public String getCONTENT_TYPE() {
        return CONTENT_TYPE;
    }

    public void setCONTENT_TYPE(String CONTENT_TYPE) {
        this.CONTENT_TYPE = CONTENT_TYPE;
    }

    public String getCSB_VIEW_ID() {
        return CSB_VIEW_ID;
    }

    public void setCSB_VIEW_ID(String CSB_VIEW_ID) {
        this.CSB_VIEW_ID = CSB_VIEW_ID;
    }

    public String getUSER_NAME() {
        return USER_NAME;
    }

    public void setUSER_NAME(String USER_NAME) {
        this.USER_NAME = USER_NAME;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getTHUMBNAIL_STRING() {
        return THUMBNAIL_STRING;
    }

    public void setTHUMBNAIL_STRING(String THUMBNAIL_STRING) {
        this.THUMBNAIL_STRING = THUMBNAIL_STRING;
    }

    public int getIS_MIRROR_VIEW() {
        return IS_MIRROR_VIEW;
    }

    public void setIS_MIRROR_VIEW(int IS_MIRROR_VIEW) {
        this.IS_MIRROR_VIEW = IS_MIRROR_VIEW;
    }

    public String getVIDEO_TYPE() {
        return VIDEO_TYPE;
    }

    public void setVIDEO_TYPE(String VIDEO_TYPE) {
        this.VIDEO_TYPE = VIDEO_TYPE;
    }
}
