/*
 * Rewrites each outgoing request with the builder's extra headers and query parameters. When
 * logging is enabled and the level is not NONE, it then passes the request and response to
 * Printer, either inline or as Runnables on the builder's executor. The interceptor keeps the
 * Builder itself and reads headers, query params, level and executor from it on every call, so
 * later builder changes reach later requests; only the enabled flag is copied once at
 * construction. In mock mode the network call is replaced by a delayed 200 response whose body
 * comes from a BufferListener.
 */
package com.bridalix.android.library.net.logging;

import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** An OkHttp interceptor which logs request and response information. */
public class LoggingInterceptor implements Interceptor {

    /**
     * The four task factories capture their arguments as final parameters, so each Printer call
     * can run later on the executor thread with the values fixed at interception time.
     */
    private static Runnable requestHeadersTask(final Builder builder, final Request request) {
        return new Runnable() {
            @Override
            public void run() {
                Printer.h(builder, request);
            }
        };
    }

    private static Runnable responseHeadersTask(
            final Builder builder, final long tookMs, final boolean isSuccessful, final int code,
            final String url, final List<String> segmentList, final String message) {
        return new Runnable() {
            @Override
            public void run() {
                Printer.i(builder, tookMs, isSuccessful, code, url, segmentList, message);
            }
        };
    }

    private static Runnable requestBodyTask(final Builder builder, final Request request) {
        return new Runnable() {
            @Override
            public void run() {
                Printer.j(builder, request);
            }
        };
    }

    private static Runnable responseBodyTask(
            final Builder builder, final long tookMs, final boolean isSuccessful, final int code,
            final String url, final String bodyString, final List<String> segmentList,
            final String message, final String responseUrl) {
        return new Runnable() {
            @Override
            public void run() {
                Printer.k(
                        builder, tookMs, isSuccessful, code, url, bodyString, segmentList, message,
                        responseUrl);
            }
        };
    }

