package com.norrolin.remote.gallery.model;

import java.io.Serializable;

/**
 * One audio file of the phone; travels in a Bundle to the audio slider.
 */
public class AudioModel implements Serializable {
    private String filePath;
    private String title;
    private String display_name;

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

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }
}
