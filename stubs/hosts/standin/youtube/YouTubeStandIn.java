// Stands in for YouTube: the Data API v3 paths the app calls (videos, search, playlistItems,
// channels, activities, subscriptions, playlists), the OAuth sign-in page and token endpoint, and, for the
// YouTubeExtractor stand-in and the box, a video's streams, media bytes, watch page and thumbnails.
// Everything comes from its own small catalogue, on loopback.
package standin.youtube;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class YouTubeStandIn {

    /** A video of the catalogue. */
    public static class Video {
        public final String id, title, channelId;
        public final int lengthSeconds;

        Video(String id, String title, String channelId, int lengthSeconds) {
            this.id = id;
            this.title = title;
            this.channelId = channelId;
            this.lengthSeconds = lengthSeconds;
        }
    }

    /** The signed-in user's own channel (mine=true); each channel is subscribed to the other one. */
    public static final String MY_CHANNEL = "UCstandinAlpha", OTHER_CHANNEL = "UCstandinBeta";
    private static final Map<String, String> CHANNELS = new LinkedHashMap<>();
    public static final Map<String, Video> VIDEOS = new LinkedHashMap<>();
    /** Playlist id -> video ids; the likes playlist (LL...) is private to its owner. */
    public static final Map<String, List<String>> PLAYLISTS = new LinkedHashMap<>();
    private static final Map<String, String> PLAYLIST_TITLES = new HashMap<>();
    private static final int[][] STREAMS = {{18, 360, 96, 0}, {22, 720, 192, 0}, {137, 1080, -1, 1}, {140, -1, 128, 1}};

    static {
        CHANNELS.put(MY_CHANNEL, "Alpha Kitchen and Music");
        CHANNELS.put(OTHER_CHANNEL, "Beta Outdoors");
        String[] titles = {"Cooking pasta at home", "Mountain trail run", "Guitar basics lesson 1",
                "Guitar basics lesson 2", "City timelapse at night", "Pasta sauce in ten minutes",
                "Trail camping checklist", "Drone flight over the coast", "Piano for beginners",
                "Night sky photography", "Bread baking basics", "Coastal kayak trip", "Jazz chords on piano",
                "Forest cabin weekend", "Fresh pasta by hand", "Sunrise hike on the ridge", "Pizza dough at home",
                "River fishing basics", "Drum groove practice", "Snowshoe trail tips"};
        List<String> alpha = new ArrayList<>(), beta = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            String id = String.format("StandIn%04d", i + 1);
            boolean outdoors = "ABAABABBABABABABAABB".charAt(i) == 'B';
            VIDEOS.put(id, new Video(id, titles[i], outdoors ? OTHER_CHANNEL : MY_CHANNEL, 60 + 17 * i));
            (outdoors ? beta : alpha).add(id);
        }
        playlist("UUstandinAlpha", "Uploads", alpha);
        playlist("LLstandinAlpha", "Liked videos", Arrays.asList("StandIn0002", "StandIn0005", "StandIn0008"));
        playlist("UUstandinBeta", "Uploads", beta);
        playlist("PLstandinMix", "Weekend mix", Arrays.asList("StandIn0003", "StandIn0004", "StandIn0009"));
        playlist("PLstandinTrail", "Trail picks", Arrays.asList("StandIn0002", "StandIn0007", "StandIn0012"));
    }

    private static void playlist(String id, String title, List<String> videos) {
        PLAYLISTS.put(id, videos);
        PLAYLIST_TITLES.put(id, title);
    }

    private final int port;
    private HttpServer server;
    private final Set<String> refreshTokens = new HashSet<>(), codes = new HashSet<>();
    /** Access token -> the channel of the account it was given to (the sign-in page's user). */
    private final Map<String, String> accessTokens = new HashMap<>();
    private final Map<String, byte[]> thumbnails = new HashMap<>();
    private int issued, given;
    /** Every request received, as "METHOD path?query". */
    public final List<String> log = Collections.synchronizedList(new ArrayList<String>());

    /** port 0 picks a free one. */
    public YouTubeStandIn(int port) {
        this.port = port;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** What the app's googleapis and youtube.com settings get pointed at. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        log.add(ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
        try {
            Map<String, String> q = params(query);
            if (path.equals("/oauth2/v4/token")) {
                token(ex);
            } else if (path.equals("/o/oauth2/auth")) {
                signIn(ex, q);
            } else if (path.startsWith("/youtube/v3/")) {
                api(ex, path.substring("/youtube/v3/".length()), q);
            } else if (path.equals("/streams") && VIDEOS.containsKey(q.get("v"))) {
                streams(ex, VIDEOS.get(q.get("v")));
            } else if (path.equals("/watch") && VIDEOS.containsKey(q.get("v"))) {
                Video v = VIDEOS.get(q.get("v"));
                String page = "<html><head><title>" + v.title + " - YouTube</title><meta itemprop=\"duration\" content=\"PT"
                        + v.lengthSeconds / 60 + "M" + v.lengthSeconds % 60 + "S\"></head><body><h1>" + v.title
                        + "</h1><p>" + CHANNELS.get(v.channelId) + "</p><video src=\"/media/" + v.id + "/18.mp4\"></video></body></html>";
                reply(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/media/")) {
                media(ex, path);
            } else if (path.startsWith("/vi/")) {
                thumbnail(ex, path);
            } else {
                error(ex, 404, "not found");
            }
        } catch (RuntimeException e) {
            error(ex, 400, String.valueOf(e));
        }
    }

    /** GET /o/oauth2/auth: the consent page; its link goes to redirect_uri with a fresh one-time code. */
    private void signIn(HttpExchange ex, Map<String, String> q) throws IOException {
        String redirect = q.getOrDefault("redirect_uri", "");
        if (!"code".equals(q.get("response_type")) || redirect.isEmpty() || q.getOrDefault("client_id", "").isEmpty()) {
            reply(ex, 400, "text/html; charset=utf-8", "<html><body>Error: invalid_request</body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String code;
        synchronized (this) {
            code = "4/standin-code-" + ++given;
            codes.add(code);
        }
        // Unlike Google's endpoint, which sends the request's state parameter back on the
        // redirect, this link carries only code and scope, so a caller that checks state gets none
        // back; the page also asks for no login or consent.
        String link = redirect + (redirect.contains("?") ? "&" : "?") + "code=" + URLEncoder.encode(code, "UTF-8")
                + "&scope=" + URLEncoder.encode(q.getOrDefault("scope", ""), "UTF-8");
        String page = "<html><head><title>Sign in - Google Accounts</title></head><body><p>Stand-in user of "
                + CHANNELS.get(MY_CHANNEL) + "</p><a id=\"allow\" href=\"" + link + "\">Allow</a></body></html>";
        reply(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** POST /oauth2/v4/token with an authorization code (given out by the sign-in page) or a refresh token. */
    private void token(HttpExchange ex) throws IOException {
        Map<String, String> form = params(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
        String refresh = form.get("refresh_token");
        boolean byCode;
        synchronized (this) {
            byCode = "authorization_code".equals(form.get("grant_type")) && codes.remove(form.getOrDefault("code", ""));
        }
        boolean byRefresh = "refresh_token".equals(form.get("grant_type")) && refreshTokens.contains(refresh);
        // Only grant_type and the code or refresh token are checked here; client_id, client_secret
        // and redirect_uri are ignored, while Google's token endpoint rejects a request whose
        // client or redirect does not match.
        if (!ex.getRequestMethod().equals("POST") || !(byCode || byRefresh)) {
            JsonObject e = new JsonObject();
            e.addProperty("error", "invalid_grant");
            reply(ex, 400, "application/json", e.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject t = new JsonObject();
        synchronized (this) {
            issued++;
            t.addProperty("access_token", "ya29.standin-" + issued);
            if (byCode) {
                refresh = "1//standin-refresh-" + issued;
            }
            // Entries are never removed from accessTokens, so a token stays valid past the 3599
            // seconds of expires_in, unlike Google's access tokens, which stop being accepted once
            // they expire.
            accessTokens.put("ya29.standin-" + issued, MY_CHANNEL);
            refreshTokens.add(refresh);
        }
        // On a refresh_token grant the same refresh token is sent back; Google's response to a
        // refresh grant normally leaves refresh_token out.
        t.addProperty("refresh_token", refresh);
        t.addProperty("expires_in", 3599);
        t.addProperty("token_type", "Bearer");
        json(ex, 200, t);
    }

    private void api(HttpExchange ex, String resource, Map<String, String> q) throws IOException {
        String token = q.get("access_token");
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (token == null && header != null && header.startsWith("Bearer ")) {
            token = header.substring(7);
        }
        boolean signedIn;
        String account;
        synchronized (this) {
            signedIn = token != null && accessTokens.containsKey(token);
            account = signedIn ? accessTokens.get(token) : "";
        }
        String playlistId = q.getOrDefault("playlistId", "");
        boolean needsToken = "true".equals(q.get("mine")) || "true".equals(q.get("home")) || playlistId.startsWith("LL");
        if (token != null && !signedIn || needsToken && !signedIn) {
            error(ex, 401, "Request had invalid authentication credentials.");
            return;
        }
        // Any non-empty key is accepted, whereas the real API checks the key against a project and
        // rejects unknown ones.
        if (!signedIn && q.getOrDefault("key", "").isEmpty()) {
            error(ex, 403, "The request is missing a valid API key.");
            return;
        }
        List<JsonObject> items = new ArrayList<>();
        // The snippet is always added whatever part names; only contentDetails depends on part
        // here, while the real API returns just the parts listed in part.
        String part = q.getOrDefault("part", "");
        switch (resource) {
            case "videos":
                for (Video v : VIDEOS.values()) {
                    // Any chart value, not only mostPopular, lists the whole catalogue in
                    // catalogue order rather than by popularity; ids are matched exactly after
                    // splitting on commas.
                    if (q.containsKey("chart") || Arrays.asList(q.getOrDefault("id", "").split(",")).contains(v.id)) {
                        JsonObject item = item("youtube#video", v.id, snippet(v));
                        if (part.contains("contentDetails")) {
                            JsonObject details = new JsonObject();
                            details.addProperty("duration", "PT" + v.lengthSeconds / 60 + "M" + v.lengthSeconds % 60 + "S");
                            item.add("contentDetails", details);
                        }
                        items.add(item);
                    }
                }
                break;
            case "search":
                String words = q.getOrDefault("q", "").toLowerCase();
                for (Video v : VIDEOS.values()) {
                    // Search matches only a case-insensitive substring of the title and returns
                    // videos alone, ignoring filters such as type, channelId and order, which the
                    // real search honours and which can also yield channels and playlists.
                    if (v.title.toLowerCase().contains(words)) {
                        JsonObject id = new JsonObject();
                        id.addProperty("kind", "youtube#video");
                        id.addProperty("videoId", v.id);
                        JsonObject item = item("youtube#searchResult", null, snippet(v));
                        item.add("id", id);
                        items.add(item);
                    }
                }
                break;
            case "playlistItems":
                List<String> ids = PLAYLISTS.get(playlistId);
                if (ids == null) {
                    error(ex, 404, "The playlist identified with the request's playlistId parameter cannot be found.");
                    return;
                }
                for (int i = 0; i < ids.size(); i++) {
                    Video v = VIDEOS.get(ids.get(i));
                    JsonObject s = snippet(v);
                    s.addProperty("playlistId", playlistId);
                    s.addProperty("position", i);
                    s.add("resourceId", resource("youtube#video", "videoId", v.id));
                    JsonObject item = item("youtube#playlistItem", "PI" + playlistId + i, s);
                    JsonObject details = new JsonObject();
                    details.addProperty("videoId", v.id);
                    item.add("contentDetails", details);
                    items.add(item);
                }
                break;
            case "channels":
                for (String c : CHANNELS.keySet()) {
                    boolean mine = "true".equals(q.get("mine"));
                    if (mine ? c.equals(account) : Arrays.asList(q.getOrDefault("id", "").split(",")).contains(c)) {
                        String key = c.substring(2);
                        JsonObject related = new JsonObject();
                        related.addProperty("uploads", "UU" + key);
                        if (mine) {
                            related.addProperty("likes", "LL" + key);
                        }
                        JsonObject details = new JsonObject();
                        details.add("relatedPlaylists", related);
                        JsonObject item = item("youtube#channel", c, channelSnippet(c));
                        item.add("contentDetails", details);
                        items.add(item);
                    }
                }
                break;
            case "activities":
                // the home feed: uploads of the channel the account subscribes to; else the given channel's
                String feed = "true".equals(q.get("home")) ? subscription(account) : q.getOrDefault("channelId", "");
                for (String id : PLAYLISTS.getOrDefault("UU" + feed.replaceFirst("^UC", ""), new ArrayList<String>())) {
                    JsonObject s = snippet(VIDEOS.get(id));
                    s.addProperty("type", "upload");
                    JsonObject upload = new JsonObject();
                    upload.addProperty("videoId", id);
                    JsonObject details = new JsonObject();
                    details.add("upload", upload);
                    JsonObject item = item("youtube#activity", "AC" + id, s);
                    item.add("contentDetails", details);
                    items.add(item);
                }
                break;
            case "subscriptions":
                String subscriber = "true".equals(q.get("mine")) ? account : q.getOrDefault("channelId", "");
                if (CHANNELS.containsKey(subscriber)) {
                    String channel = subscription(subscriber);
                    JsonObject s = channelSnippet(channel);
                    s.add("resourceId", resource("youtube#channel", "channelId", channel));
                    s.addProperty("channelId", subscriber);
                    items.add(item("youtube#subscription", "SU" + channel, s));
                }
                break;
            case "playlists":
                String owner = "true".equals(q.get("mine")) ? account : q.getOrDefault("channelId", "");
                for (Map.Entry<String, List<String>> p : PLAYLISTS.entrySet()) {
                    Video first = VIDEOS.get(p.getValue().get(0));
                    boolean owned = p.getKey().startsWith("PL") ? first.channelId.equals(owner) : p.getKey().equals("UU" + owner.replaceFirst("^UC", ""));
                    if (owned) {
                        JsonObject ps = snippet(first);
                        ps.addProperty("channelId", owner);
                        ps.addProperty("title", PLAYLIST_TITLES.get(p.getKey()));
                        ps.addProperty("description", "");
                        JsonObject item = item("youtube#playlist", p.getKey(), ps);
                        JsonObject details = new JsonObject();
                        details.addProperty("itemCount", p.getValue().size());
                        item.add("contentDetails", details);
                        items.add(item);
                    }
                }
                break;
            default:
                error(ex, 404, "Not Found");
                return;
        }
        json(ex, 200, page(resource, items, q));
    }

    /** The channel a channel subscribes to: the other one. */
    private static String subscription(String channel) {
        return channel.equals(MY_CHANNEL) ? OTHER_CHANNEL : channel.equals(OTHER_CHANNEL) ? MY_CHANNEL : "";
    }

    /** One page of items: maxResults (5 when not given, 50 at most) from pageToken "P<offset>". */
    private static JsonObject page(String resource, List<JsonObject> items, Map<String, String> q) {
        int size = Math.min(50, Math.max(1, Integer.parseInt(q.getOrDefault("maxResults", "5"))));
        String token = q.getOrDefault("pageToken", "");
        // Page tokens here are "P" plus an offset, so maxResults=5 gives P5, then P10; any token
        // not starting with "P" silently restarts at offset 0, whereas the real API's tokens are
        // opaque strings.
        int from = token.startsWith("P") ? Integer.parseInt(token.substring(1)) : 0;
        JsonObject r = new JsonObject();
        r.addProperty("kind", "youtube#" + resource.replaceAll("ies$", "y").replaceAll("s$", "") + "ListResponse");
        if (from + size < items.size()) {
            r.addProperty("nextPageToken", "P" + (from + size));
        }
        if (from > 0) {
            r.addProperty("prevPageToken", "P" + Math.max(0, from - size));
        }
        JsonObject info = new JsonObject();
        info.addProperty("totalResults", items.size());
        info.addProperty("resultsPerPage", size);
        r.add("pageInfo", info);
        JsonArray list = new JsonArray();
        for (JsonObject item : items.subList(Math.min(from, items.size()), Math.min(from + size, items.size()))) {
            list.add(item);
        }
        r.add("items", list);
        return r;
    }

    private JsonObject snippet(Video v) {
        JsonObject s = new JsonObject();
        s.addProperty("publishedAt", String.format("2019-05-%02dT10:00:00.000Z", 1 + v.lengthSeconds % 28));
        s.addProperty("channelId", v.channelId);
        s.addProperty("title", v.title);
        s.addProperty("description", v.title + ", from " + CHANNELS.get(v.channelId) + ".");
        s.add("thumbnails", thumbnailsOf(v.id));
        s.addProperty("channelTitle", CHANNELS.get(v.channelId));
        s.addProperty("liveBroadcastContent", "none");
        return s;
    }

    private JsonObject channelSnippet(String channel) {
        JsonObject s = new JsonObject();
        s.addProperty("title", CHANNELS.get(channel));
        s.addProperty("description", "Stand-in channel " + CHANNELS.get(channel) + ".");
        s.add("thumbnails", thumbnailsOf(PLAYLISTS.get("UU" + channel.substring(2)).get(0)));
        return s;
    }

    private JsonObject thumbnailsOf(String videoId) {
        JsonObject t = new JsonObject();
        String[][] sizes = {{"default", "default", "120", "90"}, {"medium", "mqdefault", "320", "180"}, {"high", "hqdefault", "480", "360"}};
        for (String[] size : sizes) {
            JsonObject one = new JsonObject();
            one.addProperty("url", getBaseUrl() + "/vi/" + videoId + "/" + size[1] + ".jpg");
            one.addProperty("width", Integer.parseInt(size[2]));
            one.addProperty("height", Integer.parseInt(size[3]));
            t.add(size[0], one);
        }
        return t;
    }

    private static JsonObject item(String kind, String id, JsonObject snippet) {
        JsonObject item = new JsonObject();
        item.addProperty("kind", kind);
        if (id != null) {
            item.addProperty("id", id);
        }
        item.add("snippet", snippet);
        return item;
    }

    private static JsonObject resource(String kind, String key, String id) {
        JsonObject r = new JsonObject();
        r.addProperty("kind", kind);
        r.addProperty(key, id);
        return r;
    }

    /** GET /streams?v=ID: the YouTubeExtractor stand-in's view of a video. */
    private void streams(HttpExchange ex, Video v) throws IOException {
        JsonObject r = new JsonObject();
        r.addProperty("videoId", v.id);
        r.addProperty("title", v.title);
        r.addProperty("author", CHANNELS.get(v.channelId));
        r.addProperty("channelId", v.channelId);
        r.addProperty("lengthSeconds", v.lengthSeconds);
        JsonArray list = new JsonArray();
        for (int[] s : STREAMS) {
            JsonObject o = new JsonObject();
            o.addProperty("itag", s[0]);
            o.addProperty("ext", "mp4");
            o.addProperty("height", s[1]);
            o.addProperty("audioBitrate", s[2]);
            o.addProperty("dash", s[3] == 1);
            o.addProperty("url", getBaseUrl() + "/media/" + v.id + "/" + s[0] + ".mp4");
            list.add(o);
        }
        r.add("streams", list);
        json(ex, 200, r);
    }

    /** GET /media/ID/ITAG.mp4: an mp4 header and filler, larger for higher streams; Range honoured. */
    private void media(HttpExchange ex, String path) throws IOException {
        Matcher m = Pattern.compile("^/media/([^/]+)/(\\d+)\\.mp4$").matcher(path);
        int[] stream = null;
        if (m.find() && VIDEOS.containsKey(m.group(1))) {
            for (int[] s : STREAMS) {
                stream = s[0] == Integer.parseInt(m.group(2)) ? s : stream;
            }
        }
        if (stream == null) {
            error(ex, 404, "not found");
            return;
        }
        byte[] body = new byte[(stream[1] > 0 ? stream[1] : 120) * 256];
        byte[] head = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0, 'm', 'p', '4', '2', 'i', 's', 'o', 'm'};
        System.arraycopy(head, 0, body, 0, head.length);
        int mdat = body.length - head.length;
        byte[] mdatHead = {(byte) (mdat >>> 24), (byte) (mdat >>> 16), (byte) (mdat >>> 8), (byte) mdat, 'm', 'd', 'a', 't'};
        System.arraycopy(mdatHead, 0, body, head.length, mdatHead.length);
        for (int i = head.length + 8; i < body.length; i++) {
            body[i] = (byte) (i * 31 + m.group(1).hashCode());
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher r = range == null ? null : Pattern.compile("^bytes=(\\d*)-(\\d*)$").matcher(range.trim());
        if (r == null || !r.find()) {
            reply(ex, 200, "video/mp4", body);
            return;
        }
        int from = r.group(1).isEmpty() ? Math.max(0, body.length - Integer.parseInt(r.group(2))) : Integer.parseInt(r.group(1));
        int to = r.group(1).isEmpty() || r.group(2).isEmpty() ? body.length - 1 : Math.min(body.length - 1, Integer.parseInt(r.group(2)));
        if (from > to) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
            reply(ex, 416, "video/mp4", new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
        reply(ex, 206, "video/mp4", Arrays.copyOfRange(body, from, to + 1));
    }

    /** GET /vi/ID/{default,mqdefault,hqdefault}.jpg: a small image in a colour of the video. */
    private void thumbnail(HttpExchange ex, String path) throws IOException {
        Matcher m = Pattern.compile("^/vi/([^/]+)/(default|mqdefault|hqdefault)\\.jpg$").matcher(path);
        if (!m.find() || !VIDEOS.containsKey(m.group(1))) {
            error(ex, 404, "not found");
            return;
        }
        byte[] jpeg;
        synchronized (thumbnails) {
            jpeg = thumbnails.get(path);
            if (jpeg == null) {
                int width = m.group(2).equals("default") ? 120 : m.group(2).equals("mqdefault") ? 320 : 480;
                // Every size is drawn at 4:3, so mqdefault comes out 320x240, while the real
                // mqdefault thumbnail is 16:9 at 320x180.
                BufferedImage image = new BufferedImage(width, width * 3 / 4, BufferedImage.TYPE_INT_RGB);
                int rgb = Color.HSBtoRGB((m.group(1).hashCode() & 0xff) / 255f, 0.6f, 0.9f);
                for (int y = 0; y < image.getHeight(); y++) {
                    for (int x = 0; x < width; x++) {
                        image.setRGB(x, y, y < image.getHeight() / 4 ? 0x202020 : rgb);
                    }
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(image, "jpg", out);
                jpeg = out.toByteArray();
                thumbnails.put(path, jpeg);
            }
        }
        reply(ex, 200, "image/jpeg", jpeg);
    }

    /**
     * The error body holds only code and message; the real API's error object also carries an
     * errors array with reason and domain, which this stub never sends.
     */
    private static void error(HttpExchange ex, int code, String message) throws IOException {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("message", message);
        JsonObject r = new JsonObject();
        r.add("error", e);
        json(ex, code, r);
    }

    private static void json(HttpExchange ex, int code, JsonObject body) throws IOException {
        reply(ex, code, "application/json; charset=UTF-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        }
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                // not reached with UTF-8
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