    private final Builder builder;
    /**
     * Copied once, so calling setEnabled on the builder after build() has no effect on this
     * interceptor.
     */
    private final boolean enabled;

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
        this.enabled = builder.enabled;
    }

    /**
     * Matches on the media subtype only: application/json gives "json" and text/plain gives
     * "plain", both printable, while image/png or a null type are not.
     */
    private boolean isPrintable(String contentType) {
        return contentType != null
                && (contentType.contains("json")
                || contentType.contains("xml")
                || contentType.contains("plain")
                || contentType.contains("html")
        );
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HashMap<String, String> headers = builder.getHeaders();
        // Headers are appended rather than replaced, so a name already on the request ends up with
        // two values.
        if (headers.size() > 0) {
            Request.Builder requestBuilder = request.newBuilder();
            for (String key : headers.keySet()) {
                requestBuilder.addHeader(key, headers.get(key));
            }
            request = requestBuilder.build();
        }

        HashMap<String, String> queryParams = builder.getQueryParams();
        // Query parameters are also appended, so an existing parameter with the same name stays
        // alongside the new one.
        if (queryParams.size() > 0) {
            HttpUrl.Builder httpUrl = request.url().newBuilder(request.url().toString());
            for (String key : queryParams.keySet()) {
                httpUrl.addQueryParameter(key, queryParams.get(key));
            }

            Request.Builder requestBuilder = request.newBuilder().url(httpUrl.build());
            request = requestBuilder.build();
        }

        // The header and query rewriting above happens even when logging is off; the mock path
        // below is only reached when logging is enabled and the level is not NONE.
        if (!enabled || builder.getLevel() == Level.NONE) {
            return chain.proceed(request);
        }

        // A request without a body, or whose body has no content type, leaves requestType null and
        // so takes the Printer.h branch.
        RequestBody requestBody = request.body();
        String requestType = null;
        if (requestBody != null && requestBody.contentType() != null) {
            requestType = requestBody.contentType().subtype();
        }
        Executor executor = builder.executor;
        if (isPrintable(requestType)) {
            if (executor != null) {
                executor.execute(requestBodyTask(builder, request));
            } else {
                Printer.j(builder, request);
            }
        } else {
            if (executor != null) {
                executor.execute(requestHeadersTask(builder, request));
            } else {
                Printer.h(builder, request);
            }
        }

        // Timing starts after request logging is handed off, so tookMs covers the mock delay or
        // network call up to the response headers, not the body reading below.
        final long startNs = System.nanoTime();

        okhttp3.Response response;
        // The mock path calls builder.bufferListener, whose readRequestBody output becomes the
        // JSON body of a synthetic HTTP/2 200 response tied to the original, unrewritten chain
        // request.
        if (builder.mock) {
            try {
                TimeUnit.MILLISECONDS.sleep(builder.mockDelayMillis);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag cleared by sleep so code further up can still see
                // it; the mock response is built anyway.
                Thread.currentThread().interrupt();
            }
            response = new Response.Builder()
                    .body(ResponseBody.create(MediaType.parse("application/json"), builder.bufferListener.readRequestBody(request)))
                    .request(chain.request())
                    .protocol(Protocol.HTTP_2)
                    .message("Mock")
                    .code(200)
                    .build();
        } else {
            response = chain.proceed(request);
        }

        // The conversion truncates: 1,999,999 ns elapsed reports 1 ms.
        final long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        final List<String> segmentList = request.url().encodedPathSegments();

        // url holds the response headers rendered as text, one "name: value" line each, and that
        // text is what the Printer calls receive in the url position.
        final String url = response.headers().toString();
        final int code = response.code();
        final boolean isSuccessful = response.isSuccessful();
        final String message = response.message();

        ResponseBody responseBody = response.body();
        MediaType mediaType = responseBody.contentType();

        String responseType = null;
        if (mediaType != null) {
            responseType = mediaType.subtype();
        }
        if (isPrintable(responseType)) {
            // string() reads and closes the whole body, so the original body cannot be handed on
            // and the response is rebuilt below.
            String responseBodyString = responseBody.string();
            // Whatever Printer.c returns becomes both the text passed to Printer.k and the body
            // handed downstream.
            final String resultBody = Printer.c(responseBodyString);
            final String responseUrl = response.request().url().toString();
            if (executor != null) {
                executor.execute(
                        responseBodyTask(
                                builder,
                                tookMs,
                                isSuccessful,
                                code,
                                url,
                                resultBody,
                                segmentList,
                                message,
                                responseUrl));
            } else {
                Printer.k(
                        builder,
                        tookMs,
                        isSuccessful,
                        code,
                        url,
                        resultBody,
                        segmentList,
                        message,
                        responseUrl);
            }

            // The new body keeps the original media type but holds resultBody, so callers read the
            // processed string instead of the consumed stream.
            ResponseBody resBody = ResponseBody.create(mediaType, resultBody);
            return response.newBuilder().body(resBody).build();
        } else {
            if (executor != null) {
                executor.execute(
                        responseHeadersTask(
                                builder, tookMs, isSuccessful, code, url, segmentList, message));

            } else {
                Printer.i(builder, tookMs, isSuccessful, code, url, segmentList, message);
            }

            // Non-printable responses are returned untouched, with their bodies still unread for
            // the caller.
            return response;
        }
    }

    /**
     * Collects settings that the interceptor reads live; building one builder twice yields
     * interceptors that share the same maps and settings, apart from the copied enabled flag.
     */
    public static class Builder {
        /**
         * Static, so setDefaultTag changes the fallback tag for every Builder and every
         * interceptor in the process.
         */
        private static String defaultTag = "LoggingI";

        private boolean logHeaders = false;
        /**
         * The defaults are priority 4, level BASIC and enabled false, so an interceptor built
         * without setEnabled(true) never logs but still adds headers and query parameters.
         */
        private int priority = 4;
        private boolean enabled;
        private Level level = Level.BASIC;
        private Executor executor;
        private String requestTag;
        private String responseTag;
        private Logger logger;
        private boolean mock;
        private long mockDelayMillis;
        private BufferListener bufferListener;

        private final HashMap<String, String> headers = new HashMap<>();
        private final HashMap<String, String> queryParams = new HashMap<>();

        public Builder addHeader(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public Builder addQueryParam(String key, String value) {
            queryParams.put(key, value);
            return this;
        }

        /**
         * Build the interceptor.
         */
        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }

        public Builder setLogHeaders(boolean logHeaders) {
            this.logHeaders = logHeaders;
            return this;
        }

        /**
         * The mock path calls bufferListener, so pass a non-null listener when mock is true; delay
         * is in milliseconds and is slept on the thread running the chain.
         */
        public Builder setMock(boolean mock, long delay, BufferListener bufferListener) {
            this.mock = mock;
            this.mockDelayMillis = delay;
            this.bufferListener = bufferListener;
            return this;
        }

        /**
         * @param executor If null, logging runs on the thread used to launch the request.
         */
        public Builder setExecutor(Executor executor) {
            this.executor = executor;
            return this;
        }

        Executor getExecutor() {
            return executor;
        }

        /**
         * Returns the live map rather than a copy, so the interceptor sees addHeader calls made
         * after build().
         */
        HashMap<String, String> getHeaders() {
            return headers;
        }

        HashMap<String, String> getQueryParams() {
            return queryParams;
        }

        Level getLevel() {
            return level;
        }

        Logger getLogger() {
            return logger;
        }

        /**
         * Falls back to the static defaultTag when the chosen tag is null or empty, so
         * setRequestTag("") restores the default.
         */
        String getTag(boolean isRequest) {
            if (isRequest) {
                return TextUtils.isEmpty(requestTag) ? defaultTag : requestTag;
            } else {
                return TextUtils.isEmpty(responseTag) ? defaultTag : responseTag;
            }
        }

        int getPriority() {
            return priority;
        }

        boolean isLogHeaders() {
            return logHeaders;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setLogger(Logger logger) {
            this.logger = logger;
            return this;
        }

        public Builder setRequestTag(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder setResponseTag(String tag) {
            this.responseTag = tag;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        public Builder setDefaultTag(String tag) {
            defaultTag = tag;
            return this;
        }
    }


}
