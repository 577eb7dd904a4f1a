/*
 * Runs the network layer end to end against a local HTTP server. It covers Retrofit services made
 * by MXModel.createService, the envelope converters that turn an IMXNetResultEntity into data or
 * an MXNetException, the error mapping in MXNetObserver and MXNetValueObserver, and the logging
 * interceptor. Setup starts the server, clears MXNet's cached client and converter by reflection,
 * installs TestConfig and only then creates the service; teardown clears them again, so each test
 * builds its client from its own config. Calls complete on the subscribing thread, so results are
 * asserted right after subscribe.
 */
package com.bridalix.android.library.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bridalix.android.library.net.observer.MXNetObserver;
import com.bridalix.android.library.net.observer.MXNetValueObserver;
import com.bridalix.android.library.net.response.IMXNetExceptionConverter;
import com.bridalix.android.library.net.response.IMXNetResultEntity;
import com.bridalix.android.library.net.response.MXCodeMsgDataEntity;
import com.bridalix.android.library.net.response.MXCodeMsgEntity;
import com.bridalix.android.library.net.response.MXNetException;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import io.reactivex.Observable;
import okhttp3.Headers;
import retrofit2.http.GET;
import retrofit2.http.Header;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The network layer against a server on 127.0.0.1, configured the way the app does (MXNet.default.setConfig). */
@RunWith(RobolectricTestRunner.class)
public class MXNetTest {

    /** The envelope the backend answers with. */
    static class Envelope<T> implements IMXNetResultEntity<T> {
        /**
         * Kept as a string; the server sends codes such as 200 and 4001 in quotes.
         */
        String code;
        boolean success;
        String message;
        T data;
        /**
         * IMXNetResultEntity exposes the envelope only through these four accessors.
         */
        public boolean success() { return success; }
        public String code() { return code; }
        public T data() { return data; }
        public String message() { return message; }
    }

    /**
     * Filled from the JSON data object; the default server body gives name Ann and visits 3.
     */
    static class User {
        String name;
        long visits;
    }

    /**
     * The paths are relative, so Retrofit resolves them under the /api/ base URL, for example
     * /api/user/info.
     */
    interface UserService {
        @GET("user/info")
        Observable<Envelope<User>> info(@Header("ic-token") String token);

        /**
         * The server answers this path with a failed envelope, code 4001.
         */
        @GET("user/expired")
        Observable<Envelope<User>> expired();

        /**
         * The server answers this path only after 2.5 s.
         */
        @GET("slow")
        Observable<Envelope<User>> slow();
    }

    /**
     * Config installed on MXNet.getDefault in setUp; each override feeds a part of the client that
     * the tests check.
     */
    static class TestConfig extends MXNetConfig {
        final String baseUrl;
        TestConfig(String baseUrl) { this.baseUrl = baseUrl; }
        @Override public String getBaseUrl() { return baseUrl; }
        /**
         * Read timeout for the built client, kept below the slow path's delay.
         */
        @Override public long getReadTimeout() { return 1L; }
        /**
         * Also the name of the java.util.logging logger the test listens on, so the printer's
         * lines reach logHandler.
         */
        @Override public String getLogTag() { return "mxnet-test"; }
        @Override public boolean isLoggingEnabled() { return true; }
        /**
         * Both headers go on every request, but a call's own ic-token takes precedence over the
         * config value.
         */
        @Override public Map<String, String> getHeaders() {
            Map<String, String> headers = new HashMap<>();
            headers.put("ic-channel", "APP");
            headers.put("ic-token", "from-config");
            return headers;
        }
    }

