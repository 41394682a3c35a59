/*
 * Serializable record of one content request: thumbnail and content URLs, the sender's user name
 * and phone id, a numeric content type and a request id, each behind a getter and setter.
 */
package com.norrolin.remote.model;

import java.io.Serializable;

public class ContentDataModel  implements Serializable{

    /**
     * The fields have package visibility, so other classes in this package can read them without
     * the getters.
     */
    String thumbnail_url;
    String content_url;

    public String getGuest_user_phone_id() {
        return guest_user_phone_id;
    }

    public void setGuest_user_phone_id(String guest_user_phone_id) {
        this.guest_user_phone_id = guest_user_phone_id;
    }

    String user_name;
    /**
     * A numeric code; this class gives it no meaning, and an unset value reads as 0.
     */
    int type_of_content;

    public int getRequest_id() {
        return request_id;
    }

    public void setRequest_id(int request_id) {
        this.request_id = request_id;
    }

    String guest_user_phone_id;
    /**
     * Reads as 0 until set.
     */
    int request_id;

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getType_of_content() {
        return type_of_content;
    }

    public void setType_of_content(int type_of_content) {
        this.type_of_content = type_of_content;
    }
}
