package com.mx.jaltalia;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

import java.lang.reflect.Method;

import stubs.obs.ObsStandInServer;
import stubs.server.StandInServer;

/**
 * The stand-in backend (and OBS endpoint) for every test of the run: started once per JVM, before the first test
 * (surefire's run listener), on free ports; the app's setting points at it through the jaltalia.* system
 * properties. Tests reach its hooks with {@link #call} (the server lives outside Robolectric's class loader).
 */
public class StandIn extends RunListener {
    static final String SERVER_KEY = "jaltalia.test.standin";

    @Override
    public void testRunStarted(Description description) throws Exception {
        ensureStarted();
    }

    @Override
    public void testRunFinished(Result result) {
        Object server = System.getProperties().get(SERVER_KEY);
        if (server instanceof StandInServer) {
            ((StandInServer) server).stop();
        }
    }

    /** Starts the servers and points the app's setting at them, unless that was done already in this JVM. */
    public static synchronized void ensureStarted() throws Exception {
        if (System.getProperties().get(SERVER_KEY) != null) {
            return;
        }
        StandInServer server = new StandInServer().start(0);
        String obsEndpoint = new ObsStandInServer().start(0);
        String url = server.baseUrl();
        System.setProperty("jaltalia.apiBaseUrl", url);
        System.setProperty("jaltalia.configBaseUrl", url);
        System.setProperty("jaltalia.webAppBaseUrl", url);
        System.setProperty("jaltalia.pagesBaseUrl", url + "pages");
        System.setProperty("jaltalia.obsEndpoint", obsEndpoint);
        System.getProperties().put(SERVER_KEY, server);
    }

    /** Calls the stand-in server's method name (its hooks: lastVerifyCode, pushTokenOf, publishVersion, ...). */
    public static Object call(String name, Object... args) throws Exception {
        ensureStarted();
        Object server = System.getProperties().get(SERVER_KEY);
        for (Method method : server.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                return method.invoke(server, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    public static String baseUrl() throws Exception {
        return (String) call("baseUrl");
    }
}