    /**
     * Empty anonymous subclass, used for createService and for the envelope converters.
     */
    private final MXModel model = new MXModel() { };
    /**
     * Request headers as the server saw them, one Headers per request, in arrival order.
     */
    private final List<Headers> received = new ArrayList<>();
    /**
     * Messages published to the mxnet-test logger, read by the logging test.
     */
    private final List<String> logLines = new ArrayList<>();
    private final Handler logHandler = new Handler() {
        @Override public void publish(LogRecord record) { logLines.add(record.getMessage()); }
        @Override public void flush() { }
        @Override public void close() { }
    };
    // held here: java.util.logging keeps loggers only weakly, so a collected one would come back without the handler
    private final java.util.logging.Logger logger = java.util.logging.Logger.getLogger("mxnet-test");
    private HttpServer server;
    private UserService service;

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free port, which the base URL below reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Headers.Builder headers = new Headers.Builder();
            // Only the first value of each header is kept; okhttp Headers gives case-insensitive
            // lookups for the assertions.
            exchange.getRequestHeaders().forEach((k, v) -> headers.add(k, v.get(0)));
            received.add(headers.build());
            // Default answer: a success envelope with code 200 and a User in data.
            String body = "{\"code\":\"200\",\"success\":true,\"message\":\"ok\",\"data\":{\"name\":\"Ann\",\"visits\":3}}";
            if (path.endsWith("/expired")) {
                body = "{\"code\":\"4001\",\"success\":false,\"message\":\"token expired\",\"data\":null}";
            } else if (path.endsWith("/slow")) {
                // Held for 2.5 s, longer than the config's read timeout.
                try { Thread.sleep(2500); } catch (InterruptedException ignored) { }
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            // Writing can fail once the client has given up on the slow call; the IOException is
            // ignored so the handler ends without throwing.
            try (OutputStream out = exchange.getResponseBody()) { out.write(bytes); } catch (IOException ignored) { }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        // The cached client and converter are cleared before setConfig, so their next use builds
        // them from this test's config and port.
        forgetCachedClient();
        // The base URL ends with /api/ so that relative service paths resolve beneath it.
        MXNet.getDefault().setConfig(new TestConfig("http://127.0.0.1:" + server.getAddress().getPort() + "/api/"));
        service = model.createService(UserService.class);
        logger.addHandler(logHandler);
        // Keeps the log lines from also reaching the parent handlers, such as the console.
        logger.setUseParentHandlers(false);
    }

    /**
     * MXNet.default is one per process and caches its client and converter on first use (as in the app,
     * where the config is set once at start): forget what was built before and after these tests.
     */
    private static void forgetCachedClient() throws Exception {
        // Both fields are private, so they are reset on the shared MXNet.getDefault() instance
        // through reflection.
        for (String name : new String[] {"_okHttpClient", "_exceptionConverter"}) {
            Field f = MXNet.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(MXNet.getDefault(), null);
        }
    }

    @After
    public void tearDown() throws Exception {
        forgetCachedClient();
        // Leaves the shared MXNet without a config, so no later test picks up this server's
        // address.
        MXNet.getDefault().setConfig(null);
        logger.removeHandler(logHandler);
        server.stop(0);
    }

    @Test
    public void createServiceCallsCarryConfigHeadersAndDataArrives() {
        final List<User> users = new ArrayList<>();
        // toDataObservable unwraps the success envelope to its User before the observer sees it.
        service.info("own-token").flatMap(model::toDataObservable).subscribe(new MXNetObserver<User>() {
            @Override public void onSuccess(User result) { users.add(result); }
            @Override public void handleError(String code, String message) { throw new AssertionError(code); }
        });

        // Read right after subscribe, because the call has already run on this thread.
        assertEquals("Ann", users.get(0).name);
        assertEquals(3, users.get(0).visits);
        Headers headers = received.get(0);
        assertEquals("APP", headers.get("ic-channel"));
        // a header the call already carries is not replaced by the config's
        assertEquals("own-token", headers.get("ic-token"));
    }

    @Test
    public void readTimeoutOfConfigEndsTheCallAsNetworkFailure() {
        final List<String> results = new ArrayList<>();
        // MXNetValueObserver reports success and failure alike through onResult.
        service.slow().flatMap(model::toDataObservable).subscribe(new MXNetValueObserver<User>() {
            @Override public void onResult(boolean isSuccess, User data, String code, String message) {
                results.add(isSuccess + " " + data + " " + code + " " + message);
            }
        });

        // the server answers after 2.5 s; the config's 1 s read timeout ends the call first
        assertEquals("[false null 500 Network failed]", results.toString());
    }

