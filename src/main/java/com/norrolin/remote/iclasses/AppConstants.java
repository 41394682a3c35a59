/*
 * Shared table of protocol constants for the remote: numeric command and error identifiers,
 * network port numbers, and the string keys that name fields in messages, intents and stored
 * settings. Every field is implicitly public static final, so a class reads them as AppConstants.X
 * or by implementing the interface. Each field has a literal initialiser, making it a compile-time
 * constant that javac copies into each class using it, so a changed value only takes effect in
 * classes recompiled afterwards. Several names share one value, and some identifiers exist both as
 * int and as String, so sender and receiver must agree on which form is compared.
 */
package com.norrolin.remote.iclasses;

public interface AppConstants {
    /**
     * This is the String "524", while ERROR_KEY_524_no_internet is the int 524. "524".equals(524)
     * is false because the int boxes to an Integer, so one side must be converted with
     * String.valueOf or Integer.parseInt before comparing.
     */
    String ERROR_KEY_524 = "524";
    String GUEST_PASSWORD_DEFAULT = "";
    int ERROR_KEY_531_android_mirror_limit_exceed = 531; // mirror limit exceed
    /**
     * MEDIA_PORTn equals 7760 + n for n from 1 to 8, e.g. MEDIA_PORT3 = 7760 + 3 = 7763.
     */
    int MEDIA_PORT1 = 7761, MEDIA_PORT2 = 7762, MEDIA_PORT3 = 7763, MEDIA_PORT4 = 7764,
            MEDIA_PORT5 = 7765, MEDIA_PORT6 = 7766, MEDIA_PORT7 = 7767, MEDIA_PORT8 = 7768;
    /**
     * THUMBNAIL_PORTn equals 5860 + n for n from 1 to 9, e.g. THUMBNAIL_PORT4 = 5864.
     */
    int THUMBNAIL_PORT1 = 5861, THUMBNAIL_PORT2 = 5862, THUMBNAIL_PORT3 = 5863, THUMBNAIL_PORT4 = 5864,
            THUMBNAIL_PORT5 = 5865, THUMBNAIL_PORT6 = 5866, THUMBNAIL_PORT7 = 5867, THUMBNAIL_PORT8 = 5868,
            THUMBNAIL_PORT9 = 5869, THUMBNAIL_PORT10 = 58610;
    /**
     * KEY248 and COMMAND_ID_248 both hold 248. A switch statement may use only one of them as a
     * case label, because two labels with equal constant values do not compile.
     */
    int KEY_145 = 145, KEY_147 = 147, KEY_149 = 149, KEY_151 = 151, KEY_153 = 153, KEY_155 = 155, KEY_157 = 157,
            KEY_246 = 246, COMMAND_ID_137 = 137,
            MAJOR_VERSION_NUMBER = 2, MINOR_VERSION_NUMBER = 270, MICRO_SVN_NUMBER = 387,
            BUILD_VERSION_NUMBER = 189,
            KEY248 = 248, KEY_252 = 252, KEY_187 = 187,
            COMMAND_ID_232 = 232,
            COMMAND_ID_234 = 234;
    /**
     * These even-numbered ids from 200 to 260 are all distinct, so any of them can label cases of
     * the same int switch.
     */
    int
            COMMAND_ID_200 = 200,
            COMMAND_ID_202 = 202, COMMAND_ID_206 = 206,
            COMMAND_ID_208 = 208,
            COMMAND_ID_212 = 212,
            COMMAND_ID_214 = 214,
            COMMAND_ID_216 = 216,
            COMMAND_ID_218 = 218,
            COMMAND_ID_220 = 220,
            COMMAND_ID_222 = 222,
            COMMAND_ID_224 = 224,
            COMMAND_ID_226_cancel_privious_request = 226,
            COMMAND_ID_230 = 230,
            COMMAND_ID_238 = 238,
            COMMAND_ID_240 = 240,
            COMMAND_ID_242 = 242,
            COMMAND_ID_248 = 248,
            COMMAND_ID_250 = 250,
            COMMAND_ID_254 = 254,
            COMMAND_ID_256 = 256,
            COMMAND_ID_258 = 258,
            COMMAND_ID_260 = 260;

