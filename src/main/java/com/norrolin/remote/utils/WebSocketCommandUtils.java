/*
 * Builds the JSON command strings that the remote-control screens hand to their transport; nothing
 * here sends them. Every builder makes a fresh outer object holding "command_id" and a nested
 * "data" object, and always puts the device id from AndroidAppUtils.getDeviceID into that data
 * object as "phone_id". Command ids are either fixed in the builder or passed in by the caller,
 * and a few builders take the id as a String, so it is serialised as JSON text rather than a
 * number. Each builder catches the org.json failure, prints it and still returns the object's
 * current text, so callers never see an exception from a JSON error. The only shared state is in
 * GlobalConstants: the two cast builders overwrite CASTING_COMMAND, and three credential builders
 * read CSB_ID, which must already hold the right value when they run.
 */
package com.norrolin.remote.utils;

import android.app.Activity;

import com.norrolin.remote.gallery.model.CSBNwModel;
import com.norrolin.remote.homescreen.HomeNavigationDrawerActivity;
import com.norrolin.remote.multipleScreens.MultipleViewScreen;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method is static and the class declares no fields, so callers use it without an instance;
 * the only state read or written lives in GlobalConstants.
 */
public class WebSocketCommandUtils {

    /**
     * Builds the fixed-id 135 cast message for a media item on a screen view; it also stores the
     * result in GlobalConstants.CASTING_COMMAND and logs it before returning the same text.
     */
    public static String sendCastCommand(Activity activity, String url, String name, String action, boolean isInitial, String videoType, String id, int volume, int seekTime, String thumbString, String videoBitrate, String videoFormat, int playerHeight, int playerWdith, int playerTopMargin, int imgHeight) {
        JSONObject commandJsonResponse = new JSONObject();
        try {
            // The id is fixed here rather than taken from a parameter, and sendCastPhotoCommand
            // and sendMediaControlCommand use the same value, so these three messages differ only
            // in the data keys they carry.
            commandJsonResponse.put("command_id", 135);

            JSONObject dataObj = new JSONObject();

            dataObj.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            // With Android's org.json, put with a null value removes the key instead of writing
            // JSON null, so a null bitrate, format, name, URL or action leaves that key out of the
            // message entirely.
            dataObj.put("VIDEO_BITRATE", videoBitrate);
            dataObj.put("VIDEO_FORMAT", videoFormat);
            dataObj.put("NAME", name);
            dataObj.put("URL", url);
            dataObj.put("ACTION", action);
            // The flag is sent as a JSON string, not a boolean: isInitial true gives
            // "IS_INITIAL_PLAY":"0" and false gives "1". sendMediaControlCommand sends the same
            // key as a JSON number instead.
            if (isInitial)
                dataObj.put("IS_INITIAL_PLAY", "0");
            else
                dataObj.put("IS_INITIAL_PLAY", "1");
            dataObj.put("VIDEO_TYPE", videoType);
            dataObj.put("CSB_VIEW_ID", id);
            // Volume and the seek position below are written as the given ints with no range
            // check, so any bounds must be enforced by the caller.
            dataObj.put("VOLUME", volume);
            // USER_NAME comes from AndroidAppUtils.getDeviceName, which takes no activity, rather
            // than from a caller argument.
            dataObj.put("USER_NAME", AndroidAppUtils.getDeviceName());
            dataObj.put("SEEK_TO", seekTime);
            dataObj.put("THUMBNAIL_STRING", thumbString);
            dataObj.put("PLAYER_WIDTH", playerHeight);
            dataObj.put("LEFT_MARGIN", playerWdith);
            dataObj.put("TOP_MARGIN", playerTopMargin);
            // IMG_HEIGHT appears here and in sendMediaControlCommand; the photo variant sends
            // IMG_RESOLUTION and IMG_NAME in its place.
            dataObj.put("IMG_HEIGHT", imgHeight);
            commandJsonResponse.put("data", dataObj);

            // Overwrites the shared static with the full message, so whichever of this method or
            // sendCastPhotoCommand ran last is what other readers of CASTING_COMMAND see. Because
            // this line sits after every put, a JSON failure earlier skips it and the field keeps
            // its previous message.
            GlobalConstants.CASTING_COMMAND = commandJsonResponse.toString();
            AndroidAppUtils.showLog("Command", commandJsonResponse.toString());

        } catch (JSONException e) {
            // On a JSON failure the trace is only printed; execution falls through and returns
            // whatever was added before the failure, possibly just the command_id, so the caller
            // gets no error signal.
            e.printStackTrace();
        }
        return commandJsonResponse.toString();

    }

