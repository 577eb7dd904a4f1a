/*
 * Exercises the offline web-app manager under Robolectric: profile updates, the request
 * interceptor that serves installed package files, and the uploadFile bridge call.
 * MXOfflineManager is a shared singleton, so setUp first waits for any load the app start began
 * and then empties the private _profile and _manifestCache fields by reflection. Profile updates
 * finish in the background, and awaitLoaded polls the manager's private loading flag, so every
 * step that starts a load must be followed by it before asserting. Packages are built in memory
 * with zip and encrypt, shaped like a downloaded .dek.
 */
package com.mx.melvono.webapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.webkit.WebResourceResponse;

import com.bridalix.android.library.kit.util.JSON;
import com.google.gson.JsonObject;
import com.mx.jaltalia.StandIn;
import com.mx.jaltalia.foundation.config.AppConfig;
import com.mx.jaltalia.foundation.core.webapp.JaltaLiaWebAppsManager;
import com.mx.melvono.mxwebview.container.IMXWebViewContainer;
import com.mx.melvono.mxwebview.webview.IMXWebView;
import com.mx.melvono.webapp.offline.MXOfflineManager;
import com.mx.melvono.webapp.offline.MXOfflineProfileManager;
import com.mx.melvono.webapp.offline.MXOfflineRequestInterceptor;
import com.mx.melvono.webapp.offline.entity.MXWebAppsEntity;
import com.mx.melvono.webapp.util.MXWAFileHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/**
 * AttachedWebViewShadow makes an attached WebView's getHandler() return a main-looper Handler, as
 * on a device, instead of Robolectric's null.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AttachedWebViewShadow.class)
public class MXOfflineTest {
    /**
     * Set in setUp from MXWebApp; the tests read and reset its private state through reflection.
     */
    private MXOfflineManager offline;

    @Before
    public void setUp() throws Exception {
        WebAppTestPage.initWebApp();
        offline = MXWebApp.INSTANCE.getOfflineManager();
        // App's start asks the server for the web-app profile: drop that answer and let a load it began end first
        JaltaLiaWebAppsManager.getSingleton().getProfileObserver().dispose();
        // Waiting here, before clearing the fields, keeps a still-running load from refilling
        // _profile after it is emptied.
        awaitLoaded();
        // the manager is a process-wide singleton: forget what an earlier test's profile left in it
        Field profile = MXOfflineManager.class.getDeclaredField("_profile");
        profile.setAccessible(true);
        profile.set(offline, null);
        // The cache is cleared in place rather than replaced, so the manager keeps using the same
        // map object.
        Field cache = MXOfflineManager.class.getDeclaredField("_manifestCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(offline)).clear();
    }

    @After
    public void tearDown() {
        // Closes every tracked page so the next test starts with none open.
        WebAppTestPage.closeAll();
    }

    @Test
    public void refreshWebAppsProfileKeepsTheNewestAndRefusesAPackageFailingItsSignature() throws Exception {
        // The disk holds version 1 and update() offers version 0; the assertion shows that an
        // older profile does not replace the stored one.
        write(MXOfflineProfileManager.Companion.getProfileFile(), "{\"version\":1,\"webapps\":[]}");
        update("{\"version\":0,\"webapps\":[]}");
        assertEquals(1, offline.getProfile().getVersion());

        // the server's newer profile for this env: a package signed with no key the app knows, and one it lacks
        byte[] dek = encrypt(zip("Manifest.json", "{\"id\":\"shop\",\"buildCode\":2}".getBytes(StandardCharsets.UTF_8),
                "SIGN.json", "{\"Manifest.json\":\"AAAA\",\"shop.zip\":\"AAAA\"}".getBytes(StandardCharsets.UTF_8),
                "shop.zip", zip("index.html", "<html>shop</html>".getBytes(StandardCharsets.UTF_8))));
        // The shop entry carries buildCode 2 and the encrypted package holding Manifest.json, a
        // SIGN.json whose AAAA digests fit no known key, and the inner shop.zip; news passes null,
        // so it has no package.
        StandIn.call("publishWebApp", AppConfig.getEnv(), "shop", "1.0.0", 2, "mini", "https://cdn.app.example/shop", dek);
        StandIn.call("publishWebApp", AppConfig.getEnv(), "news", "1.0.0", 1, "mini", "https://cdn.app.example/news", null);
        // Fetches the newly published profile and starts downloading its packages in the
        // background.
        JaltaLiaWebAppsManager.getSingleton().refreshWebAppsProfile();
        // downloaded, decrypted and unpacked, then refused
        WebAppTestPage.idleUntil(() -> new File(MXWAFileHelper.Companion.getAppDir("shop"), "SIGN.json").exists());
        // SIGN.json showing up only means unpacking finished; the signature check and refusal come
        // afterwards, so the loading flag must drop before asserting.
        awaitLoaded();

        // SIGN.json in the app's unpack folder proves decryption and unzipping worked, while no
        // Manifest.json under webapps/shop shows the package was never installed.
        assertTrue(new File(MXWAFileHelper.Companion.getAppDir("shop"), "SIGN.json").exists());
        assertFalse(new File(MXWAFileHelper.Companion.getWebappsDir(), "shop/Manifest.json").exists());
        assertNull(offline.getManifest("shop"));
        assertNull(offline.getManifest("news"));
        // After the refusal both the in-memory version and the profile file on disk are still 1.
        assertEquals(1, offline.getProfile().getVersion());
        assertTrue(new String(Files.readAllBytes(MXOfflineProfileManager.Companion.getProfileFile().toPath()), StandardCharsets.UTF_8).contains("\"version\":1"));
    }

    @Test
    public void interceptorServesInstalledFilesElseTheFallbackUrl() throws Exception {
        File appRoot = new File(MXWAFileHelper.Companion.getWebappsDir(), "shop2");
        // fallbackUrl points at the test server's static/ folder, where the interceptor looks for
        // files the package lacks.
        write(new File(appRoot, "Manifest.json"), "{\"id\":\"shop2\",\"buildCode\":1,\"fallbackUrl\":\"" + StandIn.baseUrl() + "static/\"}");
        // The file sits at webapps/shop2/shop2/index.html, and the request for /index.html below
        // is served from it, so served files come from the inner folder named after the app id.
        write(new File(appRoot, "shop2/index.html"), "<html>installed</html>");
        // The profile lists shop2 with buildCode 1, the same as its manifest.
        write(MXOfflineProfileManager.Companion.getProfileFile(), "{\"version\":1,\"webapps\":[{\"id\":\"shop2\",\"version\":\"1\",\"buildCode\":1}]}");
        // the interceptor keeps its container and WebView but serves from the package alone
        MXOfflineRequestInterceptor interceptor = new MXOfflineRequestInterceptor(unused(IMXWebViewContainer.class), unused(IMXWebView.class));

        // The host shop2.miniapp.example selects the app; index.html exists in the package, so it
        // is read from disk with a MIME type taken from its .html extension.
        WebResourceResponse local = interceptor.interceptRequest("https://shop2.miniapp.example/index.html");
        assertEquals("text/html", local.getMimeType());
        assertEquals("<html>installed</html>", new String(read(local.getData()), StandardCharsets.UTF_8));

        // avatar.png is not in the package, so the reply comes from fallbackUrl; only its
        // image/png type and non-empty body are checked.
        WebResourceResponse fallback = interceptor.interceptRequest("https://shop2.miniapp.example/avatar.png");
        assertEquals("image/png", fallback.getMimeType());
        assertTrue(read(fallback.getData()).length > 0);

        // a path leaving the package folder is not served from disk, other hosts are not intercepted
        write(new File(appRoot, "secret.txt"), "secret");
        // Resolving '..' would reach webapps/shop2/secret.txt; either no response or one without
        // data passes.
        WebResourceResponse outside = interceptor.interceptRequest("https://shop2.miniapp.example/../secret.txt");
        assertTrue(outside == null || outside.getData() == null);
        // app.example is not a mini-app host, so the interceptor answers null.
        assertNull(interceptor.interceptRequest("https://app.example/index.html"));
    }

    @Test
    public void uploadFileAnswersTheObjectUrl() throws Exception {
        // App's start set up OBS from the setting (HWOBSHelper.initObs): the run's OBS endpoint, bucket "jaltalia"
        File photo = new File(MXWAFileHelper.Companion.getWebappRootDir(), "photo.jpg");
        // 600 * 1024 = 614400 zero bytes.
        Files.write(photo.toPath(), new byte[600 * 1024]); // more than one progress step
        WebAppTestPage page = new WebAppTestPage("https://shop.miniapp.example/index.html");

        JsonObject reply = page.call("uploadFile", "{\"filePath\":\"" + photo.getPath() + "\"}");
        assertEquals(0, reply.get("error").getAsInt());
        assertTrue(reply.get("data").getAsString(), reply.get("data").getAsString().matches("http://jaltalia\\.127\\.0\\.0\\.1:\\d+/[a-z0-9]+\\.jpg"));
        // A path with no file behind it answers error 400.
        assertEquals(400, page.call("uploadFile", "{\"filePath\":\"/no/such/file.jpg\"}").get("error").getAsInt());
    }

    /**
     * Hands the profile to the manager as if it came from the server, then waits for the load it
     * starts.
     */
    private void update(String profileJson) throws Exception {
        offline.updateProfile(JSON.parseObject(profileJson, MXWebAppsEntity.class));
        awaitLoaded();
    }

    /**
     * Reads the private AtomicBoolean once and polls it through WebAppTestPage.idleUntil until it
     * is false.
     */
    private void awaitLoaded() throws Exception {
        Field field = MXOfflineManager.class.getDeclaredField("loading");
        field.setAccessible(true);
        AtomicBoolean loading = (AtomicBoolean) field.get(offline);
        WebAppTestPage.idleUntil(() -> !loading.get());
    }

    /**
     * Every method of the returned proxy returns null, which suits interfaces the interceptor
     * holds but does not call here; a method returning a primitive would throw
     * NullPointerException on unboxing.
     */
    private static <T> T unused(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> null));
    }

    /**
     * Creates missing parent folders first; mkdirs' result is ignored, so a failure surfaces from
     * Files.write.
     */
    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Drains the stream into memory and closes it; the loop condition > 0 stops on a read of 0 as
     * well as on -1 at the end.
     */
    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream stream = in) {
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Arguments alternate entry name (String) and content (byte[]); an odd count throws
     * ArrayIndexOutOfBoundsException and a wrong type ClassCastException. Passing one zip's bytes
     * as content nests a zip, as the shop package does.
     */
    private static byte[] zip(Object... nameThenBytes) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (int i = 0; i < nameThenBytes.length; i += 2) {
                zip.putNextEntry(new ZipEntry((String) nameThenBytes[i]));
                zip.write((byte[]) nameThenBytes[i + 1]);
            }
        }
        return out.toByteArray();
    }

    /** A .dek is the package zip under AES/ECB with the app's package key. */
    private static byte[] encrypt(byte[] zip) throws Exception {
        // PKCS5 padding fills the plaintext up to the next multiple of 16 bytes, so a 100-byte zip
        // encrypts to 112 bytes.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key must be the one the app decrypts packages with; otherwise nothing would be
        // unpacked and the wait for SIGN.json in the first test would never end.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("AES_KEY_16_BYTES".getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher.doFinal(zip);
    }
}