    int CONTENT_TYPE_601 = 601, CONTENT_TYPE_602 = 602, CONTENT_TYPE_603 = 603, CONTENT_TYPE_604 = 604,
            CONTENT_TYPE_605 = 605, CONTENT_TYPE_606 = 606, CONTENT_TYPE_608 = 608;

    /**
     * CSBVIEW_ID, KEY_CSB_VIEW_ID and the later CSB_VIEW_ID all equal "CSB_VIEW_ID", as
     * LEFT_MARGIN equals KEY_LEFT_MARGIN. Such names read and write the same entry of a Map,
     * Bundle or JSON object, so changing one value and not its twin splits a single field into
     * two.
     */
    String TRUE_KEY = "true", YOUTUBE_URL = "youtube_url", DESKTOP = "DESKTOP_SHARING",
            CSBVIEW_ID = "CSB_VIEW_ID", LEFT_MARGIN = "LEFT_MARGIN", TOP_MARGIN = "TOP_MARGIN",
            PLAYER_WIDTH = "PLAYER_WIDTH", KEY_DATA = "data", KEY_COMMAND_ID = "command_id",
            KEY_CSB_VIEW_ID = "CSB_VIEW_ID", Connection_TYPE = "Connection type",
            KEY_ERROR = "key_error";
    /**
     * ERROR_KEY_517 and ERROR_KEY_517_Try_mirror_again are both 517, and ERROR_KEY_503 is 503 like
     * ALREADY_MIRROR_ERRO_KEY_503. A received code of 517 therefore matches both names, and only
     * one of each pair can be a case label in one switch.
     */
    int AP_MODE_ERROR_KEY = 526,
            CHANNEL_SELECTION_ERROR = 525, ERROR_KEY_530 = 530, ERROR_KEY_523 = 523, ERROR_KEY_521 = 521, ERROR_KEY_511 = 511, ERROR_KEY_510 = 510,
            ERROR_KEY_515 = 515, ERROR_KEY_524_no_internet = 524,
            ERROR_KEY_517 = 517, ERROR_KEY_517_Try_mirror_again = 517, ERROR_KEY_503 = 503, ERROR_KEY_501 = 501, ERROR_KEY_504 = 504,
            ERROR_KEY_505 = 505, ERROR_KEY_518 = 518, ERROR_KEY_519 = 519, ERROR_KEY_520 = 520, ERROR_KEY_522 = 522,
            ERROR_KEY_527 = 527, ERROR_KEY_529_Mirror_already_goingOn = 529,
            ERROR_KEY_532_no_internet = 532, ERROR_KEY_533_MODERATOR_HAS_NOT_JOINED_SESSION = 533;
    /**
     * Equal to ERROR_KEY_503, so a test against either name accepts exactly the same code.
     */
    int ALREADY_MIRROR_ERRO_KEY_503 = 503;
    /**
     * PORT_NUMBER is text, so socket APIs taking an int need Integer.parseInt("4640"), which gives
     * 4640. KEY_FULLSCREEN equals FULL_SCREEN, KEY_CAST_LOCAL equals LOCAL, and KEY_CAST_AUDIO
     * equals KEY_AUDIO. VIDEO holds an English phrase rather than a key, so it does not match
     * VIDEO_TYPE or KEY_VIDEO_TYPE.
     */
    String NEXT_PAGE_TOKEN = "nextPageToken", SNIPPET = "snippet", THUMBNAILS = "thumbnails", DESCRIPTION = "description", KEY_ANDROID = "Android",
            VIDEO = "wants to cast a video", LOCAL = "LOCAL", ITEMS = "items", VIDEO_ID = "videoId", PORT_NUMBER = "4640",
            KEY_RESPONSE_OF = "response_of", IS_TODAY_ALARM = "IS_TODAY_ALARM",
            KEY_FULLSCREEN = "FULL_SCREEN", FULL_SCREEN = "FULL_SCREEN", KEY_MUTE = "MUTE",
            KEY_UNMUTE = "UNMUTE", KEY_SET_VOLUME = "SET_VOLUME", KEY_WIFI = "WIFI", KEY_ETHERNET = "ETHERNET",
            KEY_YOUTUBE = "YOUTUBE", KEY_VIDEO_TYPE = "VIDEO_TYPE", KEY_VIDEO_REPLAY = "VIDEO_REPLAY", KEY_REPLAY = "REPLAY",
            KEY_NAME = "NAME", KEY_PLATFORM = "PLATFORM", KEY_PLAY = "PLAY", KEY_CAST_LOCAL = "LOCAL",
            KEY_PAUSE = "PAUSE", KEY_CAST_AUDIO = "AUDIO", KEY_USER_NAME = "USER_NAME", KEY_TOP_MARGIN = "TOP_MARGIN",
            KEY_LEFT_MARGIN = "LEFT_MARGIN", KEY_PLAYER_WIDTH = "PLAYER_WIDTH", KEY_IS_INITIAL_PLAY = "IS_INITIAL_PLAY",
            KEY_URL = "URL", KEY_VOLUME = "VOLUME", KEY_ALPHA_BLENDING = "ALPHA_BLENDING", KEY_IMAGES = "IMAGES",
            KEY_ACTION = "ACTION", KEY_SEEK_TO = "SEEK_TO",
            KEY_AP_PASSWORD = "AP_PASSWORD", KEY_AUDIO = "AUDIO", KEY_IMAGE_HEIGHT = "IMG_HEIGHT",
            KEY_IMG_NAME = "IMG_NAME", KEY_IMG_RESOLUTION = "IMG_RESOLUTION", KEY_IS_PASS_CHANGE = "IS_PASS_CHANGE";
    String DEVICE_NAME = "DEVICE_NAME", firmware_version = "firmware_version";
    /**
     * BUG_DESCRIPTION and feedback both equal "feedback". A JSONObject or Map filled under both
     * keeps only the value put last. PLATFORM equals KEY_ANDROID.
     */
    String PLATFORM = "Android", emai_id = "emai_id", user_name = "username", user_email = "user_email",
            remote_app_version = "remote_application_version", network_info = "network_info", log_file = "log_file",
            feedback = "feedback", BUG_DESCRIPTION = "feedback";
    String SESSION_NAME = "SESSION_NAME", SESSION_PASSWORD = "SESSION_PASSWORD",
            USER_SESSION_NAME = "USER_SESSION_NAME", MODERATOR_PHONE_ID = "MODERATOR_PHONE_ID",
            MODERATOR_SESSION_NAME = "MODERATOR_SESSION_NAME";
    String IP_Control_Password = "IP_Control_Password";
    /**
     * IS_TERMS is a compile-time false, not a stored setting. A branch on it is fixed when the
     * using class is compiled and cannot change at run time.
     */
    boolean IS_TERMS = false;
    String COUNTRY_CODE = "country_code",
            REQUEST_ID = "request_id", timezone = "timezone", location = "location", IS_REBOOT_TILE = "IS_REBOOT_TILE";
    String new_guest_password = "new_guest_password";
    /**
     * is_enable_airplay has the same value as enable_airplay_settings, and tile_reboot_time the
     * same as TILE_REBOOT_TIME, so each pair names one field.
     */
    String is_hidden_nw = "is_hidden_nw", is_enable_airplay = "is_enable_airplay",
            tile_reboot_time = "tile_reboot_time", IS_INITIAL_PLAY = "IS_INITIAL_PLAY";
    /**
     * The numbered entries in this group are Strings. An id read as an int, such as 303, must
     * become "303" through String.valueOf before equals can match it, and == on Strings compares
     * references rather than text.
     */
    String CSB_NAME = "csb_name", CSB_ID = "csb_id",
            Command_ID_303_Response_AIRPLAY_settings_enabled = "303",
            Command_ID_299_Response_Info_Bar_settings_enabled = "299",
            IS_IOT_ON = "IS_IOT_ON",
            POSTPONED_TILE_REBOOT_BROADCAST_314 = "314", COMMAND_ID_308_Response_TILE_REBOOT_Time = "308",
            COMMAND_ID_306_Response_TILE_Time = "306", AP_CHANNEL = "AP_CHANNEL",
            IS_ENABLE_VIEW_SWITCHING = "IS_ENABLE_VIEW_SWITCHING",
            ALL_VIEW_VISIBLE = "ALL_VIEW_VISIBLE",
            CSB_VIEW_1 = "CSB_VIEW_1",
            CSB_VIEW_2 = "CSB_VIEW_2",
            CSB_VIEW_3 = "CSB_VIEW_3",
            CSB_VIEW_4 = "CSB_VIEW_4",
            CSB_VIEW_5 = "CSB_VIEW_5",
            CSB_VIEW_6 = "CSB_VIEW_6",
            remaining_reboot_time = "remaining_reboot_time",
            ENABLE_OR_DISABLE_BASE_VIDEO_SWITCH_COMMAND_ID_285 = "285",
            RESSPONSE_ETHERNET_STATIC_DATA_COMMAND_ID_267 = "267",
            API_STATUS_ETHERNET_CONNECTED_COMMAND_ID_269 = "269";

