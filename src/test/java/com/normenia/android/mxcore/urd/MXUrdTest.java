/*
 * Checks how MXUrd keeps and applies its route table. init is expected to load the table saved
 * under the app's external files dir, or the bundled mxurd/urd.json asset when nothing is saved,
 * and to save what it loaded. refreshUrdJson is expected to replace the table and save it.
 * MXUrdParser.urlPatternToPath then turns a pattern into a full url according to the action of its
 * entry. The io scheduler is trampolined so that any work placed on it has finished before the
 * saved file is read back.
 */
package com.normenia.android.mxcore.urd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.core.content.ContextCompat;

import com.normenia.android.mxcore.urd.parse.MXUrdParser;
import com.normenia.android.mxcore.urd.parse.MXUrdScheme;
import com.normenia.android.mxcore.util.MXCoreJSON;
import com.normenia.android.mxcore.util.RouterUtils;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MXUrdTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final MXUrdParser parser = MXUrdParser.getSingleton();

    @Before
    public void synchronousSchedulers() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    private void init() {
        // As the expectations below show, "jaltalia" and "app.example" are the scheme and host
        // given to paths with no entry and to nativePage entries, and "200" is the id used for a
        // blockBox entry that has none of its own.
        MXUrd.init(app, true, "", "jaltalia", "app.example", "200");
    }

    @Test
    public void initLoadsSavedTableElseAssetAndRefreshReplacesAndSavesIt() {
        // The file name carries the app version with its dots removed; for example, version 1.2.3
        // gives mxurd/urd_123.json.
        File saved = new File(ContextCompat.getExternalFilesDirs(app, null)[0],
                "mxurd/urd_" + RouterUtils.getAppVersion(app).replace(".", "") + ".json");
        // delete() just returns false when no file exists yet, so the test starts from either
        // state.
        saved.delete();
        init();
        // no saved table: the asset mxurd/urd.json is loaded and saved
        assertTrue(RouterUtils.readStringFromTxtFile(saved.getPath()).contains("\"/activity_detail\""));

        ArrayList<MXUrdScheme> fromServer = new ArrayList<>(MXCoreJSON.parseList(
                "[{\"data\":[{\"action\":\"blockBox\",\"paths\":[{\"urlPattern\":\"/shop\",\"path\":\"shop/index.html\",\"id\":\"301\"}]}]}]",
                MXUrdScheme.class));
        MXUrd.refreshUrdJson(fromServer);
        assertEquals("https://301.miniapp.example/shop/index.html", parser.urlPatternToPath("/shop"));
        assertTrue(RouterUtils.readStringFromTxtFile(saved.getPath()).contains("shop/index.html"));

        // This overwrites the saved table with one that has only /promo, so the next init must
        // read this file and not the asset.
        RouterUtils.saveStringToTxtFile(saved.getPath(),
                "[{\"data\":[{\"action\":\"nativePage\",\"paths\":[{\"urlPattern\":\"/promo\",\"path\":\"/index\"}]}]}]");
        init();
        assertEquals("jaltalia://app.example/index", parser.urlPatternToPath("/promo"));
        // /shop is no longer in the table, so it falls back to the default scheme and host; the
        // saved table replaced the refreshed one and was not merged with it.
        assertEquals("jaltalia://app.example/shop", parser.urlPatternToPath("/shop"));
    }

    @Test
    public void urlPatternToPathResolvesByTheTable() {
        init();
        parser.refreshUrdJson("[{\"data\":["
                + "{\"action\":\"blockBox\",\"paths\":[{\"urlPattern\":\"/shop\",\"path\":\"shop/index.html\",\"id\":\"301\"},"
                + "  {\"urlPattern\":\"/help\",\"path\":\"/help.html\"}]},"
                + "{\"action\":\"nativePage\",\"paths\":[{\"relative\":1,\"urlPattern\":\"/user/profile/edit\",\"path\":\"/edit\"},"
                + "  {\"relative\":1,\"urlPattern\":\"/user/profile\",\"path\":\"/profile\"},"
                + "  {\"urlPattern\":\"/user\",\"path\":\"/me\"}]},"
                + "{\"action\":\"link\",\"paths\":[{\"urlPattern\":\"/news\",\"path\":\"https://app.example/news\"}]}"
                + "]}]");

        // The query of the pattern is appended to the resolved url.
        assertEquals("https://301.miniapp.example/shop/index.html?x=1", parser.urlPatternToPath("/shop?x=1"));
        // /help has no id, so it takes "200" from init, and the leading slash of /help.html is not
        // doubled.
        assertEquals("https://200.miniapp.example/help.html", parser.urlPatternToPath("/help"));
        // relative entries containing the pattern: the shortest wins; an exact entry beats them all
        assertEquals("jaltalia://app.example/profile?x=1", parser.urlPatternToPath("/user/prof?x=1"));
        // For example, /user/prof lies in both relative patterns and /user/profile is the shorter
        // one, giving /profile; /user lies in all three, but the exact /user entry gives /me.
        assertEquals("jaltalia://app.example/me", parser.urlPatternToPath("/user"));
        // A link entry's path is used as it stands, and the pattern's query is dropped.
        assertEquals("https://app.example/news", parser.urlPatternToPath("/news?x=1"));
        // no entry: a path gets the default scheme and host and keeps its query once
        assertEquals("jaltalia://app.example/login?tokenInvalid=1", parser.urlPatternToPath("/login?tokenInvalid=1"));
        // A value that already has a scheme comes back unchanged.
        assertEquals("jaltalia://showDialog/forward?type=2", parser.urlPatternToPath("jaltalia://showDialog/forward?type=2"));
        // An empty pattern stays empty, and null gives null.
        assertEquals("", parser.urlPatternToPath(""));
        assertNull(parser.urlPatternToPath(null));
    }
}