    /**
     * Builds fixed-id 101 carrying the phone's date, time, zone and country code exactly as the
     * caller formatted them; nothing here parses or checks those strings.
     */
    public static String checkCSBStatus(Activity activity, String csbDate, String csbTime, String timeZone, String countryCode, int isFromReconnect) {
        JSONObject confirmationJsonResponse = new JSONObject();
        try {
            confirmationJsonResponse.put("command_id", 101);
            JSONObject csbStatusJsonObject = new JSONObject();
            csbStatusJsonObject.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            csbStatusJsonObject.put("time_zone", timeZone);
            csbStatusJsonObject.put("current_time", csbTime);
            csbStatusJsonObject.put("current_date", csbDate);
            csbStatusJsonObject.put("country_code", countryCode);
            // Written as a JSON number; any int is accepted, so which values mean a reconnect is
            // decided by the callers, not here.
            csbStatusJsonObject.put("is_from_reconnect", isFromReconnect);
            confirmationJsonResponse.put("data", csbStatusJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return confirmationJsonResponse.toString();

    }

    /**
     * Builds a Wi-Fi network message whose id comes from the caller, so the same payload shape can
     * serve several commands.
     */
    public static String checkNetworkStatus(Activity activity, int command, String wifiName, String wifiPassword, String ipAddress, String gateWay, String dns1, int advancedOptions, String wifiSecurityType, int isConnectionEstablsihed) {
        JSONObject nwJsonResponse = new JSONObject();
        try {
            nwJsonResponse.put("command_id", command);
            JSONObject csbStatusJsonObject = new JSONObject();
            csbStatusJsonObject.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            csbStatusJsonObject.put("wifi_name", wifiName);
            csbStatusJsonObject.put("ip_address", ipAddress);
            csbStatusJsonObject.put("gateway", gateWay);
            csbStatusJsonObject.put("DNS1", dns1);
            csbStatusJsonObject.put("advanced_options", advancedOptions);
            // The password string is put as given; a null password drops the key rather than
            // sending an empty value.
            csbStatusJsonObject.put("wifi_password", wifiPassword);
            // The argument named wifiSecurityType is written under the key wifi_open, and on the
            // next line isConnectionEstablsihed goes under is_captive_portal_nw; the keys, not the
            // parameter names, are what appear in the output.
            csbStatusJsonObject.put("wifi_open", wifiSecurityType);
            csbStatusJsonObject.put("is_captive_portal_nw", isConnectionEstablsihed);
            nwJsonResponse.put("data", csbStatusJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return nwJsonResponse.toString();

    }

    /**
     * Builds fixed-id 103 with the box name, both passwords and the phone's clock values, all as
     * caller-supplied strings.
     */
    public static String sendConfigurationDetails(Activity activity, String csbName, String adminEmailID, String adminPassword, String guestPassword, String currentDate, String currentTime, String currentTimeZone) {
        JSONObject configurationJsonResponse = new JSONObject();
        try {
            configurationJsonResponse.put("command_id", 103);
            JSONObject configJsonObject = new JSONObject();
            configJsonObject.put("csb_name", csbName);
            configJsonObject.put("admin_email", adminEmailID);
            configJsonObject.put("admin_password", adminPassword);
            configJsonObject.put("guest_password", guestPassword);
            configJsonObject.put("time_zone", currentTimeZone);
            configJsonObject.put("current_time", currentTime);
            configJsonObject.put("current_date", currentDate);
            // phone_id is added last here, unlike most builders; JSON object members are
            // unordered, so this placement carries no meaning.
            configJsonObject.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            configurationJsonResponse.put("data", configJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return configurationJsonResponse.toString();

    }

    /**
     * Produces the smallest envelope, a data object holding only phone_id.
     * getModeratorStatusModeratorModeCommand, sendDisconnectCommand, sendStopModSessionCommand,
     * getMirrorStatus, sendCommandToGetAirplayStatus and sendCommandToGetInfoBarStatus produce
     * exactly the same output for the same command argument.
     */
    public static String sendGeneralCommand(Activity activity, int command) {
        JSONObject jsonResponse = new JSONObject();
        try {
            jsonResponse.put("command_id", command);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            jsonResponse.put("data", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonResponse.toString();

    }

    /**
     * Builds a guest request under a caller-chosen id; the payload matches sendAdminrequestCommand
     * except that the password goes under guest_password instead of admin_password.
     */
    public static String sendGuestrequestCommand(Activity activity, int command, String password) {
        JSONObject guestRequestCommand = new JSONObject();
        try {
            guestRequestCommand.put("command_id", command);
            JSONObject dataJsonObject = new JSONObject();

            dataJsonObject.put("guest_password", password);
            dataJsonObject.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            dataJsonObject.put("DEVICE_NAME", AndroidAppUtils.getDeviceName());
            guestRequestCommand.put("data", dataJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return guestRequestCommand.toString();
    }

    /**
     * The logo argument is written under the key "type", so callers pass the value the receiver
     * expects for that key.
     */
    public static String sendCastOffCommand(Activity activity, int command, String logo) {
        JSONObject castOffJsonResponse = new JSONObject();
        try {
            castOffJsonResponse.put("command_id", command);

            JSONObject configJsonObject = new JSONObject();
            configJsonObject.put("type", logo);
            configJsonObject.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            castOffJsonResponse.put("data", configJsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return castOffJsonResponse.toString();

    }

    /**
     * ACTION is fixed to HIDE_VIEW here, while sendVideoCloseCommand lets the caller choose the
     * action and fixes the id at 137 instead.
     */
    public static String sendCloseCommand(Activity activity, int command, String id) {
        JSONObject closeViewJsonResponse = new JSONObject();
        try {
            closeViewJsonResponse.put("command_id", command);

            JSONObject configJsonObject = new JSONObject();

            configJsonObject.put("CSB_VIEW_ID", id);
            configJsonObject.put("ACTION", "HIDE_VIEW");
            configJsonObject.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            closeViewJsonResponse.put("data", configJsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return closeViewJsonResponse.toString();

    }

    /**
     * Builds fixed-id 159 with the stream URL, a fixed "Android" platform tag and the device name;
     * stopMirroringCommand sends id 161 with only phone_id and the platform tag.
     */
    public static String startMirroringCommand(Activity activity, String url) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("command_id", 159);
            JSONObject mirroringJsonObject = new JSONObject();
            mirroringJsonObject.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            mirroringJsonObject.put("PLATFORM", "Android");
            // A null URL removes the MIRROR_URL key rather than sending an empty one.
            mirroringJsonObject.put("MIRROR_URL",url);
            mirroringJsonObject.put("USER_NAME", AndroidAppUtils.getDeviceName());
            jsonObject.put("data", mirroringJsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Uses fixed id 161 and the same two keys as startIotCommand, so only the id distinguishes the
     * two outputs.
     */
    public static String stopMirroringCommand(Activity activity) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("command_id", 161);
            JSONObject mirroringJsonObject = new JSONObject();
            mirroringJsonObject.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            mirroringJsonObject.put("PLATFORM", "Android");
            jsonObject.put("data", mirroringJsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Builds the same 135 message as sendCastCommand up to TOP_MARGIN, then adds IMG_RESOLUTION
     * and IMG_NAME where sendCastCommand adds IMG_HEIGHT.
     */
    public static String sendCastPhotoCommand(Activity activity, String url, String name, String action, boolean isInitial, String videoType, String id, int volume, int seekTime, String thumbString, String videoBitrate, String videoFormat, int playerHeight, int playerWdith, int playerTopMargin, String imgName, String imgResolution, String thumbnailBase64String) {
        JSONObject commandJsonResponse = new JSONObject();
        try {
            commandJsonResponse.put("command_id", 135);

            JSONObject dataObj = new JSONObject();

            dataObj.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            dataObj.put("VIDEO_BITRATE", videoBitrate);
            dataObj.put("VIDEO_FORMAT", videoFormat);
            dataObj.put("NAME", name);
            dataObj.put("URL", url);
            dataObj.put("ACTION", action);
            // Same inverted string encoding as sendCastCommand: isInitial true gives "0" and false
            // gives "1".
            if (isInitial)
                dataObj.put("IS_INITIAL_PLAY", "0");
            else
                dataObj.put("IS_INITIAL_PLAY", "1");
            dataObj.put("VIDEO_TYPE", videoType);
            dataObj.put("CSB_VIEW_ID", id);
            dataObj.put("VOLUME", volume);
            dataObj.put("USER_NAME", AndroidAppUtils.getDeviceName());
            dataObj.put("SEEK_TO", seekTime);
            dataObj.put("THUMBNAIL_STRING", thumbString);
            dataObj.put("PLAYER_WIDTH", playerHeight);
            dataObj.put("LEFT_MARGIN", playerWdith);
            dataObj.put("TOP_MARGIN", playerTopMargin);
            dataObj.put("IMG_RESOLUTION", imgResolution);
            dataObj.put("IMG_NAME", imgName);
            commandJsonResponse.put("data", dataObj);

            // Shares CASTING_COMMAND with sendCastCommand, so a photo cast replaces any earlier
            // video cast message held there. It is skipped if an earlier put failed.
            GlobalConstants.CASTING_COMMAND = commandJsonResponse.toString();
            // The same text is logged under two tags; each toString call serialises the object
            // again.
            AndroidAppUtils.showLog("Casting Command", commandJsonResponse.toString());

            AndroidAppUtils.showLog("Command", commandJsonResponse.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return commandJsonResponse.toString();

    }

    /**
     * Builds fixed-id 183 with the visibility flag; getInfoCommand sends the same payload under id
     * 185, so the two are told apart only by their ids.
     */
    public static String sendInfoCommand(Activity activity, int isVisible) {
        JSONObject getJsonResponse = new JSONObject();
        try {
            getJsonResponse.put("command_id", 183);
            JSONObject getJsonObject = new JSONObject();
            getJsonObject.put("IS_NW_INFO_VISIBLE", isVisible);
            getJsonObject.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            getJsonResponse.put("data", getJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getJsonResponse.toString();

    }

    /**
     * Builds a 135 message from the multi-view screen, with every value, including USER_NAME,
     * supplied by the caller. Unlike the two cast builders, it does not touch
     * GlobalConstants.CASTING_COMMAND.
     */
    public static String sendMediaControlCommand(MultipleViewScreen ctx, String imgName, String videoPlayCount, String id, int isInitialPlay, int volume, String action, String username, String thumbnailString, String base64String, String videoBitRate, String videoSize, int seekTo, int playerWidth, int leftMargin, int topMargin, int imgHeight, String imgResolution) {
        JSONObject commandJsonResponse = new JSONObject();
        try {
            commandJsonResponse.put("command_id", 135);

            JSONObject dataObj = new JSONObject();
            dataObj.put("phone_id", AndroidAppUtils.getDeviceID(ctx));
            // Written as a JSON number: isInitialPlay 0 gives "IS_INITIAL_PLAY":0. sendCastCommand
            // with isInitial true gives the string "0", so the two forms are not byte-equal.
            dataObj.put("IS_INITIAL_PLAY", isInitialPlay);
            // videoPlayCount goes under VIDEO and, further down, videoSize goes under
            // VIDEO_FORMAT; the key names are what appear in the output.
            dataObj.put("VIDEO", videoPlayCount);
            dataObj.put("VOLUME", volume);
            dataObj.put("CSB_VIEW_ID", id);
            dataObj.put("USER_NAME", username);
            dataObj.put("ACTION", action);
            dataObj.put("THUMBNAIL_STRING", thumbnailString);
            // BASE64_IMAGE carries the caller's encoded image text unchanged; nothing here encodes
            // or checks it.
            dataObj.put("BASE64_IMAGE", base64String);
            dataObj.put("VIDEO_BITRATE", videoBitRate);
            dataObj.put("VIDEO_FORMAT", videoSize);
            dataObj.put("SEEK_TO", seekTo);
            dataObj.put("PLAYER_WIDTH", playerWidth);
            dataObj.put("LEFT_MARGIN", leftMargin);
            dataObj.put("TOP_MARGIN", topMargin);
            dataObj.put("IMG_HEIGHT", imgHeight);
            dataObj.put("IMG_RESOLUTION", imgResolution);
            dataObj.put("IMG_NAME", imgName);

            commandJsonResponse.put("data", dataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return commandJsonResponse.toString();
    }

    /**
     * Builds fixed-id 137 whose ACTION is caller-chosen, unlike sendCloseCommand, which fixes
     * ACTION to HIDE_VIEW.
     */
    public static String sendVideoCloseCommand(Activity activity, String csbId, String action) {
        JSONObject commandJsonResponse = new JSONObject();
        try {
            commandJsonResponse.put("command_id", 137);
            JSONObject dataObj = new JSONObject();
            dataObj.put("ACTION", action);
            dataObj.put("CSB_VIEW_ID", csbId);
            dataObj.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            commandJsonResponse.put("data", dataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return commandJsonResponse.toString();
    }

    /**
     * Sends a caller-chosen id with only CSB_VIEW_ID and phone_id. sendResetFullScreenCommand and
     * sendViewInfoCommand build byte-identical output for the same arguments, so only the command
     * value sets them apart.
     */
    public static String sendSuffleScreenGeneralCommand(MultipleViewScreen ctx, int command, String id) {
        JSONObject jsonResponse = new JSONObject();
        try {
            jsonResponse.put("command_id", command);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("CSB_VIEW_ID", id);
            jsonObject.put("phone_id", AndroidAppUtils.getDeviceID(ctx));
            jsonResponse.put("data", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonResponse.toString();

    }

    /**
     * Same payload as sendSuffleScreenGeneralCommand; only the command value the caller passes
     * differs.
     */
    public static String sendResetFullScreenCommand(MultipleViewScreen ctx, int command, String id) {
        JSONObject jsonResponse = new JSONObject();
        try {
            jsonResponse.put("command_id", command);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("CSB_VIEW_ID", id);
            jsonObject.put("phone_id", AndroidAppUtils.getDeviceID(ctx));
            jsonResponse.put("data", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonResponse.toString();

    }
    /**
     * Same payload as the two builders above, targeting one view by its CSB_VIEW_ID.
     */
    public static String sendViewInfoCommand(MultipleViewScreen ctx, int command, String id) {
        JSONObject jsonResponse = new JSONObject();
        try {
            jsonResponse.put("command_id", command);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("CSB_VIEW_ID", id);
            jsonObject.put("phone_id", AndroidAppUtils.getDeviceID(ctx));
            jsonResponse.put("data", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonResponse.toString();

    }
    /**
     * Adds SEEK_TO as a JSON number next to the view id; the int is sent as is, in whatever unit
     * the caller uses.
     */
    public static String sendVideoSeekCommand(MultipleViewScreen ctx, int command, int seekTo, String id) {
        JSONObject jsonResponse = new JSONObject();
        try {
            jsonResponse.put("command_id", command);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("CSB_VIEW_ID", id);
            jsonObject.put("SEEK_TO", seekTo);
            jsonObject.put("phone_id", AndroidAppUtils.getDeviceID(ctx));
            jsonResponse.put("data", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonResponse.toString();

    }
    /**
     * The blending flag is sent as a JSON number, so callers pass an int such as 0 or 1 rather
     * than a boolean.
     */
    public static String sendAlphBlendingEnable(MultipleViewScreen ctx, int command, int isAlphaBlending) {
        JSONObject alphaBlendingEnableJsonResponse = new JSONObject();
        try {
            alphaBlendingEnableJsonResponse.put("command_id", command);
            JSONObject alphaBlendingEnableJsObj = new JSONObject();
            alphaBlendingEnableJsObj.put("ALPHA_BLENDING", isAlphaBlending);
            alphaBlendingEnableJsObj.put("phone_id", AndroidAppUtils.getDeviceID(ctx));
            alphaBlendingEnableJsonResponse.put("data", alphaBlendingEnableJsObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alphaBlendingEnableJsonResponse.toString();

    }

    /**
     * Same shape as sendAlphBlendingEnable; only the data key differs, VIDEO_REPLAY instead of
     * ALPHA_BLENDING.
     */
    public static String sendAutoReplayEnable(MultipleViewScreen ctx, int command, int isVideoReplay) {
        JSONObject alphaBlendingEnableJsonResponse = new JSONObject();
        try {
            alphaBlendingEnableJsonResponse.put("command_id", command);
            JSONObject alphaBlendingEnableJsObj = new JSONObject();
            alphaBlendingEnableJsObj.put("VIDEO_REPLAY", isVideoReplay);
            alphaBlendingEnableJsObj.put("phone_id", AndroidAppUtils.getDeviceID(ctx));
            alphaBlendingEnableJsonResponse.put("data", alphaBlendingEnableJsObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alphaBlendingEnableJsonResponse.toString();

    }

    /**
     * Builds fixed-id 123 with the box name and admin password, tagged with the box id held in
     * GlobalConstants.
     */
    public static String sendAdminCredentialDetails(Activity activity, String csbName, String adminPassword) {
        JSONObject credentialJsonResponse = new JSONObject();
        try {
            credentialJsonResponse.put("command_id", 123);
            JSONObject credentialJsonObject = new JSONObject();
            // Reads the shared GlobalConstants.CSB_ID at call time, so it must already hold the
            // target box's id; getAdminCredentialDetails and getGuestCredentialDetails read it the
            // same way.
            credentialJsonObject.put("csb_id", GlobalConstants.CSB_ID);
            credentialJsonObject.put("phone_id", AndroidAppUtils.getDeviceID(activity));

            credentialJsonObject.put("csb_name", csbName);
            credentialJsonObject.put("admin_password", adminPassword);
            credentialJsonResponse.put("data", credentialJsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return credentialJsonResponse.toString();
    }

    /**
     * Builds fixed-id 119 with only the guest password and phone_id; unlike the credential
     * getters, it sends no csb_id.
     */
    public static String sendGuestPasswordDetails(Activity activity, String guestPassword) {
        JSONObject guestJsonResponse = new JSONObject();
        try {
            guestJsonResponse.put("command_id", 119);
            JSONObject guestJsonObject = new JSONObject();
            guestJsonObject.put("guest_password", guestPassword);
            guestJsonObject.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            guestJsonResponse.put("data", guestJsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return guestJsonResponse.toString();

    }

    /**
     * Builds fixed-id 189. Arguments come as width, margin, topMargin: width goes to PLAYER_WIDTH
     * and margin to LEFT_MARGIN, so callers must pass the left margin second.
     */
    public static String sendImageResizeCommand(MultipleViewScreen ctx, int width, int margin, int topMargin) {
        JSONObject imageResizeJsonResponse = new JSONObject();
        try {
            imageResizeJsonResponse.put("command_id", 189);
            JSONObject imageResizeJsonObject = new JSONObject();
            imageResizeJsonObject.put("PLAYER_WIDTH", width);
            imageResizeJsonObject.put("TOP_MARGIN", topMargin);
            imageResizeJsonObject.put("LEFT_MARGIN", margin);
            imageResizeJsonObject.put("phone_id", AndroidAppUtils.getDeviceID(ctx));
            imageResizeJsonResponse.put("data", imageResizeJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return imageResizeJsonResponse.toString();

    }

    /**
     * Same payload as sendGuestrequestCommand, but the password goes under admin_password;
     * DEVICE_NAME again comes from getDeviceName.
     */
    public static String sendAdminrequestCommand(Activity activity, int command, String password) {
        JSONObject adminRequestCommand = new JSONObject();
        try {
            adminRequestCommand.put("command_id", command);
            JSONObject dataJsonObject = new JSONObject();
            dataJsonObject.put("admin_password", password);
            dataJsonObject.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            dataJsonObject.put("DEVICE_NAME", AndroidAppUtils.getDeviceName());
            adminRequestCommand.put("data", dataJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return adminRequestCommand.toString();
    }

    /**
     * Builds fixed-id 202 with a type string and a count written as a JSON number; neither is
     * checked here.
     */
    public static String notificationDetails(Activity activity, String notificationType, int notificationCount) {
        JSONObject credentialJsonResponse = new JSONObject();
        try {
            credentialJsonResponse.put("command_id", 202);
            JSONObject credentialJsonObject = new JSONObject();
            credentialJsonObject.put("NOTIFICATION_TYPE", notificationType);
            credentialJsonObject.put("NOTIFICATION_COUNT", notificationCount);
            credentialJsonObject.put("phone_id", AndroidAppUtils.getDeviceID(activity));

            credentialJsonResponse.put("data", credentialJsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return credentialJsonResponse.toString();

    }

    /**
     * Builds fixed-id 121 with csb_id from GlobalConstants and phone_id; it differs from
     * getGuestCredentialDetails only in its id, 117.
     */
    public static String getAdminCredentialDetails(Activity activity) {
        JSONObject jsonResponse = new JSONObject();
        try {
            jsonResponse.put("command_id", 121);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("csb_id", GlobalConstants.CSB_ID);
            jsonObject.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            jsonResponse.put("data", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonResponse.toString();

    }

    /**
     * Same payload as getAdminCredentialDetails under fixed id 117.
     */
    public static String getGuestCredentialDetails(Activity activity) {
        JSONObject jsonResponse = new JSONObject();
        try {
            jsonResponse.put("command_id", 117);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("csb_id", GlobalConstants.CSB_ID);
            jsonObject.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            jsonResponse.put("data", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonResponse.toString();

    }

    /**
     * Builds fixed-id 165 with phone_id and the fixed "Android" platform tag, the same data as
     * stopMirroringCommand.
     */
    public static String startIotCommand(Activity activity) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("command_id", 165);
            JSONObject mirroringJsonObject = new JSONObject();
            mirroringJsonObject.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            mirroringJsonObject.put("PLATFORM", "Android");
            jsonObject.put("data", mirroringJsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Takes the home screen activity rather than a plain Activity, but builds the same payload as
     * sendInfoCommand under id 185.
     */
    public static String getInfoCommand(HomeNavigationDrawerActivity activity, int isVisible) {
        JSONObject getJsonResponse = new JSONObject();
        try {
            getJsonResponse.put("command_id", 185);
            JSONObject getJsonObject = new JSONObject();
            getJsonObject.put("IS_NW_INFO_VISIBLE", isVisible);
            getJsonObject.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            getJsonResponse.put("data", getJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getJsonResponse.toString();

    }

    /**
     * Builds fixed-id 208; t is sent as USER_SESSION_NAME and the int type as is_admin, a JSON
     * number, so callers encode the role as an int.
     */
    public static String sendUsernameCommand(Activity activity, String t, int type) {
        JSONObject usernameJsonResponse = new JSONObject();
        try {
            usernameJsonResponse.put("command_id", 208);


            JSONObject usernameJsonObject = new JSONObject();
            usernameJsonObject.put("USER_SESSION_NAME", t);
            usernameJsonObject.put("is_admin", type);
            usernameJsonObject.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            usernameJsonResponse.put("data", usernameJsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return usernameJsonResponse.toString();

    }

    /**
     * The sessionID argument goes under SESSION_NAME and the password under SESSION_PASSWORD, both
     * as given strings.
     */
    public static String sendStartModeratorModeCommand(Activity activity, int command, String sessionID, String password) {
        JSONObject guestRequestCommand = new JSONObject();
        try {
            guestRequestCommand.put("command_id", command);
            JSONObject dataJsonObject = new JSONObject();
            dataJsonObject.put("SESSION_NAME", sessionID);
            dataJsonObject.put("SESSION_PASSWORD", password);
            dataJsonObject.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            guestRequestCommand.put("data", dataJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return guestRequestCommand.toString();
    }

    /**
     * Builds fixed-id 218 with only phone_id; getUserContentCommand has the same shape under id
     * 212.
     */
    public static String getUserListCommand(Activity activity) {
        JSONObject getUserListJsonResponse = new JSONObject();
        try {
            getUserListJsonResponse.put("command_id", 218);


            JSONObject getUserListJsonObject = new JSONObject();
            getUserListJsonObject.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            getUserListJsonResponse.put("data", getUserListJsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getUserListJsonResponse.toString();

    }

    /**
     * Same minimal payload as getUserListCommand, with fixed id 212.
     */
    public static String getUserContentCommand(Activity activity) {
        JSONObject getUserRequestCommandResponse = new JSONObject();
        try {
            getUserRequestCommandResponse.put("command_id", 212);

            JSONObject getUserRequestJsonObject = new JSONObject();
            getUserRequestJsonObject.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            getUserRequestCommandResponse.put("data", getUserRequestJsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getUserRequestCommandResponse.toString();

    }

    /**
     * Output is identical to sendGeneralCommand for the same command value.
     */
    public static String getModeratorStatusModeratorModeCommand(Activity activity, int command) {
        JSONObject jsonResponse = new JSONObject();
        try {
            jsonResponse.put("command_id", command);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            jsonResponse.put("data", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonResponse.toString();

    }

    /**
     * Output is identical to sendGeneralCommand for the same command value.
     */
    public static String sendDisconnectCommand(Activity activity, int command) {
        JSONObject jsonResponse = new JSONObject();
        try {
            jsonResponse.put("command_id", command);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            jsonResponse.put("data", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonResponse.toString();

    }

    /**
     * Output is identical to sendGeneralCommand for the same command value.
     */
    public static String sendStopModSessionCommand(Activity activity, int command) {
        JSONObject jsonResponse = new JSONObject();
        try {
            jsonResponse.put("command_id", command);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            jsonResponse.put("data", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonResponse.toString();

    }

    /**
     * Parameters are ordered (requestID, command), the same as sendcatedMediaCommand but the
     * reverse of sendCancelPendingreqCommand; both are ints, so a swapped call compiles and sends
     * the values under the wrong keys.
     */
    public static String sendDenyCastingMedia(Activity activity, int requestID, int command) {
        JSONObject jsonResponse = new JSONObject();
        try {
            jsonResponse.put("command_id", command);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("request_id", requestID);
            jsonObject.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            jsonResponse.put("data", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonResponse.toString();

    }

    /**
     * Same payload as sendDenyCastingMedia, with request_id and phone_id; only the command value
     * passed in differs.
     */
    public static String sendcatedMediaCommand(Activity activity, int requestID, int command) {
        JSONObject approvedJsonResponse = new JSONObject();
        try {
            approvedJsonResponse.put("command_id", command);

            JSONObject approvedJsonObject = new JSONObject();
            approvedJsonObject.put("request_id", requestID);
            approvedJsonObject.put("phone_id", AndroidAppUtils.getDeviceID(activity));

            approvedJsonResponse.put("data", approvedJsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return approvedJsonResponse.toString();

    }

    /**
     * Output is identical to sendGeneralCommand for the same command value.
     */
    public static String getMirrorStatus(Activity activity, int command) {
        JSONObject jsonResponse = new JSONObject();
        try {
            jsonResponse.put("command_id", command);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            jsonResponse.put("data", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonResponse.toString();

    }

    /**
     * Here the command comes before requestID, the reverse of the two request builders above;
     * check argument order when switching between them.
     */
    public static String sendCancelPendingreqCommand(Activity activity, int command, int requestID) {
        JSONObject jsonResponse = new JSONObject();
        try {
            jsonResponse.put("command_id", command);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("request_id", requestID);
            jsonObject.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            jsonResponse.put("data", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonResponse.toString();

    }

    /**
     * Builds fixed-id 232 with two int flags, FOR_HDMI_SWITCH and R_LIST_TYPE, sent as JSON
     * numbers with no range check.
     */
    public static String sendgetViewDetailsCommand(Activity activity,int isForHDMIswtich, int rListType) {
        JSONObject getViewDetailsJsonResponse = new JSONObject();
        try {
            getViewDetailsJsonResponse.put("command_id", 232);

            JSONObject getViewDetailsJsonObj = new JSONObject();
            getViewDetailsJsonObj.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            getViewDetailsJsonObj.put("FOR_HDMI_SWITCH", isForHDMIswtich);
            getViewDetailsJsonObj.put("R_LIST_TYPE", rListType);
            getViewDetailsJsonResponse.put("data", getViewDetailsJsonObj);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getViewDetailsJsonResponse.toString();

    }

    /**
     * The command id arrives as a String, so it is written as JSON text: passing "5" yields
     * "command_id":"5", while sendMutePrimary with int 5 yields "command_id":5.
     */
    public static String sendMuteAllCommand(Activity activity, String command, String action) {
        JSONObject closeViewJsonResponse = new JSONObject();
        try {
            closeViewJsonResponse.put("command_id", command);

            JSONObject configJsonObject = new JSONObject();

            configJsonObject.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            configJsonObject.put("ACTION", action);
            closeViewJsonResponse.put("data", configJsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return closeViewJsonResponse.toString();

    }
    /**
     * The selected port is sent as a JSON number under HDMI_PORT; which port numbers are valid is
     * up to the caller.
     */
    public static String sendHDMISelectionCommand(Activity activity, int command, int select) {
        JSONObject hdmiInputJsonResponse = new JSONObject();
        try {
            hdmiInputJsonResponse.put("command_id", command);
            JSONObject hdmiInputJsonObj = new JSONObject();
            hdmiInputJsonObj.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            hdmiInputJsonObj.put("HDMI_PORT", select);
            hdmiInputJsonResponse.put("data", hdmiInputJsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hdmiInputJsonResponse.toString();

    }

    /**
     * The selection is sent as a string under INTERNET_CONFIG; a null type drops the key.
     */
    public static String generateInternetSelectionCommand(Activity activity, int command, String type) {
        JSONObject internetConfigJsonResponse = new JSONObject();
        try {
            internetConfigJsonResponse.put("command_id", command);
            JSONObject internetConfigJsonObj = new JSONObject();
            internetConfigJsonObj.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            internetConfigJsonObj.put("INTERNET_CONFIG", type);
            internetConfigJsonResponse.put("data", internetConfigJsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return internetConfigJsonResponse.toString();

    }

    /**
     * The channel goes under AP_CHANNEL as a JSON number, the same key
     * sendSSIDPasswordChangeRequest uses.
     */
    public static String sendChannelSelectionCommand(Activity activity, int command, int select) {
        JSONObject channeltJsonResponse = new JSONObject();
        try {
            channeltJsonResponse.put("command_id", command);
            JSONObject channeltJsonObj = new JSONObject();
            channeltJsonObj.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            channeltJsonObj.put("AP_CHANNEL", select);
            channeltJsonResponse.put("data", channeltJsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return channeltJsonResponse.toString();

    }

    /**
     * Same keys as sendMuteAllCommand but takes the command as an int, so the id is serialised as
     * a number.
     */
    public static String sendMutePrimary(MultipleViewScreen ctx,int command, String action) {
        JSONObject closeViewJsonResponse = new JSONObject();
        try {
            closeViewJsonResponse.put("command_id", command);

            JSONObject configJsonObject = new JSONObject();

            configJsonObject.put("phone_id", AndroidAppUtils.getDeviceID(ctx));
            configJsonObject.put("ACTION", action);
            closeViewJsonResponse.put("data", configJsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return closeViewJsonResponse.toString();

    }

    /**
     * Reuses the ip_address, gateway, DNS1 and advanced_options keys from checkNetworkStatus and
     * adds subnet_mask plus two int flags for applying or resetting the Ethernet settings.
     */
    public static String sendEthernetCommandCommand(Activity activity, int command, String str_ipaddress, String str_gateway, String str_dns, String str_subnetmask, int adv_mode, int is_ethernet_config, int reset_ethernet_config) {
        JSONObject ethernetConfigJsonResponse = new JSONObject();
        try {
            ethernetConfigJsonResponse.put("command_id", command);


            JSONObject ethernetConfigJsonObject = new JSONObject();
            ethernetConfigJsonObject.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            ethernetConfigJsonObject.put("ip_address", str_ipaddress);
            ethernetConfigJsonObject.put("gateway", str_gateway);
            ethernetConfigJsonObject.put("DNS1", str_dns);
            ethernetConfigJsonObject.put("subnet_mask", str_subnetmask);
            ethernetConfigJsonObject.put("advanced_options", adv_mode);
            ethernetConfigJsonObject.put("is_ethernet_config", is_ethernet_config);
            ethernetConfigJsonObject.put("reset_ethernet_config", reset_ethernet_config);

            ethernetConfigJsonResponse.put("data", ethernetConfigJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ethernetConfigJsonResponse.toString();

    }

    /**
     * The command id is a String here too, so it is written as JSON text; the int view id goes
     * under HDMI_VIEW_TO_CASTED_VIEW as a number.
     */
    public static String sendSwitchViewsCommand(Activity activity, String command, String id, int HDMItoCastViewID) {
        JSONObject switchviewJsonResponse = new JSONObject();
        try {
            switchviewJsonResponse.put("command_id", command);

            JSONObject switchViewJsonObject = new JSONObject();
            switchViewJsonObject.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            switchViewJsonObject.put("CSB_VIEW_ID", id);
            switchViewJsonObject.put("HDMI_VIEW_TO_CASTED_VIEW", HDMItoCastViewID);

            switchviewJsonResponse.put("data", switchViewJsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return switchviewJsonResponse.toString();

    }

    /**
     * Sends the password string and an int enable flag together in one message under a
     * caller-chosen id.
     */
    public static String setIpConnectPassCommand(Activity activity, int command, String password, int is_enable) {
        JSONObject controlviaIpJsonResponse = new JSONObject();
        try {
            controlviaIpJsonResponse.put("command_id", command);
            JSONObject controlviaIpJsonObj = new JSONObject();
            controlviaIpJsonObj.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            controlviaIpJsonObj.put("IP_Control_Password", password);
            controlviaIpJsonObj.put("IS_ENABLE_IP_CONTROL", is_enable);
            controlviaIpJsonResponse.put("data", controlviaIpJsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return controlviaIpJsonResponse.toString();

    }

    /**
     * Combines the channel under AP_CHANNEL, an int change flag and the new password in one
     * message.
     */
    public static String sendSSIDPasswordChangeRequest(Activity activity, int command, int select, int isPassChanged, String passwordText) {
        JSONObject SSIDjsonResponse = new JSONObject();
        try {
            SSIDjsonResponse.put("command_id", command);
            JSONObject adminRequestJsonObject = new JSONObject();
            adminRequestJsonObject.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            adminRequestJsonObject.put("AP_CHANNEL", select);
            adminRequestJsonObject.put("IS_PASS_CHANGE", isPassChanged);
            adminRequestJsonObject.put("AP_PASSWORD", passwordText);
            SSIDjsonResponse.put("data", adminRequestJsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return SSIDjsonResponse.toString();

    }

    /**
     * Only feedback and phone_id vary between calls; username and the email field are always empty
     * strings, the platform is a fixed literal, and the version is fixed text here rather than
     * read from the build.
     */
    public static String sendCommandTOReportBug(Activity activity, int command, String feedback) {
        JSONObject feedbackJsonResponse = new JSONObject();
        try {
            feedbackJsonResponse.put("command_id", command);


            JSONObject feedbackJsonObject = new JSONObject();
            feedbackJsonObject.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            feedbackJsonObject.put("feedback", feedback);
            feedbackJsonObject.put("username", "");
            feedbackJsonObject.put("platform", "ANDROID");
            feedbackJsonObject.put("remote_application_version", "2.270.387");
            feedbackJsonObject.put("emai_id", "");
            feedbackJsonResponse.put("data", feedbackJsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return feedbackJsonResponse.toString();

    }

    /**
     * Takes the SSID and security type from the model and every other value from the arguments. A
     * null model throws a NullPointerException at the first getter; only JSONException is caught,
     * so that propagates to the caller.
     */
    public static String sendCommandForEnterpriseNetworkConn(Activity activity, int command, CSBNwModel model, String ipAddressSwitch, String gateway, String dnsString, int advancedMode, String epa, String pha, String caCert, String identity, String anonymous, String str_passwrd) {
        JSONObject switchviewJsonResponse = new JSONObject();
        try {
            switchviewJsonResponse.put("command_id", command);


            JSONObject switchViewJsonObject = new JSONObject();
            switchViewJsonObject.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            // The getters are called while the message is being filled, so the model must already
            // be fully set when this method runs.
            switchViewJsonObject.put("wifi_name", model.getCsbNwSSID());
            switchViewJsonObject.put("ip_address", ipAddressSwitch);
            switchViewJsonObject.put("gateway", gateway);
            switchViewJsonObject.put("DNS1", dnsString);
            switchViewJsonObject.put("advanced_options", advancedMode);
            switchViewJsonObject.put("wifi_password", str_passwrd);
            switchViewJsonObject.put("wifi_security", model.getCsbNwType());
            switchViewJsonObject.put("epa_method", epa);
            switchViewJsonObject.put("phase_2_auth", pha);
            switchViewJsonObject.put("ca_cert", caCert);
            switchViewJsonObject.put("identity", identity);
            switchViewJsonObject.put("anonymous_identity", anonymous);


            switchviewJsonResponse.put("data", switchViewJsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return switchviewJsonResponse.toString();

    }

    /**
     * Sends the AirPlay toggle as an int flag under is_enable_airplay; any exception is caught,
     * and the text built so far is returned.
     */
    public static String sendCommandToChangeAirplaySettings(Activity activity, int command, int isEnable) {
        JSONObject changeSettingJsonResponse = new JSONObject();
        try {
            changeSettingJsonResponse.put("command_id", command);
            JSONObject changeSettingJsonObject = new JSONObject();
            changeSettingJsonObject.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            changeSettingJsonObject.put("is_enable_airplay", isEnable);
            changeSettingJsonResponse.put("data", changeSettingJsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return changeSettingJsonResponse.toString();

    }

    /**
     * Output is identical to sendGeneralCommand for the same command value.
     */
    public static String sendCommandToGetAirplayStatus(Activity activity, int command) {
        JSONObject getSettingJsonResponse = new JSONObject();
        try {
            getSettingJsonResponse.put("command_id", command);
            JSONObject getSettingJsonObject = new JSONObject();
            getSettingJsonObject.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            getSettingJsonResponse.put("data", getSettingJsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getSettingJsonResponse.toString();

    }

    /**
     * Same pattern as sendCommandToChangeAirplaySettings, with the flag under
     * enable_info_bar_settings.
     */
    public static String sendCommandToChangeInfoBarSettings(Activity activity, int command, int isEnable) {
        JSONObject changeSettingJsonResponse = new JSONObject();
        try {
            changeSettingJsonResponse.put("command_id", command);
            JSONObject changeSettingJsonObject = new JSONObject();
            changeSettingJsonObject.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            changeSettingJsonObject.put("enable_info_bar_settings", isEnable);
            changeSettingJsonResponse.put("data", changeSettingJsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return changeSettingJsonResponse.toString();

    }

    /**
     * Output is identical to sendGeneralCommand for the same command value.
     */
    public static String sendCommandToGetInfoBarStatus(Activity activity, int command) {
        JSONObject getSettingJsonResponse = new JSONObject();
        try {
            getSettingJsonResponse.put("command_id", command);
            JSONObject getSettingJsonObject = new JSONObject();
            getSettingJsonObject.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            getSettingJsonResponse.put("data", getSettingJsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getSettingJsonResponse.toString();

    }

    /**
     * The reboot time is sent as the caller's string, unparsed; two int flags travel with it as
     * JSON numbers.
     */
    public static String sendTILERebootTimeCommand(Activity activity, int command, String dateTime, int isAlaramChanged, int isRebootTile) {
        JSONObject rebootJsonResponse = new JSONObject();
        try {
            rebootJsonResponse.put("command_id", command);
            JSONObject rebootJsonObject = new JSONObject();
            rebootJsonObject.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            rebootJsonObject.put("tile_reboot_time", dateTime);
            rebootJsonObject.put("IS_TODAY_ALARM", isAlaramChanged);
            rebootJsonObject.put("IS_REBOOT_TILE", isRebootTile);
            rebootJsonResponse.put("data", rebootJsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rebootJsonResponse.toString();

    }

    /**
     * Sends the background image URL under background_image_url; a null URL removes the key, and
     * any exception leaves a partial message.
     */
    public static String sendBackgroundCommand(Activity activity, int command, String backurl) {
        JSONObject closeViewJsonResponse = new JSONObject();
        try {
            closeViewJsonResponse.put("command_id", command);

            JSONObject configJsonObject = new JSONObject();

            configJsonObject.put("phone_id", AndroidAppUtils.getDeviceID(activity));
            configJsonObject.put("background_image_url",backurl);
            closeViewJsonResponse.put("data", configJsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return closeViewJsonResponse.toString();

    }

}