    String background_image_url = "background_image_url";

    /**
     * All of these are ints in the same numeric space as the COMMAND_ID_ fields, including
     * SET_AS_BACKGROUND, KEY_139_Command_to_fullscreen and KEY_141_reset_full_screen_cmd, which
     * lack the prefix.
     */
    int COMMAND_ID_296 = 296, COMMAND_ID_298_GET_STATUS_INFO_BAR_SETTINGS = 298,
            COMMAND_ID_300_GET_STATUS_INFO_BAR_SETTINGS = 300, COMMAND_ID_302_GET_STATUS_AIRPLAY_SETTINGS = 302,
            COMMAND_ID_304_GET_STATUS_AIRPLAY_SETTINGS = 304, COMMAND_ID_307_SET_TILE_REBOOT_TIME = 307,
            COMMAND_ID_309_GET_TILE_REBOOT_TIME = 309, COMMAND_ID_311_TO_POSTPONED_TILE_REBOOT = 311,
            COMMAND_ID_305_GET_TILE_TIME = 305, SET_AS_BACKGROUND = 315,
            KEY_141_reset_full_screen_cmd = 141,
            COMMAND_ID_292_Check_Mirror_availability = 292,
            COMMAND_ID_262_SET_INTERNET_SELECTION = 262,
            KEY_139_Command_to_fullscreen = 139,
            COMMAND_ID_264_GET_REQUEST_INTERNET_SELECTION = 264,
            GET_STATIC_CONFIG_DATA_COMMAND_ID_266 = 266,
            TO_GET_ETHERNET_CONNECTED_STATUS_COMMAND_ID_268 = 268,
            COMMAND_ID_288_SET_IP_CONTROL_PASS = 288,
            COMMAND_ID_290_GET_IP_CONTROL_STATUS = 290,
            COMMAND_ID_STOP_CAST_282 = 282;