    @Test
    public void envelopeConvertersGiveDataOrMXNetException() {
        // a failed envelope from the server reaches the observer with its own code and message
        final List<String> errors = new ArrayList<>();
        // The /expired envelope has success false; its code 4001 and its message reach handleError
        // unchanged.
        service.expired().flatMap(model::toDataObservable).subscribe(new MXNetObserver<User>() {
            @Override public void onSuccess(User result) { errors.add("success"); }
            @Override public void handleError(String code, String message) { errors.add(code + " " + message); }
        });
        assertEquals("[4001 token expired]", errors.toString());

        Envelope<String> ok = new Envelope<>();
        ok.code = "200"; ok.success = true; ok.message = "done"; ok.data = "payload";
        Envelope<String> failed = new Envelope<>();
        failed.code = "4001"; failed.success = false; failed.message = "token expired";

        // Each converter gives a different view of the same ok envelope: the data, code with
        // message and data, code with message, or the message alone.
        assertEquals("payload", model.toDataObservable(ok).blockingFirst());
        MXCodeMsgDataEntity<String> entity = model.toDataEntityObservable(ok).blockingFirst();
        assertEquals("200 done payload", entity.getCode() + " " + entity.getMsg() + " " + entity.getData());
        MXCodeMsgEntity codeMsg = model.toCodeMsgObservable(ok).blockingFirst();
        assertEquals("200 done", codeMsg.getCode() + " " + codeMsg.getMsg());
        assertEquals("done", model.toMessageObservable(ok).blockingFirst());

        // materialize turns the error into a notification, so blockingFirst returns it instead of
        // throwing. The failed envelope becomes an MXNetException carrying code 4001 and its
        // message.
        Throwable error = model.toDataEntityObservable(failed).materialize().blockingFirst().getError();
        assertEquals("4001 token expired", ((MXNetException) error).getCode() + " " + error.getMessage());
        // A null envelope fails with an IOException.
        assertTrue(model.toMessageObservable(null).materialize().blockingFirst().getError() instanceof IOException);
    }

    @Test
    public void observersHandConvertedErrorsToTheCaller() throws Exception {
        final List<String> results = new ArrayList<>();
        MXNetValueObserver<String> valueObserver = new MXNetValueObserver<String>() {
            @Override public void onResult(boolean isSuccess, String data, String code, String message) {
                results.add(isSuccess + " " + data + " " + code + " " + message);
            }
        };
        // A plain value is reported as success with code 200 and an empty message.
        Observable.just("v").subscribe(valueObserver);
        // A JsonParseException maps to 500 Data parse failed.
        Observable.<String>error(new JsonParseException("bad")).subscribe(new MXNetValueObserver<String>() {
            @Override public void onResult(boolean isSuccess, String data, String code, String message) {
                results.add(isSuccess + " " + data + " " + code + " " + message);
            }
        });
        // Any other error maps to 500 Unknown failed.
        Observable.<String>error(new IllegalStateException()).subscribe(new MXNetObserver<String>() {
            @Override public void onSuccess(String result) { }
            @Override public void handleError(String code, String message) { results.add(code + " " + message); }
        });
        assertEquals("[true v 200 , false null 500 Data parse failed, 500 Unknown failed]", results.toString());

        // the app's converter is used, and one that throws still gives one "500"
        Field f = MXNet.class.getDeclaredField("_exceptionConverter");
        f.setAccessible(true);
        // An IOException with message x becomes 9001 app says x, while an IllegalStateException
        // makes the converter itself throw.
        f.set(MXNet.getDefault(), (IMXNetExceptionConverter) e -> {
            if (e instanceof IllegalStateException) throw new IllegalStateException("converter broke");
            return new MXNetException("9001", "app says " + e.getMessage());
        });
        results.clear();
        Observable.<String>error(new IOException("x")).subscribe(new MXNetObserver<String>() {
            @Override public void onSuccess(String result) { }
            @Override public void handleError(String code, String message) { results.add(code + " " + message); }
        });
        Observable.<String>error(new IllegalStateException()).subscribe(new MXNetValueObserver<String>() {
            @Override public void onResult(boolean isSuccess, String data, String code, String message) {
                results.add(isSuccess + " " + code + " [" + message + "]");
            }
        });
        // The throwing converter leaves code 500 with an empty message rather than the converter's
        // own message.
        assertEquals("[9001 app says x, false 500 []]", results.toString());
    }

    @Test
    public void loggingInterceptorLogsRequestAndResponseThroughPrinter() {
        // blockingFirst runs the request and waits for the User, so every log line is published
        // before the assertions run.
        User user = service.info("t").flatMap(model::toDataObservable).blockingFirst();

        assertEquals("Ann", user.name);
        // Records are joined with newlines, so the URL line and the Method line must be two
        // consecutive records.
        String log = String.join("\n", logLines);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/user/info";
        assertTrue(log, log.contains("│ URL: " + base + "\n│ Method: @GET"));
        // Response side: the path with its outcome and elapsed time, then the status code with its
        // reason.
        assertTrue(log, log.contains("│ /api/user/info - is success : true - Received in: "));
        assertTrue(log, log.contains("│ Status Code: 200 / OK"));
        // the body is printed pretty, one line per field
        assertTrue(log, log.contains("│     \"name\": \"Ann\","));
        assertFalse("headers only with HEADERS or setLogHeaders", log.contains("ic-channel"));
    }
}
