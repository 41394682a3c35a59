package com.norrolin.remote.gallery.model;

/**
 * One YouTube video, channel or playlist row: the id is the video id, or the channel or playlist
 * id in the channel lists.
 */
public class YoutubeVideoModel {
    private String videoId;
    private String title;
    private String description;
    private String thumbnails;
    private boolean isSelected;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(String thumbnails) {
        this.thumbnails = thumbnails;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