    /**
     * Odd-numbered ids from 101 to 189, all distinct and all int, unlike the String-typed ids in
     * the next group.
     */
    int COMMAND_ID_127 = 127,
            COMMAND_ID_101 = 101,
            COMMAND_ID_103 = 103,
            COMMAND_ID_107 = 107,
            COMMAND_ID_113 = 113,
            COMMAND_ID_183 = 183,
            COMMAND_ID_109 = 109,
            COMMAND_ID_111 = 111,
            COMMAND_ID_115 = 115,
            COMMAND_ID_117 = 117,
            COMMAND_ID_119 = 119,
            COMMAND_ID_121 = 121,
            COMMAND_ID_123 = 123,
            COMMAND_ID_125 = 125,
            COMMAND_ID_131 = 131,
            COMMAND_ID_133 = 133,
            COMMAND_ID_135 = 135,
            COMMAND_ID_159 = 159,
            COMMAND_ID_161 = 161,
            COMMAND_ID_163 = 163,
            COMMAND_ID_165 = 165,
            COMMAND_ID_185 = 185,
            COMMAND_ID_189 = 189;

    /**
     * Every field here is a String. For example, COMMAND_ID_102 is "102" while COMMAND_ID_101 is
     * the int 101, so a switch on a String can use these and a switch on an int the others, but
     * one switch cannot mix both. WIFI_TYPE_SSID through AP_ETHERNET_TYPE_IP are the distinct
     * texts "1" to "7" and must be compared with equals.
     */
    String COMMAND_ID_316_SET_AS_BACKGROUND_RESPONSE = "316",
            COMMAND_ID_132 = "132",
            COMMAND_ID_102 = "102",
            COMMAND_ID_104 = "104",
            COMMAND_ID_108 = "108",
            COMMAND_ID_110 = "110",
            COMMAND_ID_112 = "112",
            COMMAND_ID_114 = "114",
            COMMAND_ID_116 = "116",
            COMMAND_ID_118 = "118",
            COMMAND_ID_120 = "120",
            COMMAND_ID_122 = "122",
            COMMAND_ID_124 = "124",
            COMMAND_ID_126 = "126",
            COMMAND_ID_128 = "128",
            COMMAND_ID_134 = "134",
            COMMAND_ID_136 = "136",
            COMMAND_ID_138_Response_of_close_any_view = "138",
            COMMAND_ID_140 = "140",
            COMMAND_ID_142 = "142",
            COMMAND_ID_144 = "144",
            COMMAND_ID_146 = "146",
            COMMAND_ID_148 = "148",
            COMMAND_ID_150 = "150",
            COMMAND_ID_154 = "154",
            COMMAND_ID_158 = "158",
            COMMAND_ID_160 = "160",
            COMMAND_ID_162 = "162",
            COMMAND_ID_164 = "164",
            COMMAND_ID_166 = "166",
            COMMAND_ID_184 = "184",
            COMMAND_ID_186 = "186",
            COMMAND_ID_188 = "188",
            COMMAND_ID_197 = "197",
            COMMAND_ID_201 = "201",
            COMMAND_ID_207 = "207",
            COMMAND_ID_211 = "211",
            COMMAND_ID_215 = "215",
            COMMAND_ID_219 = "219",
            COMMAND_ID_225 = "225",
            COMMAND_ID_229 = "229",
            COMMAND_ID_231 = "231",
            COMMAND_ID_233 = "233",
            COMMAND_ID_235 = "235",
            COMMAND_ID_236 = "236",
            COMMAND_ID_237 = "237",
            COMMAND_ID_239 = "239",
            COMMAND_ID_241 = "241",
            COMMAND_ID_243 = "243",
            COMMAND_ID_245 = "245",
            COMMAND_ID_247 = "247",
            COMMAND_ID_249 = "249",
            COMMAND_ID_251 = "251",
            COMMAND_ID_253 = "253",
            COMMAND_ID_255 = "255",
            COMMAND_ID_257 = "257",
            COMMAND_ID_261 = "261",
            COMMAND_ID_274 = "274",
            COMMAND_ID_265_GET_RESPONSE_INTERNET_SELECTION = "265",
            COMMAND_ID_293_response_of_IS_MIRROR_AVAILABLE = "293",
            COMMAND_ID_289_Response_IP_Control_enable = "289",
            COMMAND_ID_297 = "297",
            COMMAND_ID_259 = "259",
            COMMAND_ID_223 = "223",
            COMMAND_ID_221 = "221",
            COMMAND_ID_217 = "217",
            COMMAND_ID_213 = "213",
            WIFI_STRENGTH = "wifi_strength",
            WIFI_IP = "ip_address",
            WIFI_ADV_OPTIONS = "advanced_options",
            WIFI_TYPE_IP = "3",
            WIFI_TYPE_NAME = "2",
            WIFI_TYPE_SSID = "1",
            AP_TYPE_NAME = "5",
            AP_TYPE_SSID = "4",
            AP_ETHERNET_TYPE_IP = "7",
            ETHERNET_TYPE_ID = "6",
            WIFI_NAME = "wifi_name",
            CSB_VIEW_ID = "CSB_VIEW_ID",
            WIFI_SUBNETMASK = "subnet_mask",
            WIFI_PASSWORD = "wifi_password",
            WIFI_GATEWAY = "gateway",
            WIFI_DNS1 = "DNS1",
            WIFI_ETHERNET_CONFIG = "is_ethernet_config",
            WIFI_OPEN = "wifi_open",
            IS_ETHERNET_CONNECTED_KEY = "IS_INTERNET_OPTION_AVAILABLE",
            WIFI_RESET_ETHERNET = "reset_ethernet_config";
    /**
     * HIDE_POPUP_BROADCAST_ACTION is used as an intent action. Android matches actions by exact
     * string equality, so sender and receiver must both use this constant.
     */
    String SCAN_RESULT_BASE = "scan_result_base",
            DISCONNECTIO_MSG_BASE = "disconnection_msg",
            HIDE_POPUP_BROADCAST_ACTION = "hide_popup",
            COMMAND_ID_227 = "227",
            IS_AUTHENTICATE = "is_authenticate";
    /**
     * These differ from KEY_WIFI "WIFI" and KEY_ETHERNET "ETHERNET".
     * "Ethernet".equalsIgnoreCase("ETHERNET") is true, but "Wi-Fi".equalsIgnoreCase("WIFI") is
     * false because of the hyphen.
     */
    String ethernet = "Ethernet", WiFi = "Wi-Fi";
    String IS_MUTE = "IS_MUTE", IS_ALL_VIEW_MUTE = "IS_ALL_VIEW_MUTE", IS_NET_AVAIL = "IS_NET_AVAIL";
    /**
     * SOCKET_WS is only the WebSocket scheme prefix, so a host and port must be appended to form a
     * full address. MUTE equals KEY_MUTE, and THUMBNAIL_STRING equals KEY_THUMBNAIL_STRING.
     */
    String MUTE = "MUTE", UNMUTE = "UNMUTE", MUTE_ALL = "MUTE_ALL", UNMUTE_ALL = "UNMUTE_ALL", SEEK_TO = "SEEK_TO",
            SOCKET_WS = "ws://",
            USER_NAME = "USER_NAME", IS_MODERATOR_MODE_ON = "IS_MODERATOR_MODE_ON",
            VIDEO_REPLAY = "VIDEO_REPLAY", FOR_HDMI_SWITCH = "FOR_HDMI_SWITCH", VOLUME = "VOLUME", SCREEN = "Screen",
            IS_ETH0_CONFIG = "IS_ETH0_CONFIG", VIDEO_BITRATE = "VIDEO_BITRATE",
            THUMBNAIL_STRING = "THUMBNAIL_STRING", KEY_THUMBNAIL_STRING = "THUMBNAIL_STRING", IS_ETHERNET_CONNECTED = "IS_ETHERNET_CONNECTED";

