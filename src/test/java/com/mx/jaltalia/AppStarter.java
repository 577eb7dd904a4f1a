/*
 * Walks the app the way a user launch would and logs each screen it reaches. start first resolves
 * one intent against this app's manifest. For each screen it builds the Activity through setup,
 * advances the main looper, prints the decor view's texts and any showing dialog, then takes the
 * next Activity the application recorded as started. printTexts is the recursive view walker
 * shared by screens and dialogs.
 */
package com.mx.jaltalia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/**
 * Starts the app in its host, as README says: the stand-in server runs, Robolectric creates the manifest's
 * Application and launches the launcher Activity (or, with -Dstart.uri=..., the Activity that takes that deep link
 * as a VIEW intent), then follows the screens it opens and prints what is on each (its visible texts).
 * <pre>mvn -B -ntp -o test -Dtest=AppStarter -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.uri=jaltalia://app.example/splash?...]</pre>
 * Not a test surefire picks up by default (its name doesn't end in Test).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStarter {
    /**
     * Caps how many screens are followed, so Activities that keep starting each other stop the
     * walk after four.
     */
    private static final int MAX_SCREENS = 4;

    @Test
    public void start() throws Exception {
        // The server must be up before the app makes requests, because ensureStarted sets the
        // jaltalia.* base URL properties the app reads.
        StandIn.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== Stand-in server: " + StandIn.baseUrl());
        System.out.println("== Application: " + app.getClass().getName());

        // An empty start.uri (the default) selects the launcher intent, and any other value is
        // parsed as a deep link to VIEW.
        String uri = System.getProperty("start.uri", "");
        Intent intent = uri.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Restricting the query to this app's package keeps matches to Activities of its own
        // manifest.
        intent.setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty()) {
            System.out.println("== No Activity in the manifest takes " + intent + " (the launcher isn't in the build yet)");
            return;
        }
        // The first match wins. Making the intent explicit lets the loop load the class by name
        // from getComponent.
        intent.setClassName(app, found.get(0).activityInfo.name);

        // Simulated time given to each screen, read from start.waitMs with 2500 ms as default. For
        // example, -Dstart.waitMs=5000 gives slow screens five seconds.
        long waitMs = Long.getLong("start.waitMs", 2500L);
        // Ends after MAX_SCREENS screens or as soon as no further Activity was started.
        for (int screen = 0; screen < MAX_SCREENS && intent != null; screen++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Runs posted work and delayed messages due within waitMs, so screens that load data
            // or move on after a delay have done so before being printed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(waitMs));
            System.out.println("== Screen " + (screen + 1) + ": " + activity.getClass().getName()
                    + (intent.getData() != null ? " (" + intent.getData() + ")" : ""));
            printTexts(activity.getWindow().getDecorView(), "   ");
            // Only the latest dialog is looked at, and only while it is showing. Its texts are
            // printed one level deeper than the screen's.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("   [dialog " + dialog.getClass().getSimpleName() + "]");
                printTexts(dialog.getWindow().getDecorView(), "     ");
            }
            // Takes the next intent recorded by the application's shadow; null ends the loop.
            intent = shadowOf(app).getNextStartedActivity();
            // An intent without a component can't be built into an Activity here, so it is only
            // printed and the walk stops.
            if (intent != null && intent.getComponent() == null) {
                System.out.println("== Then opens " + intent);
                intent = null;
            }
        }
    }

    /**
     * Depth-first walk that prints each non-blank text in tree order, all at the same indent.
     */
    private static void printTexts(View view, String indent) {
        // Returning on a non-VISIBLE view skips its whole subtree, so hidden or gone containers
        // print nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // instanceof also matches TextView subclasses such as buttons and edit fields, so their
        // texts are printed too.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Whitespace-only texts are skipped. Line breaks become " / " so each text stays on
            // one output line; for example "Brand sale\n8" prints as "Brand sale / 8".
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println(indent + text.toString().trim().replace("\n", " / "));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
