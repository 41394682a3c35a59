// Stands in for the CSB box ("tile"): its WebSocket control server (Wi-Fi port 4640, Ethernet
// port 3560) on loopback, speaking the app's protocol {"command_id":N,"data":{...,"phone_id":...}}
// both ways, answering from its own state and pushing the broadcasts the app handles.
package standin.box;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.Closeable;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One box listening on every port given, all ports sharing one state. The state fields are public
 * so a test can preset or check them; while the box runs, read them inside synchronized (box).
 */
public class BoxStandIn {

    /** type_of_content codes of moderator requests. */
    public static final int CONTENT_VIDEO = 601, CONTENT_AUDIO = 602, CONTENT_IMAGE = 603,
            CONTENT_YOUTUBE = 604, CONTENT_MIRROR = 605;
    private static final int SLOTS = 6;
    private static final Pattern WATCH = Pattern.compile("^https?://(www\\.)?youtube\\.com/watch\\?v=([^&]+)");
    private static final Pattern DURATION = Pattern.compile("itemprop=\"duration\" content=\"PT(\\d+)M(\\d+)S\"");

    /** One view on the box's screen, in slot CSB_VIEW_1..CSB_VIEW_6 (6 is the base, HDMI when free). */
    public static class View {
        public String id, phoneId, userName, name, url, thumbnail, videoType;
        public boolean mirror, playing = true, muted, fullScreen;
        /** position and duration in milliseconds, as the app sends and reads them */
        public int volume = 10, width, height, left, top, priority, position, duration;
        public long playSince = System.currentTimeMillis();
        public Fetch fetch, thumbnailFetch;
    }

    /** What the box got when it fetched a URL the app sent. */
    public static class Fetch {
        public String url, fetchedUrl, contentType;
        public int status;
        public long bytes;
        String page = "";

        public String toString() {
            return fetchedUrl + " -> " + status + " " + contentType + " " + bytes + " bytes";
        }
    }

    /** A participant's cast or mirror request waiting for the moderator. */
    public static class Request {
        public int id, type;
        public String phoneId, userName, url, thumbnail;
        public JsonObject cast;
    }

    /** One Wi-Fi network the box sees. */
    public static class Wifi {
        public String name, strength;
        public boolean open;

        public Wifi(String name, String strength, boolean open) {
            this.name = name;
            this.strength = strength;
            this.open = open;
        }
    }

    private final String firstName;
    private final boolean firstConfigured;
    private final int[] ports;
    private final List<Server> servers = new ArrayList<>();
    private final Map<WebSocket, String> phones = Collections.synchronizedMap(new LinkedHashMap<WebSocket, String>());

    // identity and setup
    public String name, csbId, adminEmail, adminPassword, guestPassword, timeZone;
    public boolean configured;
    /** phone id -> "admin" or "guest", for the phones logged in. */
    public Map<String, String> roles = new HashMap<>();
    /** Guests logged out by a guest password change: they get key_error 505 until they log in. */
    public Set<String> revoked = new HashSet<>();
    // network
    public List<Wifi> wifiList = new ArrayList<>();
    public String network, wifiPassword, networkMode, internetConfig, apPassword;
    public String ethIp, ethGateway, ethDns, ethSubnet;
    public int ethStatic, hdmiPort, apChannel, ipControl;
    public String ipControlPassword;
    public boolean ethernetConnected, internet;
    // settings
    public String rebootTime, feedback;
    public int infoBar, airplay, nwInfoVisible, alphaBlending, videoReplay, primaryMuted, iotOn;
    public boolean rebootPostponed;
    public String background, backgroundOwner;
    public int backgroundWidth, backgroundLeft, backgroundTop;
    // firmware
    public double deviceFirmware, cloudFirmware, downloadedFirmware;
    public int downloading;
    // moderator session
    public String moderator, sessionName, sessionPassword;
    public Map<String, String> users = new LinkedHashMap<>();
    public List<Request> requests = new ArrayList<>();
    public Set<String> mirrorApproved = new HashSet<>();
    public int nextRequestId;
    // what is on screen
    public List<View> views = new ArrayList<>();
    public int viewSwitching;
    // what the box got
    public final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    public final List<Fetch> fetches = Collections.synchronizedList(new ArrayList<Fetch>());
    public final AtomicLong mirrorBytes = new AtomicLong();
    /** phone id -> the box's connection to that phone's mirror stream, while the mirror is shown. */
    public final Map<String, Closeable> mirrorStreams = new HashMap<>();

    public BoxStandIn(String name, String csbId, boolean configured, int... ports) {
        this.firstName = name;
        this.firstConfigured = configured;
        this.csbId = csbId;
        this.ports = ports;
        defaults();
    }

    /** Factory state; also what command 133 (factory reset) returns to, unconfigured. */
    private void defaults() {
        name = firstName;
        configured = firstConfigured;
        adminEmail = "";
        adminPassword = "admin";
        guestPassword = "guest";
        timeZone = "";
        roles.clear();
        revoked.clear();
        wifiList.clear();
        wifiList.add(new Wifi("Office-WiFi", "high", false));
        wifiList.add(new Wifi("Guest-Net", "medium", true));
        wifiList.add(new Wifi("Lab-5G", "low", false));
        network = "";
        wifiPassword = "";
        networkMode = "AP";
        internetConfig = "WIFI";
        apPassword = "standin-ap";
        ethIp = ethGateway = ethDns = ethSubnet = "";
        ethStatic = 0;
        hdmiPort = 1;
        apChannel = 2;
        ipControl = 0;
        ipControlPassword = "";
        ethernetConnected = true;
        internet = true;
        rebootTime = "03:00 AM";
        feedback = "";
        infoBar = 0;
        airplay = 1;
        nwInfoVisible = 0;
        alphaBlending = videoReplay = primaryMuted = iotOn = 0;
        rebootPostponed = false;
        background = backgroundOwner = "";
        deviceFirmware = 1.2;
        cloudFirmware = 1.3;
        downloadedFirmware = 0;
        downloading = 0;
        stopSession();
        nextRequestId = 1;
        for (View v : new ArrayList<>(views)) {
            remove(v);
        }
        viewSwitching = 0;
    }

