/*
 * Builds the absolute URLs of the web container's pages from one fixed HOST. Each page URL is
 * HOST, then a page name, then .html. The two pages tied to an activity also carry an activityId
 * query parameter. ACTIVITY_DETAIL is package-visible, so other classes in this package can read
 * the same string.
 */
package com.mx.jaltalia.foundation.core.urd;

import android.net.Uri;

/**
 * The H5 pages of the app's web apps (opened in the app's web container through UrdUriRequest).
 */
public final class BlockBoxUrlPattern {
    static final String HOST = "https://miniapp.example/";
    /** The same page JaltaLiaHybridLauncher sends to the activity detail screen. */
    static final String ACTIVITY_DETAIL = HOST + "activity-detail.html";

    private BlockBoxUrlPattern() {
    }

    /**
     * Joins the name straight onto HOST with no separator, because HOST already ends in a slash.
     * For example, "auth" becomes HOST followed by auth.html.
     */
    private static String page(String name) {
        return HOST + name + ".html";
    }

    /** The activity detail page: https://miniapp.example/activity-detail.html?activityId=ID. */
    public static String activityDetailUrl(String activityId) {
        // A null id becomes the empty string, so the URL then ends in activityId=. Uri.encode
        // escapes reserved characters, so an id of "a b" is sent as a%20b.
        return ACTIVITY_DETAIL + "?activityId=" + Uri.encode(activityId == null ? "" : activityId);
    }

    public static String authUrl() {
        return page("auth");
    }

    public static String authAuditUrl() {
        return page("auth-audit");
    }

    public static String connectUsUrl() {
        return page("connect-us");
    }

    public static String firstShortcutUrl() {
        return page("shortcut-first");
    }

    public static String secondShortcutUrl() {
        return page("shortcut-second");
    }

    public static String inviteHostUrl() {
        return page("invite-host");
    }

    public static String myActivityUrl() {
        return page("my-activity");
    }

    public static String myBondUrl() {
        return page("my-bond");
    }

    public static String myInfomationUrl() {
        return page("my-information");
    }

    public static String safeMainUrl() {
        return page("safe-main");
    }

    public static String signUpSubmitUrl(String activityId) {
        // Handles the query the same way as activityDetailUrl, but on the signup-submit page built
        // by page().
        return page("signup-submit") + "?activityId=" + Uri.encode(activityId == null ? "" : activityId);
    }

    public static String userAgreementUrl() {
        return page("user-agreement");
    }

    public static String privatePolicyUrl() {
        return page("private-policy");
    }
}