    /**
     * NULL is a one-space String, not Java null. NULL.isEmpty() is false while
     * NULL.trim().isEmpty() is true, so a null check or an empty check does not detect it.
     */
    String IMAGE = "wants to cast an image", TITLE = "title", BASE64_IMAGE = "BASE64_IMAGE", ID = "id",
            VIDEO_FORMAT = "VIDEO_FORMAT",
            NULL = " ", IS_MIRROR = "IS_MIRROR_VIEW";
    /**
     * IMG_HEIGHT, IMG_NAME and IMG_RESOLUTION equal KEY_IMAGE_HEIGHT, KEY_IMG_NAME and
     * KEY_IMG_RESOLUTION.
     */
    String IMAGE_URL = "thumb_url", IMG_HEIGHT = "IMG_HEIGHT", IMG_NAME = "IMG_NAME", IMG_RESOLUTION = "IMG_RESOLUTION";
    String MEDIA_COUNT = "MEDIA_COUNT", URL = "url";

    /**
     * MIRROR_KEY "miroor" and MIRROR_KEY_CAPS "MIRROR" differ in letters, not just case, so even
     * equalsIgnoreCase returns false between them. AUDIO_TYPE equals KEY_AUDIO, while AUDIO holds
     * a phrase.
     */
    String VIDEO_TYPE = "VIDEO", AUDIO_TYPE = "AUDIO", VIDEO_TITLE = "video_title",
            AUDIO = "wants to cast an audio", YOUTUBE = "wants to cast a YouTube video", MIRROR_SHARE = "wants to mirror",
            MIRROR_KEY = "miroor", MIRROR_KEY_CAPS = "MIRROR", DESKTOP_SHARE = "wants to share Desktop", CHANNEL_TITLE = "channelTitle";
    String VIDEO_LIST = "VIDEO_LIST";
    String AUDIO_LIST = "AUDIO_LIST";
    String SEL_HDMI_PORT = "SEL_HDMI_PORT";

