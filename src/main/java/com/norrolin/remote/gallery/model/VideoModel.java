/*
 * Holds a video's file path, title, MIME type and thumbnail path as plain values; because the
 * class is Serializable, all four fields are written out with the object.
 */
package com.norrolin.remote.gallery.model;

import java.io.Serializable;

/**
 * One video file of the phone; travels in a Bundle to the video slider.
 */
public class VideoModel implements Serializable {
    /**
     * Every field stays null until its setter runs, and setters store any value, null included.
     */
    private String filePath;
    private String title;
    private String mimeType;
    private String thumbPath;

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

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }
}
