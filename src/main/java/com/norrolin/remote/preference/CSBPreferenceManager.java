/*
 * Wraps one app-private SharedPreferences file, named by PreferenceHelper, behind a process-wide
 * singleton with typed getters and setters. The first Context passed to getInstance builds the
 * instance, and its single SharedPreferences and one shared Editor serve every later call. Each
 * setter puts one value and calls commit, so the write reaches storage before the setter returns.
 * Each getter returns the stored value or a fixed default.
 */
package com.norrolin.remote.preference;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class CSBPreferenceManager {
    private static CSBPreferenceManager CSBPreferenceManager;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private Context mContext;

    /**
     * The lint suppression covers calling edit() here without a commit; the Editor is kept, and
     * each setter commits through it.
     */
    @SuppressLint("CommitPrefEdits")
    private CSBPreferenceManager(Context mContext) {
        this.mContext = mContext;
        // With a null Context, pref and editor are left unset.
        if (this.mContext != null) {
            pref = this.mContext.getSharedPreferences(PreferenceHelper.PREFERENCE_NAME, PreferenceHelper.PRIVATE_MODE);
            editor = pref.edit();
        }
    }

    /**
     * Once the instance exists, later Context arguments are ignored, because the first one stays
     * held in the static field.
     */
    public static CSBPreferenceManager getInstance(Context mContext) {
        if (CSBPreferenceManager == null) {
            CSBPreferenceManager = new CSBPreferenceManager(mContext);
        }
        return CSBPreferenceManager;
    }

    public void setInstructionViewVisbleStatus(boolean status) {
        editor.putBoolean(PreferenceHelper.INSTRUCTION_VIEW_VISIBLE, status);
        editor.commit();
    }

    /**
     * Defaults to true, so the instruction view counts as visible until false is stored.
     */
    public boolean getInstructionViewVisbleStatus() {
        return pref.getBoolean(PreferenceHelper.INSTRUCTION_VIEW_VISIBLE, true);
    }


    public void setCSBId(String CSBId) {
        editor.putString(PreferenceHelper.CSB_DEVICE_ID, CSBId);
        editor.commit();
    }

    /**
     * Returns an empty string when no name has been stored.
     */
    public String getAccountName() {
        return pref.getString(PreferenceHelper.CSB_ACCCN_NAME, "");
    }

    public void setAccountName(String name) {
        editor.putString(PreferenceHelper.CSB_ACCCN_NAME, name);
        editor.commit();
    }

    public int getLogoutStatus() {
        return pref.getInt(PreferenceHelper.CSB_ACCCN_NAME, 1);
    }

    public void setLogoutStatus(int name) {
        editor.putInt(PreferenceHelper.CSB_ACCCN_NAME, name);
        editor.commit();
    }

    public String getCSBId() {
        return pref.getString(PreferenceHelper.CSB_DEVICE_ID, "");
    }

    public void setProximityEnabledStatus(boolean status) {
        editor.putBoolean(PreferenceHelper.PROXIMITY_CONNECTION_ENABLED, status);
        editor.commit();
    }

    public boolean getProximityEnabledStatus() {
        return pref.getBoolean(PreferenceHelper.PROXIMITY_CONNECTION_ENABLED, false);
    }

    /**
     * Removes every key in this file, including the device id, name, admin email and all flags.
     * Because commit applies the clear before returning, later getters see their defaults.
     */
    public void clearAllPreferences() {
        editor.clear();
        editor.commit();
    }

    public boolean getTermsStatus(boolean status) {
        return pref.getBoolean(PreferenceHelper.TERMS_KEY, false);
    }

    public void setTermsStatus(boolean status) {
        editor.putBoolean(PreferenceHelper.TERMS_KEY, status);
        editor.commit();
    }

    public void setRationalePermission(boolean status) {
        editor.putBoolean(PreferenceHelper.PERMISSON_KEY, status);
        editor.commit();
    }

    public boolean getRationalePermission() {
        return pref.getBoolean(PreferenceHelper.PERMISSON_KEY, false);
    }

    public void setAdminEmail(String value) {
        editor.putString(PreferenceHelper.ADMIN_EMAIL_KEY, value);
        editor.commit();
    }

    public String getAdminEmail() {
        return pref.getString(PreferenceHelper.ADMIN_EMAIL_KEY, "");
    }


}
