/*
 * Checks the kit's data utilities: JSON conversion and the SharedPreferences wrapper built on it,
 * copying, sizing and deleting in FileHelper, DataCleanManager over the internal and external
 * cache, and ZipUtils extraction. File tests work inside a TemporaryFolder, while the cache test
 * uses the application's real cache directories. The zip helper builds single-entry archives so
 * that each path rule can be tried on its own.
 */
package com.bridalix.android.library.kit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import androidx.core.content.ContextCompat;

import com.bridalix.android.library.kit.util.DataCleanManager;
import com.bridalix.android.library.kit.util.FileHelper;
import com.bridalix.android.library.kit.util.JSON;
import com.bridalix.android.library.kit.util.SharedPreferencesManager;
import com.bridalix.android.library.kit.util.ZipUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
public class KitDataTest {
    /**
     * JUnit creates a fresh folder for every test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Its fields have no accessors, so JSON and the preferences wrapper work on the fields
     * themselves.
     */
    public static class Item {
        String name;
        double price;
    }

    @Test
    public void jsonRoundTripsAndPreferencesStoreObjectsAndLists() {
        Item item = new Item();
        item.name = "<a&b>";
        item.price = 3.0;
        // "<a&b>" is written without HTML escaping, and 3.0 is written as 3.
        assertEquals("{\"name\":\"<a&b>\",\"price\":3}", JSON.toJson(item));
        assertEquals(2.5, JSON.parseObject("{\"price\":2.5}", Item.class).price, 0);
        assertEquals(2, JSON.parseList("[{\"name\":\"x\"},{\"name\":\"y\"}]", Item.class).size());
        // Text holding a JSON array is not an object, so parseJsonObject gives null.
        assertNull(JSON.parseJsonObject("[1]"));

        SharedPreferencesManager.SharedPreferencesWrap prefs =
                SharedPreferencesManager.getPreferences(RuntimeEnvironment.getApplication(), "kit_data_test");
        prefs.putObject("item", item);
        prefs.putList("names", Arrays.asList("a", "b"));
        Item stored = prefs.getObject("item", Item.class);
        assertEquals("<a&b>", stored.name);
        List<String> names = prefs.getList("names", String.class);
        assertEquals(Arrays.asList("a", "b"), names);
        // A missing key gives an empty list, not null.
        assertTrue(prefs.getList("missing", String.class).isEmpty());
    }

    @Test
    public void fileHelperCopiesNamesAndMeasures() throws IOException {
        File src = tmp.newFile("a.txt");
        // 1536 bytes are 1.5 KB, which the format shows with two decimals as "1.50KB".
        Files.write(src.toPath(), new byte[1536]);
        File dest = new File(tmp.newFolder("sub"), "b.txt");
        assertTrue(FileHelper.copyFile(src.getPath(), dest.getPath()));
        assertEquals(1536, dest.length());
        assertEquals(1536, FileHelper.getDirectorySize(dest.getParent()));
        assertEquals("1.50KB", FileHelper.formatSize(1536));
        assertEquals("txt", FileHelper.getFileExtension(dest.getPath()));
        // The name is the URL's last path segment, percent-decoded, with the query dropped:
        // "my%20file.png?v=1" becomes "my file.png".
        assertEquals("my file.png", FileHelper.getSafeFileName("https://h.example/x/my%20file.png?v=1"));
        // With false the directory's contents are deleted but the directory itself is kept.
        assertTrue(FileHelper.deleteFileOrDir(dest.getParent(), false));
        assertTrue(dest.getParentFile().exists());
        assertFalse(dest.exists());
    }

    @Test
    public void dataCleanManagerSizesAndClearsBothCaches() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File external = ContextCompat.getExternalCacheDirs(app)[0];
        external.mkdirs();
        // 1 MB internal plus 512 KB external is 1.5 MB, so the size reads "1.50MB".
        Files.write(new File(app.getCacheDir(), "i.bin").toPath(), new byte[1024 * 1024]);
        Files.write(new File(external, "e.bin").toPath(), new byte[512 * 1024]);

        TestObserver<String> size = KitTestSupport.await(DataCleanManager.getCacheSize(app).test());
        size.assertValue("1.50MB");

        DataCleanManager.clearCache(app);
        // Waits until both directories are empty; the external directory itself must still exist
        // afterwards.
        KitTestSupport.idleUntil(() -> app.getCacheDir().list().length == 0 && external.list().length == 0);
        assertEquals(0, app.getCacheDir().list().length);
        assertEquals(0, external.list().length);
        assertTrue(external.exists());
    }

    @Test
    public void zipUtilsExtractsAndRejectsEntriesLeavingTheFolder() throws IOException {
        File dest = tmp.newFolder("out");
        // The entry's content is the text "../../x" but it is only data; extraction creates the
        // dir folder and writes those bytes.
        ZipUtils.unzip(zip("good.zip", "dir/a.txt", "../../x"), dest);
        assertArrayEquals("../../x".getBytes(StandardCharsets.UTF_8),
                Files.readAllBytes(new File(dest, "dir/a.txt").toPath()));

        // Both names resolve to the parent of dest: "../evil.txt" directly, and
        // "dir/../../evil.txt" after dir is cancelled out. Each must throw IOException without
        // writing evil.txt there.
        for (String evil : new String[]{"../evil.txt", "dir/../../evil.txt"}) {
            try {
                ZipUtils.unzipFile(zip("evil.zip", evil, "x"), dest);
                fail(evil);
            } catch (IOException expected) {
                assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
            }
        }
    }

    /**
     * Builds an archive in the temporary root with one entry holding the content as UTF-8 bytes; a
     * second call with the same name replaces it.
     */
    private File zip(String name, String entry, String content) throws IOException {
        File file = new File(tmp.getRoot(), name);
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(file))) {
            zos.putNextEntry(new ZipEntry(entry));
            zos.write(content.getBytes(StandardCharsets.UTF_8));
            zos.closeEntry();
        }
        return file;
    }
}
