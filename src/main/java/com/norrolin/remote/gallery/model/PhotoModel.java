/*
 * Holds a photo's file path and title as plain values; neither setter checks its argument, so both
 * may stay null.
 */
package com.norrolin.remote.gallery.model;

/**
 * One photo of the phone.
 */
public class PhotoModel {
    private String filePath;
    private String title;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
