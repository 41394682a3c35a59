// Stands in for the log upload server the bug report posts to: takes the multipart/form-data POST
// (string fields and the "log_file" part) on loopback, keeps each upload, and answers
// {"status":true} when a log_file part arrived, {"status":false} otherwise.
package standin.upload;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UploadStandIn {

    /** One POST as received: its string fields, and its file parts by field name. */
    public static class Upload {
        public String path;
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new LinkedHashMap<>();
    }

    private final int port;
    private HttpServer server;
    public final List<Upload> uploads = Collections.synchronizedList(new ArrayList<Upload>());

    /** port 0 picks a free one. */
    public UploadStandIn(int port) {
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

    /** The URL the app's upload setting gets pointed at. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/upload";
    }

    private void handle(HttpExchange ex) throws IOException {
        Upload upload = new Upload();
        upload.path = ex.getRequestURI().getPath();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type == null ? "" : type);
        if (ex.getRequestMethod().equals("POST") && type != null && type.startsWith("multipart/form-data") && boundary.find()) {
            parse(readAll(ex.getRequestBody()), boundary.group(1), upload);
        }
        uploads.add(upload);
        System.out.println("[upload] " + upload.path + " fields " + upload.fields.keySet() + " files " + upload.fileNames);
        byte[] body = ("{\"status\":" + upload.files.containsKey("log_file") + "}").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Splits the body on "--boundary" lines; each part is headers, a blank line, then its bytes. */
    private static void parse(byte[] body, String boundary, Upload upload) {
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(data, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') {
                break;
            }
            int next = indexOf(data, delimiter, start);
            int split = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || split < 0 || split > next) {
                break;
            }
            String headers = new String(data, start, split - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(data, split + 4, next);
            Matcher name = Pattern.compile("(?i)content-disposition:.*?\\bname=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("(?i)content-disposition:.*?\\bfilename=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                if (file.find()) {
                    upload.files.put(name.group(1), content);
                    upload.fileNames.put(name.group(1), file.group(1));
                } else {
                    upload.fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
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