    String HDMI_PORT = "HDMI_PORT", INTERNET_CONFIG_KEY = "INTERNET_CONFIG",
            HDMI_VIEW = "HDMI_VIEW";

    /**
     * PORT_NUMBER_ETHETRNET is text like PORT_NUMBER, so Integer.parseInt("3560") gives the int
     * 3560.
     */
    String IOT_DEVICE_ID = "IOT_DEVICE_ID", IS_NW_INFO_VISIBLE = "IS_NW_INFO_VISIBLE", CURRENT_DATE = "current_date", ADMIN_EMAIL = "admin_email",
            ADMIN_PASSWORD = "admin_password", is_tile_in_ap_mode = "is_tile_in_ap_mode", mirroring = "mirroring",
            device_id = "", nw_bandwidth = "nw_bandwidth", IS_PARTICIPANT_PASSWORD_BLANK = "IS_PARTICIPANT_PASSWORD_BLANK",
            PORT_NUMBER_ETHETRNET = "3560", PHONE_ID = "phone_id";
    String TILE_VERSION_KEY = "TILE_VERSION";
    int DEFAULT_VOLUME = 10;
    String ACTION = "ACTION";
    String GUEST_PASSWORD = "guest_password", CURRENT_TIME = "current_time";
    String jsoonUrl = "http://203.0.113.18/app/index.php/s3/listObjects";
    /**
     * STOP_MIRROR_BROADCAST_ACTION is an intent action string. A receiver registered for it only
     * fires when the sent action matches character for character.
     */
    String STOP_MIRROR_BROADCAST_ACTION = "stopmirroraction";
    /**
     * ENABLE_KEY, NET_ENABLED, MIRROR_ENABLED and ONE are all the int 1, and ENABLE is the String
     * "1". A test written against any of the ints accepts the same value, and the String form
     * needs equals.
     */
    int ENABLE_KEY = 1;
    String MIRROR_URL = "MIRROR_URL";
    /**
     * Used as one folder-name segment, so it holds no path separator.
     */
    String CACHE_BITMAP_FOLDERNAME = "dvdo";
    String IMAGES = "IMAGES";
    /**
     * CSB_NAME_MIN and CSB_NAME_MAX bound a name length of 4 to 15. Whether a length of exactly 4
     * or 15 passes depends on the comparison operator each check uses.
     */
    int CSB_NAME_MIN = 4;
    int CSB_NAME_MAX = 15;
    int NET_ENABLED = 1;
    int MIRROR_ENABLED = 1;
    String R_LIST_TYPE = "R_LIST_TYPE";
    String ENABLE = "1";
    String POSTPONED_TILE_REBOOT_RESPONSE_312 = "312";
    String KEY_WIFI_LIST = "wifi_list";
    /**
     * Same value as tile_reboot_time, so both names address one field.
     */
    String TILE_REBOOT_TIME = "tile_reboot_time";
    /**
     * "user_name" differs from user_name "username" and USER_NAME "USER_NAME". Key lookups are
     * exact and case-sensitive, so these are three separate fields.
     */
    String MOD_USER_NAME_dummy = "user_name";
    String RESULT = "RESULT";
    int ONE = 1;
    /**
     * Same text as is_enable_airplay.
     */
    String enable_airplay_settings = "is_enable_airplay";
    String HDMI_VIEW_TO_CASTED_VIEW = "HDMI_VIEW_TO_CASTED_VIEW";
    String enable_info_bar_settings = "enable_info_bar_settings";
    String position = "position";
    String platform = "platform";
    String tile_device_id = "tile_device_id";
    String tile_app_version = "tile_app_version";
    String is_postponed_enabled = "is_postponed_enabled";
    String TILE_TIME = "tile_time";
    String tile_mac_address = "tile_mac_address";
    String IS_CAPTIVE_PORTAL = "is_captive_portal_nw";
    String IS_ADMIIN = "is_admin";
    String IS_CONFIGURED = "is_configured";
    String IS_ENABLE_IP_CONTROL = "IS_ENABLE_IP_CONTROL";
    String IS_FROM_RECONNECT = "is_from_reconnect";
    String MIRROR_PHONE_ID = "mirror_phone_id";
    String NOTIFICATION_COUNT = "NOTIFICATION_COUNT";
    String NOTIFICATION_TYPE = "NOTIFICATION_TYPE";
    /**
     * "time_zone" differs from timezone "timezone", so data written under one key is not found
     * under the other.
     */
    String TIME_ZONE = "time_zone";
    String TYPE = "type";
    String guest_user_phone_id = "guest_user_phone_id";


}
