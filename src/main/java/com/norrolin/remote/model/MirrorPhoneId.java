/*
 * Package-private bean that holds one mirror phone id string behind a getter and setter.
 */
package com.norrolin.remote.model;

class MirrorPhoneId {
    private String mirror_phone_id;


    public String getMirror_phone_id() {
        return mirror_phone_id;
    }

    public void setMirror_phone_id(String mirror_phone_id) {
        this.mirror_phone_id = mirror_phone_id;
    }
}
