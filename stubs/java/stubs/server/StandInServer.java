// Stand-in for the app's backend server: a small HTTP server on 127.0.0.1 answering every endpoint the app's Retrofit services call, from the data it keeps.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadLocalRandom;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import stubs.server.StandInData.Activity;
import stubs.server.StandInData.Banner;
import stubs.server.StandInData.Brand;
import stubs.server.StandInData.User;
import stubs.server.StandInData.WebApp;
import stubs.server.StandInData.WebApps;

/**
 * Answers in the app's envelope {@code {code, success, message, data}}: code "200" on success, "D0001" when an
 * endpoint needs a user and the {@code ic-token} header names none, "A0400" for a bad request, "A0401" for a wrong
 * verify code, "A0404" for an unknown activity. Route tables ({@code /urd/jaltalia/ENV/urd.json}) and web-app
 * profiles ({@code /jaltalia/webapp-ENV/webapps.json}) are plain JSON; packages it doesn't hold and unknown paths are
 * HTTP 404. Point every base URL of the app (API, config, web apps) at {@link #baseUrl()}.
 *
 * <p>Start: {@code new StandInServer().start(0)} in a test, or {@code main} with the port as its argument (or the
 * system property standin.port; default 8080).
 */
public final class StandInServer {
    public static final String CODE_OK = "200";
    public static final String CODE_TOKEN_INVALID = "D0001";
    public static final String CODE_BAD_REQUEST = "A0400";
    public static final String CODE_WRONG_VERIFY_CODE = "A0401";
    public static final String CODE_NOT_FOUND = "A0404";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final StandInData data = new StandInData(System.currentTimeMillis());
    private HttpServer http;
    private ExecutorService executor;
    private boolean verbose;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("standin.port", 8080);
        StandInServer server = new StandInServer();
        server.verbose = true;
        server.start(port);
        System.out.println("Stand-in server at " + server.baseUrl() + " (Ctrl-C stops it)");
    }

    /** Listens on 127.0.0.1:port (0 picks a free port). */
    public synchronized StandInServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public synchronized int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app's settings point at, ending with "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    // ---- what a test or the host may look at or set (the data a real back office would hold) ----

    /** The verify code last sent to mobile and not yet used, or null. */
    public synchronized String lastVerifyCode(String mobile) {
        return data.verifyCodes.get(mobile);
    }

    /** The push token bound to the user with this mobile, or null. */
    public synchronized String pushTokenOf(String mobile) {
        User user = data.usersByMobile.get(mobile);
        return user == null ? null : user.pushToken;
    }

    /** The activities the user with this mobile asked to be reminded of. */
    public synchronized List<String> reservationsOf(String mobile) {
        User user = data.usersByMobile.get(mobile);
        return user == null ? new ArrayList<>() : new ArrayList<>(new TreeSet<>(user.reservations));
    }

    /** The user signs up for the activity (as the activity page does): returns the seat's position number. */
    public synchronized int signUp(String mobile, String activityId) {
        Activity activity = data.activities.get(activityId);
        if (activity == null) {
            throw new IllegalArgumentException("no activity " + activityId);
        }
        User user = data.userByMobile(mobile);
        Integer position = user.signUps.get(activityId);
        if (position == null) {
            activity.usedPosition++;
            position = activity.usedPosition;
            user.signUps.put(activityId, position);
        }
        if (activityId.equals(user.pendingActivityId)) {
            user.pendingActivityId = null;
        }
        return position;
    }

    /** The user holds a seat whose sign-up form is not submitted yet, until expiresAt (ms). */
    public synchronized void startSignUp(String mobile, String activityId, long expiresAt) {
        User user = data.userByMobile(mobile);
        user.pendingActivityId = activityId;
        user.pendingExpiresAt = expiresAt;
    }

    public synchronized void signIn(String mobile, String activityId) {
        data.userByMobile(mobile).signIns.add(activityId);
    }

    /** 1 not authenticated, 2 in audit, 3 authenticated. */
    public synchronized void setAuthStatus(String mobile, int authStatus) {
        data.userByMobile(mobile).authStatus = authStatus;
    }

    public synchronized void setWaitSettleCount(String mobile, int count) {
        data.userByMobile(mobile).waitSettleCount = count;
    }

    public synchronized void setHasReward(boolean hasReward) {
        data.hasReward = hasReward;
    }

    /** A newer app version: apps below it are told to update from url. */
    public synchronized void publishVersion(String version, String url, boolean forced) {
        data.latestVersion = version;
        data.upgradeUrl = url;
        data.upgradeForced = forced;
    }

    public synchronized void addScanCode(String code, String redirectLink) {
        data.scanCodes.put(code, redirectLink);
    }

    /** Replaces the route table of an env (dev, test1, test2, pre, release, prod) with this JSON array. */
    public synchronized void setUrdTable(String env, String json) {
        data.urdTables.put(env, json);
    }

    /**
     * Publishes a web app in an env's profile (dev, test, test2, pre, release, prod) and raises the profile's
     * version; its package is served from the URL in the profile's {@code dek} field, or is 404 when dek is null.
     */
    public synchronized void publishWebApp(String env, String id, String version, int buildCode, String appType,
                                           String fallbackUrl, byte[] dek) {
        WebApps profile = data.webApps.get(env);
        WebApp app = new WebApp();
        app.id = id;
        app.version = version;
        app.buildCode = buildCode;
        app.appType = appType;
        app.fallbackUrl = fallbackUrl;
        profile.apps.put(id, app);
        profile.version++;
        if (dek != null) {
            data.packages.put(dekPath(env, app), dek);
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getRawPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            JsonObject body = readBody(exchange);
            String token = exchange.getRequestHeaders().getFirst("ic-token");
            synchronized (this) {
                route(exchange, method, path, query, body, token);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange ex, String method, String path, Map<String, String> query, JsonObject body,
                       String token) throws IOException {
        boolean get = "GET".equals(method);
        boolean post = "POST".equals(method);
        switch (path) {
            case "/api/user/v1/get/mobile/verify/code":
                if (post) {
                    sendVerifyCode(ex, string(body, "mobile"));
                    return;
                }
                break;
            case "/api/user/v1/login":
                if (post) {
                    login(ex, string(body, "mobile"), string(body, "verifyCode"));
                    return;
                }
                break;
            case "/api/user/v1/logout":
                if (get) {
                    if (user(ex, token) != null) {
                        data.mobileByToken.remove(token);
                        ok(ex, new HashMap<>(), "Logged out");
                    }
                    return;
                }
                break;
            case "/api/user/v1/get/user/info":
                if (get) {
                    User user = user(ex, token);
                    if (user != null) {
                        ok(ex, userInfo(ex, user), null);
                    }
                    return;
                }
                break;
            case "/api/user/v1/push/bind":
                if (post) {
                    User user = user(ex, token);
                    if (user != null) {
                        String pushToken = string(body, "pushSdkToken");
                        if (pushToken == null || pushToken.isEmpty()) {
                            fail(ex, CODE_BAD_REQUEST, "pushSdkToken is required");
                        } else {
                            user.pushToken = pushToken;
                            ok(ex, new HashMap<>(), null);
                        }
                    }
                    return;
                }
                break;
            case "/api/user/v1/push/unbind":
                if (post) {
                    User user = user(ex, token);
                    if (user != null) {
                        user.pushToken = null;
                        ok(ex, new HashMap<>(), null);
                    }
                    return;
                }
                break;
            case "/api/influencer/activity/v1/list-page-activities":
                if (get) {
                    listActivities(ex, data.userByToken(token), query);
                    return;
                }
                break;
            case "/api/influencer/activity/v1/main-activities-info":
                if (get) {
                    User user = user(ex, token);
                    if (user != null) {
                        Map<String, Object> info = new LinkedHashMap<>();
                        info.put("activityMain", mainActivity(ex, user));
                        info.put("waitSettleNum", user.waitSettleCount);
                        info.put("activitySignupSubmit", pendingSignUp(user));
                        ok(ex, info, null);
                    }
                    return;
                }
                break;
            case "/api/influencer/activity/v1/query-main-activities":
                if (get) {
                    User user = user(ex, token);
                    if (user != null) {
                        ok(ex, mainActivity(ex, user), null);
                    }
                    return;
                }
                break;
            case "/api/influencer/activity/v1/query-signup-is-submit":
                if (get) {
                    User user = user(ex, token);
                    if (user != null) {
                        Map<String, Object> pending = pendingSignUp(user);
                        if (pending == null) {
                            pending = new LinkedHashMap<>();
                            pending.put("signupSubmitFlag", false);
                        }
                        ok(ex, pending, null);
                    }
                    return;
                }
                break;
            case "/api/influencer/activity/v1/signup-reserve":
                if (post) {
                    User user = user(ex, token);
                    if (user != null) {
                        String activityId = string(body, "activityId");
                        if (!data.activities.containsKey(activityId)) {
                            fail(ex, CODE_NOT_FOUND, "No such activity");
                        } else {
                            user.reservations.add(activityId);
                            ok(ex, new HashMap<>(), "Reserved");
                        }
                    }
                    return;
                }
                break;
            case "/api/influencer/compere/auth/query/auth":
                if (get) {
                    User user = user(ex, token);
                    if (user != null) {
                        ok(ex, user.authStatus, null);
                    }
                    return;
                }
                break;
            case "/api/settle/me/settle/wait/count":
                if (get) {
                    User user = user(ex, token);
                    if (user != null) {
                        Map<String, Object> count = new LinkedHashMap<>();
                        count.put("waitCount", user.waitSettleCount);
                        ok(ex, count, null);
                    }
                    return;
                }
                break;
            case "/api/influencer/scancode/code":
                if (get) {
                    if (user(ex, token) != null) {
                        Map<String, Object> scan = new LinkedHashMap<>();
                        String link = data.scanCodes.get(query.get("code"));
                        if (link != null) {
                            scan.put("redirectLink", link);
                        } else {
                            scan.put("tips", "This code is not one of ours");
                        }
                        ok(ex, scan, null);
                    }
                    return;
                }
                break;
            case "/api/influencer/activity/v1/activity-detail":
                if (get) {
                    Activity a = data.activities.get(query.get("activityId"));
                    if (a == null) {
                        fail(ex, CODE_NOT_FOUND, "No such activity");
                    } else {
                        Map<String, Object> detail = activity(ex, a, data.userByToken(token));
                        detail.put("warehouseAddr", a.warehouseAddr);
                        ok(ex, detail, null);
                    }
                    return;
                }
                break;
            case "/api/operation/v1/share/link":
                if (get) {
                    shareLink(ex, query.get("type"), query.get("activityId"), token);
                    return;
                }
                break;
            case "/api/operation/v1/global/config/query":
                if (get) {
                    List<Map<String, Object>> banners = new ArrayList<>();
                    for (Banner banner : data.banners) {
                        Map<String, Object> b = new LinkedHashMap<>();
                        b.put("resourceId", banner.resourceId);
                        b.put("poster", absolute(ex, banner.poster));
                        b.put("link", banner.link);
                        banners.add(b);
                    }
                    Map<String, Object> config = new LinkedHashMap<>();
                    config.put("bannerList", banners);
                    config.put("hasReward", data.hasReward);
                    ok(ex, config, null);
                    return;
                }
                break;
            case "/api/operation/v1/app/version/check":
                if (get) {
                    String appVersion = ex.getRequestHeaders().getFirst("app-version");
                    boolean update = data.latestVersion != null && compareVersions(appVersion, data.latestVersion) < 0;
                    Map<String, Object> check = new LinkedHashMap<>();
                    check.put("update", update);
                    check.put("forced", update && data.upgradeForced);
                    if (update) {
                        check.put("url", data.upgradeUrl);
                    }
                    ok(ex, check, null);
                    return;
                }
                break;
            default:
                if (get && routeFile(ex, path)) {
                    return;
                }
                send(ex, 404, "text/plain", ("No such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
        }
        send(ex, 405, "text/plain", (method + " not allowed on " + path).getBytes(StandardCharsets.UTF_8));
    }

    /** Route tables, web-app profiles, web-app packages and images. */
    private boolean routeFile(HttpExchange ex, String path) throws IOException {
        for (String env : StandInData.URD_ENVS) {
            if (path.equals("/urd/jaltalia/" + env + "/urd.json")) {
                sendJson(ex, data.urdTables.get(env));
                return true;
            }
        }
        for (String env : StandInData.WEBAPP_ENVS) {
            if (path.equals("/jaltalia/webapp-" + env + "/webapps.json")) {
                sendJson(ex, gson.toJson(webAppsProfile(ex, env)));
                return true;
            }
        }
        byte[] dek = data.packages.get(path);
        if (dek != null) {
            send(ex, 200, "application/octet-stream", dek);
            return true;
        }
        if (path.startsWith("/static/") && data.images.contains(path.substring("/static/".length()))) {
            send(ex, 200, "image/png", png(path.hashCode()));
            return true;
        }
        return false;
    }

    private void sendVerifyCode(HttpExchange ex, String mobile) throws IOException {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            fail(ex, CODE_BAD_REQUEST, "Invalid mobile number");
            return;
        }
        String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1_000_000));
        data.verifyCodes.put(mobile, code);
        if (verbose) {
            System.out.println("SMS to " + mobile + ": verify code " + code);
        }
        ok(ex, new HashMap<>(), "Verify code sent");
    }

    private void login(HttpExchange ex, String mobile, String verifyCode) throws IOException {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            fail(ex, CODE_BAD_REQUEST, "Invalid mobile number");
            return;
        }
        String sent = data.verifyCodes.get(mobile);
        if (sent == null || !sent.equals(verifyCode)) {
            fail(ex, CODE_WRONG_VERIFY_CODE, "Wrong verify code");
            return;
        }
        data.verifyCodes.remove(mobile);
        User user = data.userByMobile(mobile);
        String token = UUID.randomUUID().toString().replace("-", "");
        data.mobileByToken.put(token, mobile);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("token", token);
        result.put("userId", user.userId);
        ok(ex, result, "Logged in");
    }

    private void listActivities(HttpExchange ex, User user, Map<String, String> query) throws IOException {
        int pageIndex;
        int pageSize;
        try {
            pageIndex = Integer.parseInt(query.getOrDefault("pageIndex", "1"));
            pageSize = Integer.parseInt(query.getOrDefault("pageSize", "10"));
        } catch (NumberFormatException e) {
            fail(ex, CODE_BAD_REQUEST, "pageIndex and pageSize must be numbers");
            return;
        }
        if (pageIndex < 1 || pageSize < 1) {
            fail(ex, CODE_BAD_REQUEST, "pageIndex and pageSize start at 1");
            return;
        }
        List<Activity> all = new ArrayList<>(data.activities.values());
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (pageIndex - 1) * pageSize; i < Math.min(all.size(), pageIndex * pageSize); i++) {
            list.add(activity(ex, all.get(i), user));
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", list);
        page.put("total", all.size());
        page.put("pageIndex", pageIndex);
        page.put("pageSize", pageSize);
        ok(ex, page, null);
    }

    private Map<String, Object> activity(HttpExchange ex, Activity a, User user) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("activityId", a.activityId);
        m.put("activityName", a.activityName);
        m.put("activityMainImg", absolute(ex, a.activityMainImg));
        m.put("warehouseNameShort", a.warehouseNameShort);
        m.put("warehouseImg", absolute(ex, a.warehouseImg));
        m.put("warehouseAddrShort", a.warehouseAddrShort);
        m.put("actRewardTitle", a.actRewardTitle);
        m.put("signupNum", a.usedPosition);
        m.put("bestDiscount", a.bestDiscount);
        List<Map<String, Object>> brands = new ArrayList<>();
        for (Brand brand : a.brands) {
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("brandId", brand.brandId);
            b.put("brandName", brand.brandName);
            b.put("brandLogo", absolute(ex, brand.brandLogo));
            b.put("categoryNames", brand.categoryNames);
            b.put("settlePrice", brand.settlePrice);
            brands.add(b);
        }
        m.put("brandNum", brands.size());
        m.put("brandList", brands);
        Integer position = user == null ? null : user.signUps.get(a.activityId);
        m.put("positionNo", position == null ? 0 : position);
        m.put("startTime", a.startTime);
        m.put("endTime", a.endTime);
        m.put("status", a.status);
        m.put("statusName", a.statusName);
        m.put("lavePosition", Math.max(0, a.commonTotalPosition - a.usedPosition));
        m.put("commonTotalPosition", a.commonTotalPosition);
        m.put("usedPosition", a.usedPosition);
        m.put("signupFlag", position != null);
        m.put("signUpStartTime", a.signUpStartTime);
        m.put("signinFlag", user != null && user.signIns.contains(a.activityId));
        m.put("signupReserveFlag", user != null && user.reservations.contains(a.activityId));
        return m;
    }

    /** The user's signed-up activity that starts first among those not ended, or null. */
    private Map<String, Object> mainActivity(HttpExchange ex, User user) {
        Activity main = null;
        for (String activityId : user.signUps.keySet()) {
            Activity a = data.activities.get(activityId);
            if (a.status != 50 && a.status != 60 && (main == null || a.startTime < main.startTime)) {
                main = a;
            }
        }
        if (main == null) {
            return null;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("activityId", main.activityId);
        m.put("activityName", main.activityName);
        m.put("activityMainImg", absolute(ex, main.activityMainImg));
        m.put("warehouseAddr", main.warehouseAddr);
        m.put("geocodes", main.geocodes);
        m.put("signupFlag", true);
        m.put("positionNo", user.signUps.get(main.activityId));
        m.put("startTime", main.startTime);
        m.put("endTime", main.endTime);
        return m;
    }

    private Map<String, Object> pendingSignUp(User user) {
        if (user.pendingActivityId == null || System.currentTimeMillis() >= user.pendingExpiresAt) {
            return null;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("signupSubmitFlag", true);
        m.put("signupExpiredTime", user.pendingExpiresAt);
        m.put("activityId", user.pendingActivityId);
        return m;
    }

    /** type 1: the signed-in user's invite-a-host link; type 2: an activity's link (with the inviter if signed in). */
    private void shareLink(HttpExchange ex, String type, String activityId, String token) throws IOException {
        Map<String, Object> m = new LinkedHashMap<>();
        if ("1".equals(type)) {
            User user = user(ex, token);
            if (user == null) {
                return;
            }
            m.put("forwardLink", StandInData.INVITE_HOST_URL + user.userId);
            m.put("forwardText", user.nickName + " invites you to host brand sales");
            m.put("forwardBackground", absolute(ex, "/static/invite-host.png"));
        } else if ("2".equals(type)) {
            Activity a = data.activities.get(activityId);
            if (a == null) {
                fail(ex, CODE_NOT_FOUND, "No such activity");
                return;
            }
            User user = data.userByToken(token);
            m.put("forwardLink", StandInData.ACTIVITY_DETAIL_URL + a.activityId + (user == null ? "" : "&inviter=" + user.userId));
            m.put("forwardText", a.activityName);
            m.put("forwardBackground", absolute(ex, a.activityMainImg));
        } else {
            fail(ex, CODE_BAD_REQUEST, "type must be 1 or 2");
            return;
        }
        ok(ex, m, null);
    }

    private Map<String, Object> userInfo(HttpExchange ex, User user) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", user.userId);
        m.put("mobile", user.mobile);
        m.put("nickName", user.nickName);
        m.put("avatar", absolute(ex, user.avatar));
        m.put("authStatus", user.authStatus);
        m.put("payStatus", user.payStatus);
        return m;
    }

    private Map<String, Object> webAppsProfile(HttpExchange ex, String env) {
        WebApps profile = data.webApps.get(env);
        List<Map<String, Object>> apps = new ArrayList<>();
        for (WebApp app : profile.apps.values()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", app.id);
            m.put("version", app.version);
            m.put("buildCode", app.buildCode);
            m.put("dek", absolute(ex, dekPath(env, app)));
            m.put("fallbackUrl", app.fallbackUrl);
            m.put("appType", app.appType);
            apps.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("version", profile.version);
        m.put("webapps", apps);
        return m;
    }

    private static String dekPath(String env, WebApp app) {
        return "/jaltalia/webapp-" + env + "/dek/" + app.id + "-" + app.version + ".dek";
    }

    /** The signed-in user, or null after answering D0001. */
    private User user(HttpExchange ex, String token) throws IOException {
        User user = data.userByToken(token);
        if (user == null) {
            fail(ex, CODE_TOKEN_INVALID, "Please log in again");
        }
        return user;
    }

    private void ok(HttpExchange ex, Object payload, String message) throws IOException {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", CODE_OK);
        envelope.put("success", true);
        envelope.put("message", message == null ? "OK" : message);
        envelope.put("data", payload);
        sendJson(ex, gson.toJson(envelope));
    }

    private void fail(HttpExchange ex, String code, String message) throws IOException {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", code);
        envelope.put("success", false);
        envelope.put("message", message);
        sendJson(ex, gson.toJson(envelope));
    }

    private void sendJson(HttpExchange ex, String json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A path kept on this server made into a URL of this server, as the client reached it. */
    private static String absolute(HttpExchange ex, String path) {
        if (path == null) {
            return null;
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "127.0.0.1:" + ex.getLocalAddress().getPort();
        }
        return "http://" + host + path;
    }

    private static JsonObject readBody(HttpExchange ex) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        String text = bytes.toString("UTF-8").trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String string(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            query.put(name, value);
        }
        return query;
    }

    /** Compares dotted version names number by number ("1.9" < "1.10"); a missing name is the oldest. */
    static int compareVersions(String a, String b) {
        if (a == null || a.isEmpty()) {
            return -1;
        }
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** An 8x8 PNG of one colour taken from seed. */
    private static byte[] png(int seed) throws IOException {
        int size = 8;
        byte[] rows = new byte[size * (1 + 3 * size)];
        for (int y = 0; y < size; y++) {
            int row = y * (1 + 3 * size);
            for (int x = 0; x < size; x++) {
                rows[row + 1 + 3 * x] = (byte) (64 + (seed & 0x7f));
                rows[row + 2 + 3 * x] = (byte) (64 + ((seed >> 8) & 0x7f));
                rows[row + 3 + 3 * x] = (byte) (64 + ((seed >> 16) & 0x7f));
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(rows);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (!deflater.finished()) {
            idat.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] header = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", header);
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] content) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (content.length >>> 24), (byte) (content.length >>> 16),
                (byte) (content.length >>> 8), (byte) content.length});
        out.write(typeBytes);
        out.write(content);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(content);
        long value = crc.getValue();
        out.write(new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value});
    }
}
