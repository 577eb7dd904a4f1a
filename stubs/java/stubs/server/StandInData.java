// Stand-in for the app's backend (part of stubs.server.StandInServer): the data the server keeps, with its seed of activities, brands and banners.
package stubs.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Everything the stand-in server knows; StandInServer reads and changes it under its own lock. */
final class StandInData {
    static final String[] URD_ENVS = {"dev", "test1", "test2", "pre", "release", "prod"};
    static final String[] WEBAPP_ENVS = {"dev", "test", "test2", "pre", "release", "prod"};
    static final String ACTIVITY_DETAIL_URL = "https://miniapp.example/activity-detail.html?activityId=";
    static final String INVITE_HOST_URL = "https://miniapp.example/invite-host.html?inviter=";

    static final class Brand {
        String brandId;
        String brandName;
        String brandLogo;
        String categoryNames;
        String settlePrice;
    }

    static final class Activity {
        String activityId;
        String activityName;
        String activityMainImg;
        String warehouseName;
        String warehouseNameShort;
        String warehouseImg;
        String warehouseAddr;
        String warehouseAddrShort;
        String geocodes;
        String actRewardTitle;
        String bestDiscount;
        int status;
        String statusName;
        int commonTotalPosition;
        int usedPosition;
        long signUpStartTime;
        long startTime;
        long endTime;
        final List<Brand> brands = new ArrayList<>();
    }

    static final class Banner {
        String resourceId;
        String poster;
        String link;
    }

    static final class User {
        String userId;
        String mobile;
        String nickName;
        String avatar;
        int authStatus = 1;
        int payStatus = 0;
        int waitSettleCount;
        String pushToken;
        /** activityId → position number of each sign-up. */
        final Map<String, Integer> signUps = new LinkedHashMap<>();
        final Set<String> reservations = new HashSet<>();
        /** activityIds the user has signed in at, on the day. */
        final Set<String> signIns = new HashSet<>();
        /** A sign-up begun but not yet submitted, and when its hold on the seat ends. */
        String pendingActivityId;
        long pendingExpiresAt;
    }

    static final class WebApp {
        String id;
        String version;
        int buildCode;
        String appType;
        String fallbackUrl;
    }

    static final class WebApps {
        int version;
        final Map<String, WebApp> apps = new LinkedHashMap<>();
    }

    final Map<String, User> usersByMobile = new LinkedHashMap<>();
    final Map<String, String> mobileByToken = new HashMap<>();
    /** mobile → the verify code last sent to it (used once). */
    final Map<String, String> verifyCodes = new HashMap<>();
    final Map<String, Activity> activities = new LinkedHashMap<>();
    final List<Banner> banners = new ArrayList<>();
    final Set<String> images = new HashSet<>();
    /** scanned text → the link it opens. */
    final Map<String, String> scanCodes = new HashMap<>();
    final Map<String, String> urdTables = new HashMap<>();
    final Map<String, WebApps> webApps = new HashMap<>();
    /** path under the server → package bytes. */
    final Map<String, byte[]> packages = new HashMap<>();
    boolean hasReward;
    String latestVersion;
    String upgradeUrl;
    boolean upgradeForced;
    int nextUserId = 10001;

