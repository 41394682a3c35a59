/*
 * Holds the file name and keys used by CSBPreferenceManager. Interface fields are implicitly
 * public, static and final.
 */
package com.norrolin.remote.preference;

public interface PreferenceHelper {
    public static final String PREFERENCE_NAME = "dvdo_prefrence";
    public static final String CSB_DEVICE_ID = "device_id";
    public static final String CSB_ACCCN_NAME = "name";
    /**
     * Zero equals Context.MODE_PRIVATE, so the file is private to this app.
     */
    int PRIVATE_MODE = 0;
    String INSTRUCTION_VIEW_VISIBLE = "is_instruction_view_visible";
    String PROXIMITY_CONNECTION_ENABLED = "is_proximity_enabled";
    String TERMS_KEY = "terms";
    String PERMISSON_KEY = "PermissionKey";
    String ADMIN_EMAIL_KEY = "AdminEmailkey";
    String ADMIN_KEY = "IS_ADMIN";
}
