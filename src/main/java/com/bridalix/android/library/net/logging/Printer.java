package com.bridalix.android.library.net.logging;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

/**
 * Formats the request and response blocks of {@link LoggingInterceptor} into readable lines and writes
 * them one by one through the builder's {@link Logger}, or {@link LogHelper} when none is set, with the
 * builder's tag and priority. The URL, method, status and timing lines are always written; headers when
 * the level is HEADERS or {@code setLogHeaders(true)}; bodies when the level is BASIC or BODY.
 */
class Printer {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String TOP = "┌────── %s ──────────────────────────";
    private static final String BOTTOM = "└───────────────────────────────────────────";
    private static final String LINE = "│ ";
    private static final String OMITTED_REQUEST = "Omitted request body";
    private static final String OMITTED_RESPONSE = "Omitted response body";

    private static final Gson PRETTY = new GsonBuilder()
            .setPrettyPrinting().disableHtmlEscaping().serializeNulls().create();

    protected Printer() {
        throw new UnsupportedOperationException();
    }

    /** Request whose body is absent or not text: request line and headers, body omitted. */
    static void h(LoggingInterceptor.Builder builder, Request request) {
        List<String> lines = requestLines(builder, request);
        if (showBody(builder) && request.body() != null) {
            lines.add(OMITTED_REQUEST);
        }
        print(builder, true, "Request", lines);
    }

    /** Request with a text body: request line, headers and the (pretty-printed) body. */
    static void j(LoggingInterceptor.Builder builder, Request request) {
        List<String> lines = requestLines(builder, request);
        if (showBody(builder)) {
            lines.add("Body:");
            addAll(lines, bodyToString(request));
        }
        print(builder, true, "Request", lines);
    }

    /** Response whose body is not text: status, timing and headers, body omitted. */
    static void i(LoggingInterceptor.Builder builder, long tookMs, boolean isSuccessful, int code,
                  String headers, List<String> segments, String message) {
        List<String> lines = responseLines(builder, tookMs, isSuccessful, code, headers, segments, message);
        if (showBody(builder)) {
            lines.add(OMITTED_RESPONSE);
        }
        print(builder, false, "Response", lines);
    }

    /** Response with a text body: URL, status, timing, headers and the body as given. */
    static void k(LoggingInterceptor.Builder builder, long tookMs, boolean isSuccessful, int code,
                  String headers, String bodyString, List<String> segments, String message,
                  String responseUrl) {
        List<String> lines = new ArrayList<>();
        lines.add("URL: " + responseUrl);
        lines.addAll(responseLines(builder, tookMs, isSuccessful, code, headers, segments, message));
        if (showBody(builder)) {
            lines.add("Body:");
            addAll(lines, bodyString);
        }
        print(builder, false, "Response", lines);
    }

    /**
     * A JSON object or array comes back indented (numbers, nulls and key order kept); anything else,
     * such as XML, HTML or plain text, comes back unchanged.
     */
    static String c(String msg) {
        if (msg == null) {
            return null;
        }
        try {
            JsonElement element = JsonParser.parseString(msg);
            if (element.isJsonObject() || element.isJsonArray()) {
                return PRETTY.toJson(element);
            }
        } catch (RuntimeException e) {
            // not JSON
        }
        return msg;
    }

    private static boolean showHeaders(LoggingInterceptor.Builder builder) {
        return builder.getLevel() == Level.HEADERS || builder.isLogHeaders();
    }

    private static boolean showBody(LoggingInterceptor.Builder builder) {
        return builder.getLevel() == Level.BASIC || builder.getLevel() == Level.BODY;
    }

    private static List<String> requestLines(LoggingInterceptor.Builder builder, Request request) {
        List<String> lines = new ArrayList<>();
        lines.add("URL: " + request.url());
        lines.add("Method: @" + request.method());
        if (showHeaders(builder)) {
            RequestBody body = request.body();
            MediaType type = body == null ? null : body.contentType();
            Headers headers = request.headers();
            if (headers.size() > 0 || type != null) {
                lines.add("Headers:");
                if (type != null && headers.get("Content-Type") == null) {
                    lines.add("  Content-Type: " + type);
                }
                for (int n = 0; n < headers.size(); n++) {
                    lines.add("  " + headers.name(n) + ": " + headers.value(n));
                }
            }
        }
        return lines;
    }

    private static List<String> responseLines(LoggingInterceptor.Builder builder, long tookMs,
                                              boolean isSuccessful, int code, String headers,
                                              List<String> segments, String message) {
        List<String> lines = new ArrayList<>();
        lines.add("/" + join(segments) + " - is success : " + isSuccessful + " - Received in: " + tookMs + "ms");
        lines.add("Status Code: " + code + " / " + message);
        if (showHeaders(builder) && headers != null && !headers.trim().isEmpty()) {
            lines.add("Headers:");
            for (String header : headers.split("\n")) {
                lines.add("  " + header);
            }
        }
        return lines;
    }

    private static String bodyToString(Request request) {
        RequestBody body = request.body();
        if (body == null) {
            return "";
        }
        try {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            MediaType type = body.contentType();
            Charset charset = type == null ? UTF_8 : type.charset(UTF_8);
            return c(buffer.readString(charset));
        } catch (IOException e) {
            return "Body not readable: " + e.getMessage();
        }
    }

    private static String join(List<String> segments) {
        StringBuilder sb = new StringBuilder();
        if (segments != null) {
            for (String segment : segments) {
                if (sb.length() > 0) {
                    sb.append('/');
                }
                sb.append(segment);
            }
        }
        return sb.toString();
    }

    private static void addAll(List<String> lines, String text) {
        if (text == null) {
            return;
        }
        for (String line : text.split("\n")) {
            lines.add(line);
        }
    }

    private static void print(LoggingInterceptor.Builder builder, boolean isRequest, String title,
                              List<String> lines) {
        String tag = builder.getTag(isRequest);
        int priority = builder.getPriority();
        Logger logger = builder.getLogger();
        List<String> out = new ArrayList<>(lines.size() + 2);
        out.add(String.format(TOP, title));
        for (String line : lines) {
            out.add(LINE + line);
        }
        out.add(BOTTOM);
        for (String line : out) {
            if (logger != null) {
                logger.log(priority, tag, line);
            } else {
                LogHelper.log(priority, tag, line, false);
            }
        }
    }
}