    /** Starts listening on 127.0.0.1 at each port; returns once all are bound. */
    public void start() throws Exception {
        for (int port : ports) {
            Server server = new Server(port);
            server.setReuseAddr(true);
            server.start();
            servers.add(server);
            server.started.await(5, TimeUnit.SECONDS);
            if (server.failure != null) {
                stop();
                throw server.failure;
            }
        }
    }

    public void stop() throws InterruptedException {
        for (Server server : servers) {
            server.stop(1000);
        }
        servers.clear();
        synchronized (this) {
            for (Closeable c : mirrorStreams.values()) {
                close(c);
            }
            mirrorStreams.clear();
        }
    }

    /** Closes every phone's connection, as when the box drops off the network. */
    public void dropConnections() {
        for (WebSocket c : new ArrayList<>(phones.keySet())) {
            c.close();
        }
    }

    /** Warns every phone that the box reboots in the given minutes (command 314). */
    public synchronized void announceReboot(int minutes) {
        JsonObject d = data("");
        d.addProperty("is_postponed_enabled", rebootPostponed ? 1 : 0);
        d.addProperty("remaining_reboot_time", minutes);
        sendAll(314, d);
    }

    private class Server extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);
        Exception failure;

        Server(int port) {
            super(new InetSocketAddress("127.0.0.1", port));
        }

        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            phones.put(conn, "");
        }

        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            phones.remove(conn);
        }

        public void onMessage(WebSocket conn, String message) {
            try {
                handle(conn, message);
            } catch (RuntimeException e) {
                System.out.println("[box] bad command " + message + ": " + e);
            }
        }

        public void onError(WebSocket conn, Exception ex) {
            System.out.println("[box] " + ex);
            if (conn == null) {
                failure = ex;
                started.countDown();
            }
        }

        public void onStart() {
            started.countDown();
        }
    }

    synchronized void handle(WebSocket conn, String text) {
        log.add(text);
        JsonObject msg = new JsonParser().parse(text).getAsJsonObject();
        int cmd = msg.get("command_id").getAsInt();
        JsonObject in = msg.has("data") ? msg.getAsJsonObject("data") : new JsonObject();
        String phone = str(in, "phone_id");
        phones.put(conn, phone);
        JsonObject d = data(phone);
        if (revoked.contains(phone) && cmd != 101 && cmd != 115 && cmd != 131 && cmd != 254 && cmd != 222) {
            d.addProperty("key_error", 505);
            send(conn, replyId(cmd), d);
            return;
        }
        View v = find(str(in, "CSB_VIEW_ID"));
        switch (cmd) {
            case 101:
                timeZone = str(in, "time_zone");
                send(conn, 102, status(phone));
                pushViewSwitching(conn, phone);
                break;
            case 103:
                if (configured) {
                    d.addProperty("key_error", 501);
                } else {
                    name = str(in, "csb_name");
                    adminEmail = str(in, "admin_email");
                    adminPassword = str(in, "admin_password");
                    guestPassword = str(in, "guest_password");
                    timeZone = str(in, "time_zone");
                    configured = true;
                    roles.put(phone, "admin");
                }
                d.addProperty("csb_name", name);
                send(conn, 104, d);
                break;
            case 107:
            case 125:
                JsonObject m = envelope(cmd + 1, d);
                JsonArray list = new JsonArray();
                for (Wifi w : wifiList) {
                    JsonObject o = new JsonObject();
                    o.addProperty("wifi_name", w.name);
                    o.addProperty("wifi_strength", w.strength);
                    o.addProperty("wifi_open", w.open ? "1" : "0");
                    list.add(o);
                }
                m.add("wifi_list", list);
                conn.send(m.toString());
                break;
            case 109:
            case 127:
                network = str(in, "wifi_name");
                wifiPassword = str(in, "wifi_password");
                networkMode = "WIFI";
                if (cmd == 109) {
                    send(conn, 110, d);
                } else {
                    sendAll(128, d);
                }
                break;
            case 111:
            case 200:
                if (cmd == 200 && num(in, "is_ethernet_config") == 0) {
                    if (networkMode.equals("AP")) {
                        d.addProperty("key_error", 515);
                        send(conn, 201, d);
                        break;
                    }
                    networkMode = "AP";
                    network = "";
                } else {
                    boolean reset = num(in, "reset_ethernet_config") == 1;
                    ethIp = reset ? "" : str(in, "ip_address");
                    ethGateway = reset ? "" : str(in, "gateway");
                    ethDns = reset ? "" : str(in, "DNS1");
                    ethSubnet = reset ? "" : str(in, "subnet_mask");
                    ethStatic = reset ? 0 : num(in, "advanced_options");
                    networkMode = "ETHERNET";
                }
                if (cmd == 111) {
                    send(conn, 112, d);
                } else {
                    d.addProperty("IS_ETH0_CONFIG", networkMode.equals("AP") ? 0 : 1);
                    sendAll(201, d);
                }
                break;
            case 115:
            case 131:
                boolean admin = cmd == 131;
                boolean ok = admin ? adminPassword.equals(str(in, "admin_password"))
                        : guestPassword.equals(str(in, "guest_password"));
                if (ok) {
                    roles.put(phone, admin ? "admin" : "guest");
                    revoked.remove(phone);
                }
                JsonObject s = status(phone);
                s.addProperty("is_authenticate", ok ? "1" : "0");
                send(conn, cmd + 1, s);
                pushViewSwitching(conn, phone);
                break;
            case 117:
                d.addProperty("guest_password", guestPassword);
                send(conn, 118, d);
                break;
            case 119:
                if (!configured) {
                    d.addProperty("key_error", 501);
                    send(conn, 120, d);
                    break;
                }
                guestPassword = str(in, "guest_password");
                for (String p : new ArrayList<>(roles.keySet())) {
                    if (roles.get(p).equals("guest") && !p.equals(phone)) {
                        roles.remove(p);
                        revoked.add(p);
                    }
                }
                d.addProperty("new_guest_password", guestPassword);
                sendAll(120, d);
                break;
            case 121:
                d.addProperty("csb_name", name);
                d.addProperty("admin_password", adminPassword);
                send(conn, 122, d);
                break;
            case 123:
                d.addProperty("csb_name", name);
                if (!configured || (in.has("csb_id") && !str(in, "csb_id").equals(csbId))) {
                    d.addProperty("key_error", 501);
                    send(conn, 124, d);
                    break;
                }
                boolean changed = !adminPassword.equals(str(in, "admin_password"));
                name = str(in, "csb_name");
                adminPassword = str(in, "admin_password");
                if (changed) {
                    roles.values().removeIf(r -> r.equals("admin"));
                    roles.put(phone, "admin");
                }
                d.addProperty("csb_name", name);
                d.addProperty("RESULT", changed ? 1 : 0);
                sendAll(124, d);
                break;
            case 133:
                defaults();
                configured = false;
                sendAll(134, d);
                break;
            case 135:
                cast(conn, phone, in, v, d);
                break;
            case 137:
            case 282:
            case 163:
                List<View> closing = new ArrayList<>();
                for (View each : views) {
                    if (cmd == 163 ? each.phoneId.equals(phone) && each.videoType.equals(str(in, "type")) : each == v) {
                        closing.add(each);
                    }
                }
                if (closing.isEmpty()) {
                    d.addProperty("key_error", 511);
                    send(conn, cmd == 163 ? 164 : 138, d);
                    break;
                }
                for (View each : closing) {
                    remove(each);
                }
                send(conn, cmd == 163 ? 164 : 138, views(phone));
                viewsChanged(conn, phone);
                break;
            case 139:
            case 141:
            case 151:
            case 155:
            case 157:
                if (v == null) {
                    d.addProperty("key_error", 511);
                    send(conn, cmd + 1, d);
                    break;
                }
                if (cmd == 155) {
                    v.position = num(in, "SEEK_TO");
                    v.playSince = System.currentTimeMillis();
                } else if (cmd == 139 || cmd == 141) {
                    for (View each : views) {
                        each.fullScreen = cmd == 139 && each == v;
                    }
                    v.priority = topPriority();
                }
                if (cmd == 151) {
                    d.add("VIEW_DETAILS", viewJson(v));
                    send(conn, 152, d);
                } else if (cmd == 157 || cmd == 155) {
                    d.addProperty("CSB_VIEW_ID", v.id);
                    d.addProperty("SEEK_TO", position(v));
                    d.addProperty("DURATION", v.duration);
                    send(conn, cmd + 1, d);
                } else {
                    send(conn, cmd + 1, views(phone));
                }
                if (cmd != 151 && cmd != 157) {
                    viewsChanged(conn, phone);
                }
                break;
            case 145:
                alphaBlending = num(in, "ALPHA_BLENDING");
                d.addProperty("ALPHA_BLENDING", alphaBlending);
                send(conn, 146, d);
                break;
            case 147:
                d.addProperty("ALPHA_BLENDING", alphaBlending);
                d.addProperty("VIDEO_REPLAY", videoReplay);
                send(conn, 148, d);
                break;
            case 149:
                send(conn, 150, views(phone));
                break;
            case 153:
                videoReplay = num(in, "VIDEO_REPLAY");
                d.addProperty("VIDEO_REPLAY", videoReplay);
                send(conn, 154, d);
                break;
            case 159:
                startMirror(conn, phone, in, d);
                break;
            case 161:
                View mirror = mirrorOf(phone);
                if (mirror == null) {
                    d.addProperty("key_error", 504);
                    send(conn, 162, d);
                    break;
                }
                remove(mirror);
                mirrorApproved.remove(phone);
                send(conn, 162, d);
                viewsChanged(conn, phone);
                break;
            case 165:
                iotOn = 1;
                d.addProperty("IS_IOT_ON", iotOn);
                send(conn, 166, d);
                break;
            case 183:
            case 185:
                if (cmd == 183) {
                    nwInfoVisible = num(in, "IS_NW_INFO_VISIBLE");
                }
                d.addProperty("IS_NW_INFO_VISIBLE", nwInfoVisible);
                send(conn, cmd + 1, d);
                break;
            case 187:
            case 189:
                if (cmd == 189) {
                    backgroundWidth = num(in, "PLAYER_WIDTH");
                    backgroundLeft = num(in, "LEFT_MARGIN");
                    backgroundTop = num(in, "TOP_MARGIN");
                }
                d.addProperty("CASTED_IMG_URL", background);
                d.addProperty("IS_CASTED_IMG_VISIBLE", background.isEmpty() ? "0" : "1");
                d.addProperty("USER_NAME", users.containsKey(backgroundOwner) ? users.get(backgroundOwner) : backgroundOwner);
                d.addProperty("PLAYER_SIZE", backgroundWidth == 0 ? "FULL_SCREEN" : "NORMAL");
                d.addProperty("PLAYER_WIDTH", backgroundWidth);
                d.addProperty("PLAYER_HEIGHT", backgroundWidth * 9 / 16);
                d.addProperty("LEFT_MARGIN", backgroundLeft);
                d.addProperty("TOP_MARGIN", backgroundTop);
                d.addProperty("PRIORITY", 0);
                send(conn, cmd + 1, d);
                break;
            case 206:
                moderator = phone;
                sessionName = str(in, "SESSION_NAME");
                sessionPassword = str(in, "SESSION_PASSWORD");
                d.addProperty("MODERATOR_PHONE_ID", moderator);
                d.addProperty("MODERATOR_SESSION_NAME", sessionName);
                sendAll(207, d);
                break;
            case 208:
                users.put(phone, str(in, "USER_SESSION_NAME"));
                send(conn, 209, d);
                break;
            case 212:
                send(conn, 213, requestList(phone));
                break;
            case 214:
            case 216:
            case 226:
                decide(conn, phone, cmd, num(in, "request_id"), d);
                break;
            case 218:
                JsonArray names = new JsonArray();
                for (String user : users.values()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("user_name", user);
                    names.add(o);
                }
                d.add("users", names);
                send(conn, 219, d);
                break;
            case 220:
                stopSession();
                sendAll(221, d);
                break;
            case 222:
                users.remove(phone);
                roles.remove(phone);
                send(conn, 223, d);
                break;
            case 224:
                d.addProperty("IS_MODERATOR_MODE_ON", moderator.isEmpty() ? 0 : 1);
                send(conn, 225, d);
                break;
            case 230:
                JsonArray mirrors = new JsonArray();
                for (View each : views) {
                    if (each.mirror) {
                        mirrors.add(each.phoneId);
                    }
                }
                d.add("mirror_phone_id_list", mirrors);
                d.addProperty("IS_IOS_MIRROR", 0);
                send(conn, 231, d);
                break;
            case 232:
                JsonArray casted = new JsonArray();
                for (View each : views) {
                    JsonObject o = viewJson(each);
                    o.addProperty("CONTENT_TYPE", each.mirror ? "MIRROR" : each.videoType);
                    casted.add(o);
                }
                d.add("VIEW_DETAILS", casted);
                send(conn, 233, d);
                break;
            case 234:
                for (View each : new ArrayList<>(views)) {
                    remove(each);
                }
                send(conn, 235, d);
                // every phone gets the empty list, the closer too: its 235 carries none
                viewsChanged(null, phone);
                break;
            case 236:
                String action = str(in, "ACTION");
                for (View each : views) {
                    if (action.equals("RESET_ALL")) {
                        place(each, slotOf(each));
                    } else {
                        each.muted = action.equals("MUTE_ALL");
                    }
                }
                d.addProperty("IS_ALL_VIEW_MUTE", allMuted() ? 1 : 0);
                send(conn, 237, d);
                // the asker's tiles follow too
                viewsChanged(null, phone);
                break;
            case 238:
                if (!internet) {
                    d.addProperty("key_error", 524);
                } else {
                    d.addProperty("CLOUD_FV", cloudFirmware);
                    d.addProperty("DEVICE_FV", deviceFirmware);
                    d.addProperty("DOWNLOADED_FV", downloadedFirmware);
                    d.addProperty("IS_DOWNLOADING_FV", downloading);
                    d.addProperty("FV_SERVER", cloudFirmware > deviceFirmware ? "1" : "0");
                    d.addProperty("FV_DESCRIPTION", "Firmware V" + cloudFirmware);
                }
                send(conn, 239, d);
                break;
            case 240:
                if (downloadedFirmware > deviceFirmware) {
                    deviceFirmware = downloadedFirmware;
                    downloadedFirmware = 0;
                }
                sendAll(241, d);
                break;
            case 242:
                if (!internet || cloudFirmware <= deviceFirmware) {
                    d.addProperty("key_error", 521);
                    send(conn, 243, d);
                    break;
                }
                downloading = 1;
                send(conn, 243, d);
                new Thread(() -> finishDownload(phone)).start();
                break;
            case 246:
            case 252:
                if (cmd == 246) {
                    primaryMuted = str(in, "ACTION").equals("MUTE") ? 1 : 0;
                }
                d.addProperty("IS_MUTE", primaryMuted);
                send(conn, cmd + 1, d);
                break;
            case 248:
                hdmiPort = num(in, "HDMI_PORT");
                send(conn, 249, d);
                break;
            case 250:
                d.addProperty("SEL_HDMI_PORT", hdmiPort);
                send(conn, 251, d);
                break;
            case 254:
                send(conn, 255, d);
                break;
            case 256:
                d.addProperty("IS_NET_AVAIL", internet ? 1 : 0);
                send(conn, 257, d);
                break;
            case 258:
            case 260:
                int channel = cmd == 258 ? num(in, "AP_CHANNEL") : apChannel;
                if (!networkMode.equals("AP")) {
                    d.addProperty("key_error", 526);
                } else if (channel != 2 && channel != 5) {
                    d.addProperty("key_error", 525);
                } else {
                    apChannel = channel;
                    boolean passChange = cmd == 258 && num(in, "IS_PASS_CHANGE") == 1;
                    if (passChange) {
                        apPassword = str(in, "AP_PASSWORD");
                    }
                    d.addProperty("AP_CHANNEL", apChannel);
                    if (cmd == 258) {
                        d.addProperty("AP_PASSWORD", passChange ? 1 : 0);
                    }
                }
                send(conn, cmd + 1, d);
                break;
            case 262:
            case 264:
                if (cmd == 262) {
                    internetConfig = str(in, "INTERNET_CONFIG");
                } else {
                    d.addProperty("IS_INTERNET_OPTION_AVAILABLE", ethernetConnected ? 1 : 0);
                }
                d.addProperty("INTERNET_CONFIG", internetConfig);
                send(conn, cmd + 1, d);
                break;
            case 266:
                d.addProperty("ip_address", ethIp);
                d.addProperty("gateway", ethGateway);
                d.addProperty("DNS1", ethDns);
                d.addProperty("subnet_mask", ethSubnet);
                d.addProperty("IS_STATIC_ETHERNET", ethStatic);
                send(conn, 267, d);
                break;
            case 268:
                d.addProperty("IS_ETHERNET_CONNECTED", ethernetConnected ? 1 : 0);
                send(conn, 269, d);
                break;
            case 274:
                if (v == null) {
                    d.addProperty("key_error", 511);
                    send(conn, 275, d);
                    break;
                }
                switchBase(v, num(in, "HDMI_VIEW_TO_CASTED_VIEW") == 1);
                send(conn, 275, views(phone));
                viewsChanged(null, phone);
                break;
            case 288:
            case 290:
                if (cmd == 288) {
                    ipControlPassword = str(in, "IP_Control_Password");
                    ipControl = num(in, "IS_ENABLE_IP_CONTROL");
                }
                d.addProperty("IS_ENABLE_IP_CONTROL", ipControl);
                send(conn, 289, d);
                break;
            case 292:
                if (mirrorOf(phone) != null) {
                    d.addProperty("key_error", 503);
                } else if (otherMirror(phone) != null) {
                    d.addProperty("key_error", 531);
                } else if (freeSlot() == null) {
                    d.addProperty("key_error", 519);
                } else if (needsApproval(conn, phone, 293, CONTENT_MIRROR, in, d)) {
                    break;
                } else {
                    d.addProperty("nw_bandwidth", networkMode.equals("ETHERNET") ? 1 : 2);
                }
                send(conn, 293, d);
                break;
            case 296:
                feedback = str(in, "feedback");
                send(conn, 297, d);
                break;
            case 298:
            case 300:
                if (cmd == 298) {
                    infoBar = num(in, "enable_info_bar_settings");
                }
                d.addProperty("enable_info_bar_settings", infoBar);
                send(conn, 299, d);
                break;
            case 302:
            case 304:
                if (cmd == 302) {
                    airplay = num(in, "is_enable_airplay");
                }
                d.addProperty("is_enable_airplay", airplay);
                send(conn, 303, d);
                break;
            case 305:
                d.addProperty("tile_time", ZonedDateTime.now(zone()).format(DateTimeFormatter.ofPattern("HH:mm")));
                send(conn, 306, d);
                break;
            case 307:
            case 309:
                if (cmd == 307) {
                    rebootTime = str(in, "tile_reboot_time");
                    rebootPostponed = false;
                }
                d.addProperty("tile_reboot_time", rebootTime);
                send(conn, 308, d);
                break;
            case 311:
                rebootPostponed = true;
                sendAll(312, d);
                break;
            case 315:
                String image = str(in, "background_image_url");
                if (fetch(image).status == 200) {
                    background = image;
                    backgroundOwner = phone;
                } else {
                    // the image could not be had: the background stays
                    d.addProperty("key_error", 511);
                }
                send(conn, 316, d);
                break;
            default:
                System.out.println("[box] no handler for " + cmd + ", plain reply");
                send(conn, replyId(cmd), d);
        }
    }

    /** Command 135: a new cast (URL given), or control of a view (play, pause, volume, size...). */
    private void cast(WebSocket conn, String phone, JsonObject in, View v, JsonObject d) {
        String action = str(in, "ACTION");
        String url = str(in, "URL").trim();
        if (v == null && url.isEmpty()) {
            d.addProperty("key_error", 511);
            send(conn, 136, d);
            return;
        }
        if (v != null && url.isEmpty()) {
            if (action.equals("UPDATE_PLAYER_SIZE")) {
                v.width = Math.max(num(in, "PLAYER_WIDTH"), 1);
                v.height = v.width * 9 / 16;
                v.left = num(in, "LEFT_MARGIN");
                v.top = num(in, "TOP_MARGIN");
                v.fullScreen = false;
                v.priority = topPriority();
            } else if (action.equals("PLAY") || action.equals("PAUSE") || action.equals("REPLAY")) {
                v.position = action.equals("REPLAY") ? 0 : position(v);
                v.playSince = System.currentTimeMillis();
                v.playing = !action.equals("PAUSE");
            } else if (action.equals("MUTE") || action.equals("UNMUTE")) {
                v.muted = action.equals("MUTE");
            } else if (action.equals("SET_VOLUME")) {
                v.volume = num(in, "VOLUME");
            }
            send(conn, 136, views(phone));
            viewsChanged(conn, phone);
            return;
        }
        String type = str(in, "VIDEO_TYPE");
        int content = type.equals("IMAGES") ? CONTENT_IMAGE : type.equals("AUDIO") ? CONTENT_AUDIO
                : type.equals("YOUTUBE") ? CONTENT_YOUTUBE : CONTENT_VIDEO;
        if (v == null && freeSlot() == null) {
            d.addProperty("key_error", content == CONTENT_IMAGE ? 519 : 520);
            send(conn, 136, d);
            return;
        }
        if (needsApproval(conn, phone, 136, content, in, d)) {
            return;
        }
        View view = show(phone, in, v);
        JsonObject id = data(phone);
        id.addProperty("CSB_VIEW_ID", view.id);
        send(conn, 197, id);
        send(conn, 136, views(phone));
        viewsChanged(conn, phone);
    }

    /**
     * In a moderator session a participant's cast or mirror becomes a request for the moderator.
     * Returns true when the command was answered that way (request sent, or an error).
     */
    private boolean needsApproval(WebSocket conn, String phone, int reply, int type, JsonObject in, JsonObject d) {
        if (moderator.isEmpty() || isAdmin(phone) || (type == CONTENT_MIRROR && mirrorApproved.contains(phone))) {
            return false;
        }
        WebSocket moderatorConn = connOf(moderator);
        Request pending = null;
        for (Request r : requests) {
            if (r.phoneId.equals(phone)) {
                pending = r;
            }
        }
        if (moderatorConn == null || pending != null) {
            d.addProperty("key_error", moderatorConn == null ? 533 : 518);
            if (pending != null) {
                d.addProperty("request_id", pending.id);
            }
            send(conn, reply, d);
            return true;
        }
        Request r = new Request();
        r.id = nextRequestId++;
        r.type = type;
        r.phoneId = phone;
        r.userName = users.containsKey(phone) ? users.get(phone) : str(in, "USER_NAME");
        r.url = type == CONTENT_MIRROR ? "" : str(in, "URL");
        r.thumbnail = str(in, "THUMBNAIL_STRING");
        r.cast = in;
        requests.add(r);
        JsonObject n = data(moderator);
        n.addProperty("request_id", r.id);
        n.addProperty("user_name", r.userName);
        n.addProperty("type_of_content", type);
        n.addProperty("guest_user_phone_id", phone);
        send(moderatorConn, 211, n);
        send(conn, 211, n);
        send(moderatorConn, 213, requestList(moderator));
        return true;
    }

    /** Deny (214), allow (216) or cancel (226) a request. */
    private void decide(WebSocket conn, String phone, int cmd, int requestId, JsonObject d) {
        Request r = null;
        for (Request each : requests) {
            if (each.id == requestId) {
                r = each;
            }
        }
        if (r == null) {
            d.addProperty("key_error", 511);
            send(conn, cmd + 1, d);
            return;
        }
        if (cmd == 216) {
            if (r.type == CONTENT_MIRROR ? otherMirror(r.phoneId) != null : freeSlot() == null) {
                d.addProperty("key_error", r.type == CONTENT_MIRROR ? 531 : r.type == CONTENT_IMAGE ? 519 : 520);
                send(conn, 217, d);
                return;
            }
            requests.remove(r);
            JsonObject list = requestList(phone);
            if (r.type == CONTENT_MIRROR) {
                mirrorApproved.add(r.phoneId);
                list.addProperty("mirror_phone_id", r.phoneId);
                sendAll(217, list);
                return;
            }
            View view = show(r.phoneId, r.cast, null);
            sendAll(217, list);
            WebSocket guest = connOf(r.phoneId);
            if (guest != null) {
                JsonObject id = data(r.phoneId);
                id.addProperty("CSB_VIEW_ID", view.id);
                send(guest, 197, id);
            }
            viewsChanged(guest, r.phoneId);
            return;
        }
        requests.remove(r);
        if (cmd == 214) {
            send(conn, 215, requestList(phone));
        } else {
            send(conn, 227, d);
            WebSocket moderatorConn = connOf(moderator);
            if (moderatorConn != null) {
                send(moderatorConn, 213, requestList(moderator));
            }
        }
    }

    /** Command 159: shows the phone's mirror and reads the stream at MIRROR_URL. */
    private void startMirror(WebSocket conn, String phone, JsonObject in, JsonObject d) {
        if (mirrorOf(phone) != null) {
            d.addProperty("key_error", 503);
            d.addProperty("mirror_phone_id", phone);
        } else if (otherMirror(phone) != null) {
            d.addProperty("key_error", 531);
        } else if (freeSlot() == null) {
            d.addProperty("key_error", 519);
        }
        if (d.has("key_error")) {
            send(conn, 160, d);
            return;
        }
        if (needsApproval(conn, phone, 160, CONTENT_MIRROR, in, d)) {
            return;
        }
        View v = new View();
        v.id = "CSB_VIEW_" + freeSlot();
        v.phoneId = phone;
        v.userName = str(in, "USER_NAME");
        v.name = "Mirroring";
        v.url = str(in, "MIRROR_URL");
        v.thumbnail = "";
        v.videoType = "MIRROR";
        v.mirror = true;
        place(v, slotOf(v));
        views.add(v);
        readMirror(phone, v.url);
        d.addProperty("mirror_phone_id", phone);
        send(conn, 160, d);
        viewsChanged(conn, phone);
    }

    private void readMirror(String phone, String url) {
        new Thread(() -> {
            try {
                URI uri = URI.create(url);
                Closeable source;
                InputStream in;
                if ("tcp".equals(uri.getScheme())) {
                    Socket socket = new Socket(uri.getHost(), uri.getPort());
                    source = socket;
                    in = socket.getInputStream();
                } else {
                    in = new URL(url).openStream();
                    source = in;
                }
                synchronized (this) {
                    mirrorStreams.put(phone, source);
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    mirrorBytes.addAndGet(n);
                }
                System.out.println("[box] mirror stream of " + phone + " ended, " + mirrorBytes.get() + " bytes");
            } catch (Exception e) {
                System.out.println("[box] mirror stream " + url + ": " + e);
            }
        }).start();
    }

    /** Puts the cast in the given view, or in a new one; the box fetches what it is to show. */
    private View show(String phone, JsonObject in, View v) {
        if (v == null) {
            v = new View();
            v.id = "CSB_VIEW_" + freeSlot();
            place(v, slotOf(v));
            views.add(v);
        }
        v.phoneId = phone;
        v.userName = users.containsKey(phone) ? users.get(phone) : str(in, "USER_NAME");
        v.name = str(in, "NAME");
        v.url = str(in, "URL");
        v.thumbnail = str(in, "THUMBNAIL_STRING").trim();
        v.videoType = str(in, "VIDEO_TYPE");
        v.volume = num(in, "VOLUME");
        v.position = num(in, "SEEK_TO");
        v.playSince = System.currentTimeMillis();
        v.playing = true;
        v.fetch = fetch(v.url);
        v.thumbnailFetch = v.thumbnail.startsWith("http") ? fetch(v.thumbnail) : null;
        double mbps = 1;
        try {
            mbps = Double.parseDouble(str(in, "VIDEO_BITRATE"));
        } catch (NumberFormatException e) {
            // no bitrate given: 1 Mbps
        }
        Matcher length = DURATION.matcher(v.fetch.page);
        v.duration = v.videoType.equals("IMAGES") ? 0 : length.find()
                ? (Integer.parseInt(length.group(1)) * 60 + Integer.parseInt(length.group(2))) * 1000
                : (int) Math.max(1000, v.fetch.bytes * 8 / (mbps * 1000));
        return v;
    }

    /** Fetches a URL the app sent, a YouTube watch URL from the YouTube stand-in, and keeps the result. */
    private Fetch fetch(String url) {
        Fetch f = new Fetch();
        f.url = url;
        Matcher watch = WATCH.matcher(url);
        f.fetchedUrl = watch.find()
                ? System.getProperty("csb.youtube.www", "https://www.youtube.com") + "/watch?v=" + watch.group(2) : url;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(f.fetchedUrl).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(10000);
            f.status = c.getResponseCode();
            f.contentType = c.getContentType();
            InputStream body = f.status < 400 ? c.getInputStream() : c.getErrorStream();
            byte[] buffer = new byte[8192];
            int n;
            while (body != null && (n = body.read(buffer)) > 0) {
                f.bytes += n;
                if (String.valueOf(f.contentType).startsWith("text/html") && f.page.length() < 100000) {
                    f.page += new String(buffer, 0, n, "UTF-8");
                }
            }
            c.disconnect();
        } catch (Exception e) {
            f.status = -1;
            f.contentType = String.valueOf(e);
        }
        fetches.add(f);
        System.out.println("[box] fetched " + f);
        return f;
    }

    private void finishDownload(String phone) {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            return;
        }
        synchronized (this) {
            downloading = 0;
            downloadedFirmware = cloudFirmware;
            sendAll(245, data(phone));
        }
    }

    /** 274: moves a view into the base slot 6 (HDMI view replaced), or back out of it. */
    private void switchBase(View v, boolean toBase) {
        View base = find("CSB_VIEW_6");
        if (toBase && v != base) {
            if (base != null) {
                base.id = v.id;
                place(base, slotOf(base));
            }
            v.id = "CSB_VIEW_6";
            place(v, 6);
        } else if (!toBase && base != null) {
            views.remove(base);
            Integer slot = freeSlot();
            views.add(base);
            if (slot != null && slot != 6) {
                base.id = "CSB_VIEW_" + slot;
                place(base, slot);
            }
        }
    }

    /** Default place of a slot on the box's 1920x1080 screen; slot 6 is the full-screen base. */
    private void place(View v, int slot) {
        v.fullScreen = false;
        v.width = slot == 6 ? 1920 : 640;
        v.height = slot == 6 ? 1080 : 360;
        v.left = slot == 6 ? 0 : (slot - 1) % 3 * 640;
        v.top = slot == 6 ? 0 : (slot - 1) / 3 * 360;
        v.priority = slot == 6 ? 0 : slot;
    }

    private void remove(View v) {
        views.remove(v);
        if (v.mirror) {
            close(mirrorStreams.remove(v.phoneId));
        }
    }

    private void stopSession() {
        moderator = sessionName = sessionPassword = "";
        users.clear();
        requests.clear();
        mirrorApproved.clear();
    }

    /** Sends the view list to the other phones (150), and 285 when view switching turns on or off. */
    private void viewsChanged(WebSocket conn, String phone) {
        JsonObject all = views(phone);
        for (WebSocket c : connections()) {
            if (c != conn) {
                send(c, 150, all);
            }
        }
        int switching = views.isEmpty() ? 0 : 1;
        if (switching != viewSwitching) {
            viewSwitching = switching;
            JsonObject d = data(phone);
            d.addProperty("IS_ENABLE_VIEW_SWITCHING", viewSwitching);
            sendAll(285, d);
        }
    }

    private void pushViewSwitching(WebSocket conn, String phone) {
        if (roles.containsKey(phone) || phone.equals(moderator)) {
            JsonObject d = data(phone);
            d.addProperty("IS_ENABLE_VIEW_SWITCHING", viewSwitching);
            send(conn, 285, d);
        }
    }

    /** The 102/116/132 answer for a phone; MODERATOR_PHONE_ID only while a moderator session runs. */
    private JsonObject status(String phone) {
        JsonObject d = data(phone);
        d.addProperty("is_configured", configured ? "1" : "0");
        d.addProperty("is_admin", isAdmin(phone) ? "1" : "0");
        d.addProperty("is_authenticate", roles.containsKey(phone) ? "1" : "0");
        d.addProperty("csb_name", name);
        d.addProperty("csb_id", csbId);
        d.addProperty("TILE_VERSION", deviceFirmware);
        if (!moderator.isEmpty()) {
            d.addProperty("MODERATOR_PHONE_ID", moderator);
        }
        d.addProperty("IS_MODERATOR_MODE_ON", moderator.isEmpty() ? 0 : 1);
        d.addProperty("MODERATOR_SESSION_NAME", sessionName);
        d.addProperty("IS_PARTICIPANT_PASSWORD_BLANK", guestPassword.isEmpty() ? 1 : 0);
        d.addProperty("IS_IOT_ON", iotOn);
        return d;
    }

    /** The view list answer (136, 138, 140, 142, 150, 275). */
    private JsonObject views(String phone) {
        JsonObject d = data(phone);
        JsonArray list = new JsonArray();
        int media = 0;
        // in slot order: the app takes an entry's place in the list as its slot
        List<View> bySlot = new ArrayList<>(views);
        bySlot.sort(Comparator.comparing((View each) -> each.id));
        for (View v : bySlot) {
            list.add(viewJson(v));
            if (!v.mirror && !v.videoType.equals("IMAGES")) {
                media++;
            }
        }
        d.addProperty("ALL_VIEW_VISIBLE", views.isEmpty() ? "false" : "true");
        d.add("VIEW_DETAILS", list);
        d.addProperty("IS_ALL_VIEW_MUTE", allMuted() ? 1 : 0);
        d.addProperty("MEDIA_COUNT", media);
        return d;
    }

    private JsonObject viewJson(View v) {
        int position = position(v);
        boolean ended = v.duration > 0 && position >= v.duration;
        JsonObject o = new JsonObject();
        o.addProperty("CSB_VIEW_ID", v.id);
        o.addProperty("USER_PHONE_ID", v.phoneId);
        o.addProperty("USER_NAME", v.userName);
        o.addProperty("NAME", v.name);
        o.addProperty("URL", v.url);
        o.addProperty("THUMBNAIL_STRING", v.thumbnail);
        o.addProperty("VIDEO_TYPE", v.videoType);
        o.addProperty("PLAY_STATE", v.playing && !ended ? "PLAY" : "PAUSE");
        o.addProperty("AUDIO_STATE", v.muted ? "MUTE" : "UNMUTE");
        o.addProperty("VOLUME", String.valueOf(v.volume));
        o.addProperty("PLAYER_SIZE", v.fullScreen || v.id.equals("CSB_VIEW_6") ? "FULL_SCREEN" : "NORMAL");
        o.addProperty("PLAYER_SIZE_VALUE", String.valueOf(position));
        o.addProperty("PLAYER_WIDTH", v.width);
        o.addProperty("PLAYER_HEIGHT", v.height);
        o.addProperty("LEFT_MARGIN", v.left);
        o.addProperty("TOP_MARGIN", v.top);
        o.addProperty("PRIORITY", v.priority);
        o.addProperty("IS_MIRROR_VIEW", v.mirror ? "1" : "0");
        o.addProperty("IS_SEEKING", "0");
        o.addProperty("IS_VIDEO_ENDED", ended ? "1" : "0");
        o.addProperty("IS_DESKTOP_VIEW", 0);
        o.addProperty("IS_HDMI_VIEW", 0);
        return o;
    }

    /** Play position in milliseconds, as the app sends and reads it: where it was set, plus the time played since (looping with auto replay). */
    private int position(View v) {
        int at = v.position + (v.playing ? (int) (System.currentTimeMillis() - v.playSince) : 0);
        if (v.duration <= 0) {
            return at;
        }
        return videoReplay == 1 ? at % v.duration : Math.min(at, v.duration);
    }

    private JsonObject requestList(String phone) {
        JsonObject d = data(phone);
        JsonArray list = new JsonArray();
        for (Request r : requests) {
            JsonObject o = new JsonObject();
            o.addProperty("request_id", r.id);
            o.addProperty("user_name", r.userName);
            o.addProperty("type_of_content", r.type);
            o.addProperty("content_url", r.url);
            o.addProperty("thumbnail_url", r.thumbnail);
            o.addProperty("guest_user_phone_id", r.phoneId);
            list.add(o);
        }
        d.add("request", list);
        return d;
    }

    private boolean isAdmin(String phone) {
        return "admin".equals(roles.get(phone)) || phone.equals(moderator);
    }

    private boolean allMuted() {
        for (View v : views) {
            if (!v.muted) {
                return false;
            }
        }
        return !views.isEmpty();
    }

    private View find(String id) {
        for (View v : views) {
            if (v.id.equals(id.trim())) {
                return v;
            }
        }
        return null;
    }

    private View mirrorOf(String phone) {
        for (View v : views) {
            if (v.mirror && v.phoneId.equals(phone)) {
                return v;
            }
        }
        return null;
    }

    private View otherMirror(String phone) {
        for (View v : views) {
            if (v.mirror && !v.phoneId.equals(phone)) {
                return v;
            }
        }
        return null;
    }

    private Integer freeSlot() {
        for (int slot = 1; slot <= SLOTS; slot++) {
            if (find("CSB_VIEW_" + slot) == null) {
                return slot;
            }
        }
        return null;
    }

    private static int slotOf(View v) {
        return Integer.parseInt(v.id.substring("CSB_VIEW_".length()));
    }

    private int topPriority() {
        int top = 0;
        for (View v : views) {
            top = Math.max(top, v.priority);
        }
        return top + 1;
    }

    private ZoneId zone() {
        try {
            return ZoneId.of(timeZone);
        } catch (Exception e) {
            return ZoneId.systemDefault();
        }
    }

    /** The reply id of a command: one more, but for the few the app answers under another id. */
    private static int replyId(int cmd) {
        switch (cmd) {
            case 282:
                return 138;
            case 290:
                return 289;
            case 300:
            case 304:
            case 309:
                return cmd - 1;
            default:
                return cmd + 1;
        }
    }

    private List<WebSocket> connections() {
        synchronized (phones) {
            return new ArrayList<>(phones.keySet());
        }
    }

    private WebSocket connOf(String phone) {
        for (WebSocket c : connections()) {
            if (!phone.isEmpty() && phone.equals(phones.get(c))) {
                return c;
            }
        }
        return null;
    }

    private static JsonObject data(String phone) {
        JsonObject d = new JsonObject();
        d.addProperty("phone_id", phone);
        return d;
    }

    private static JsonObject envelope(int id, JsonObject data) {
        JsonObject m = new JsonObject();
        m.addProperty("command_id", id);
        m.add("data", data);
        return m;
    }

    private static void send(WebSocket c, int id, JsonObject data) {
        if (c != null && c.isOpen()) {
            c.send(envelope(id, data).toString());
        }
    }

    private void sendAll(int id, JsonObject data) {
        for (WebSocket c : connections()) {
            send(c, id, data);
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        try {
            return o.get(key).getAsInt();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static void close(Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (Exception e) {
            // already closed
        }
    }
}