    StandInData(long now) {
        long hour = 3600_000L;
        long day = 24 * hour;
        String[][] warehouses = {
                {"East Warehouse", "No. 8 Harbour Road, East District", "121.4737,31.2304"},
                {"North Warehouse", "No. 21 Station Street, North District", "116.4074,39.9042"},
                {"South Warehouse", "No. 3 River Lane, South District", "113.2644,23.1291"},
        };
        // status, statusName, sign-up start and activity start relative to now (days)
        Object[][] plan = {
                {30, "Signing up", -1, 2}, {40, "Few seats left", -2, 1}, {20, "Coming soon", 2, 5},
                {20, "Coming soon", 3, 7}, {30, "Signing up", -1, 3}, {50, "Ended", -20, -15},
                {60, "Cancelled", -5, 4}, {30, "Signing up", -3, 2}, {50, "Ended", -30, -25},
                {20, "Coming soon", 5, 9}, {40, "Few seats left", -4, 1}, {50, "Ended", -40, -35},
        };
        for (int i = 0; i < plan.length; i++) {
            Activity a = new Activity();
            int n = i + 1;
            a.activityId = "A" + (1000 + n);
            a.activityName = "Brand sale " + n;
            a.activityMainImg = image("activity-" + n + ".png");
            String[] warehouse = warehouses[i % warehouses.length];
            a.warehouseName = warehouse[0];
            a.warehouseNameShort = warehouse[0].split(" ")[0];
            a.warehouseImg = image("warehouse-" + (i % warehouses.length + 1) + ".png");
            a.warehouseAddr = warehouse[1];
            a.warehouseAddrShort = warehouse[1].substring(warehouse[1].indexOf(',') + 2);
            a.geocodes = warehouse[2];
            a.actRewardTitle = n % 3 == 0 ? "Host reward " + (n * 100) : null;
            a.bestDiscount = (1 + n % 5) + ".5";
            a.status = (Integer) plan[i][0];
            a.statusName = (String) plan[i][1];
            a.commonTotalPosition = 20 + n;
            a.usedPosition = a.status == 40 ? a.commonTotalPosition - 2 : a.status == 50 ? a.commonTotalPosition : n;
            a.signUpStartTime = now + (Integer) plan[i][2] * day;
            a.startTime = now + (Integer) plan[i][3] * day;
            a.endTime = a.startTime + 2 * day;
            for (int b = 1; b <= 2 + n % 6; b++) {
                Brand brand = new Brand();
                brand.brandId = "B" + (100 * n + b);
                brand.brandName = "Brand " + (char) ('A' + (n + b) % 26) + n;
                // every fourth brand has no logo yet
                brand.brandLogo = b % 4 == 0 ? null : image("brand-" + brand.brandId + ".png");
                brand.categoryNames = b % 2 == 0 ? "Shoes,Bags" : "Clothing";
                brand.settlePrice = (50 + 10 * b) + ".00";
                a.brands.add(brand);
            }
            activities.put(a.activityId, a);
            scanCodes.put("jaltalia:activity:" + a.activityId, ACTIVITY_DETAIL_URL + a.activityId);
        }
        String[] bannerActivities = {"A1001", "A1003", "A1005"};
        for (int i = 0; i < bannerActivities.length; i++) {
            Banner banner = new Banner();
            banner.resourceId = "R" + (i + 1);
            banner.poster = image("banner-" + (i + 1) + ".png");
            banner.link = ACTIVITY_DETAIL_URL + bannerActivities[i];
            banners.add(banner);
        }
        image("avatar.png");
        image("invite-host.png");
        for (String env : URD_ENVS) {
            urdTables.put(env, nativeRoutes());
        }
        for (String env : WEBAPP_ENVS) {
            webApps.put(env, new WebApps());
        }
    }

    /** The app's own screens as nativePage routes: urlPattern "index" → "/index" and so on. */
    private static String nativeRoutes() {
        String[][] routes = {
                {"splash", "Splash"}, {"index", "Home"}, {"setting", "Settings"}, {"map", "Map"},
                {"scanner", "Scanner"}, {"activity_detail", "Activity detail"}, {"login", "Login"},
        };
        StringBuilder paths = new StringBuilder();
        for (String[] route : routes) {
            if (paths.length() > 0) {
                paths.append(',');
            }
            paths.append("{\"relative\":0,\"urlPattern\":\"").append(route[0]).append("\",\"path\":\"/")
                    .append(route[0]).append("\",\"desc\":\"").append(route[1]).append("\",\"id\":\"\"}");
        }
        return "[{\"data\":[{\"action\":\"nativePage\",\"paths\":[" + paths + "]}]}]";
    }

    private String image(String name) {
        images.add(name);
        return "/static/" + name;
    }

    User userByToken(String token) {
        String mobile = token == null ? null : mobileByToken.get(token);
        return mobile == null ? null : usersByMobile.get(mobile);
    }

    User userByMobile(String mobile) {
        User user = usersByMobile.get(mobile);
        if (user == null) {
            user = new User();
            user.userId = "U" + nextUserId++;
            user.mobile = mobile;
            user.nickName = "User " + mobile.substring(mobile.length() - 4);
            user.avatar = "/static/avatar.png";
            usersByMobile.put(mobile, user);
        }
        return user;
    }
}
