// Stand-in for Huawei OBS (object storage, not reachable from here): a small OBS-compatible endpoint on 127.0.0.1; PUT stores an object, GET/HEAD return it.
package stubs.obs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Objects are kept in memory under "bucket/key". Both addressing styles are answered: path style
 * (PUT http://127.0.0.1:PORT/bucket/key) and virtual-host style (Host: bucket.127.0.0.1:PORT, path /key).
 * Authorization is not checked.
 */
public class ObsStandInServer {
    /**
     * Objects are held only in memory, so all of them are lost when the process ends, unlike the
     * real service, which keeps them.
     */
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, String> contentTypes = new ConcurrentHashMap<>();
    private HttpServer server;

    /** Starts on the given port of 127.0.0.1 (0 picks a free one) and returns the endpoint, e.g. http://127.0.0.1:PORT. */
    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return endpoint();
    }

    public String endpoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The stored bytes of bucket/key, or null. */
    public byte[] get(String bucket, String key) {
        return objects.get(bucket + "/" + key);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String objectName = objectName(ex);
            String method = ex.getRequestMethod();
            ex.getResponseHeaders().add("x-obs-request-id", UUID.randomUUID().toString());
            if (objectName == null) {
                // bucket-level calls (create bucket, bucket metadata): answered as existing and empty
                drain(ex.getRequestBody());
                send(ex, 200, new byte[0], "application/xml", !"HEAD".equals(method));
                return;
            }
            switch (method) {
                case "PUT": {
                    // Copy headers are not read, so a PUT always stores its own request body, even
                    // where the real service would copy another object instead.
                    byte[] body = drain(ex.getRequestBody());
                    objects.put(objectName, body);
                    String type = ex.getRequestHeaders().getFirst("Content-Type");
                    contentTypes.put(objectName, type == null ? "application/octet-stream" : type);
                    ex.getResponseHeaders().add("ETag", "\"" + md5Hex(body) + "\"");
                    send(ex, 200, new byte[0], null, true);
                    break;
                }
                case "GET":
                case "HEAD": {
                    // Range and conditional request headers are ignored, so a GET always answers
                    // 200 with the whole object, where the real service can answer 206 or 304.
                    byte[] body = objects.get(objectName);
                    if (body == null) {
                        send(ex, 404, error("NoSuchKey", objectName), "application/xml", "GET".equals(method));
                    } else {
                        ex.getResponseHeaders().add("ETag", "\"" + md5Hex(body) + "\"");
                        send(ex, 200, body, contentTypes.get(objectName), "GET".equals(method));
                    }
                    break;
                }
                case "DELETE":
                    objects.remove(objectName);
                    contentTypes.remove(objectName);
                    send(ex, 204, new byte[0], null, false);
                    break;
                default:
                    send(ex, 405, error("MethodNotAllowed", objectName), "application/xml", true);
            }
        } finally {
            ex.close();
        }
    }

    /** "bucket/key" from either addressing style; null when the request names no object. */
    private static String objectName(HttpExchange ex) {
        // Only the path is read and the query is dropped, so sub-resource calls such as ?acl or
        // ?uploads act on the object itself or are refused, unlike the real service.
        String path = URI.create(ex.getRequestURI().getRawPath()).getPath();
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host != null) {
            int colon = host.lastIndexOf(':');
            String name = colon > 0 && host.indexOf(']') < colon ? host.substring(0, colon) : host;
            int dot = name.indexOf('.');
            // a bucket name in front of the endpoint host (virtual-host style); an IP address alone is not one
            if (dot > 0 && !name.matches("[0-9.]+") && !"localhost".equals(name)
                    && (name.substring(dot + 1).matches("[0-9.]+") || name.endsWith(".localhost"))) {
                return path.isEmpty() ? null : name.substring(0, dot) + "/" + path;
            }
        }
        int slash = path.indexOf('/');
        return slash <= 0 || slash == path.length() - 1 ? null : path;
    }

    private static byte[] drain(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, byte[] body, String type, boolean withBody) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().add("Content-Type", type);
        }
        if (!withBody || code == 204) {
            if (code != 204) {
                ex.getResponseHeaders().add("Content-Length", String.valueOf(body.length));
            }
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] error(String code, String resource) {
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + code
                + "</Message><Resource>" + resource + "</Resource></Error>").getBytes(StandardCharsets.UTF_8);
    }

    private static String md5Hex(byte[] body) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(body)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
