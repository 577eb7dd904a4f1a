package com.mx.jaltalia.foundation;

import android.app.Application;

import com.mx.jaltalia.StandIn;

import org.robolectric.RuntimeEnvironment;

/**
 * The app as its start left it (the manifest's application hands over to App, which ran every init step against
 * the stand-in server the run listener started).
 */
public final class FoundationStart {
    private FoundationStart() {
    }

    /** The process application, App. */
    public static Application ensure() throws Exception {
        StandIn.ensureStarted();
        return (Application) RuntimeEnvironment.getApplication().getApplicationContext();
    }
}
