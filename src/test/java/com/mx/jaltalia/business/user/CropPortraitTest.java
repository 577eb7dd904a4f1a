/*
 * Exercises the lcCropAvatar bridge call from a profile page in the hybrid container. A HybridPage
 * sends the request from the JavaBridge thread, and the container starts CropPortraitActivity for
 * request code 996. The test builds that activity from the captured intent and feeds the crop
 * result back with receiveResult, so the container can answer the page. Answers are read from the
 * last JavaScript evaluated on the WebView. A success gives error 0 and the cropped file path; a
 * missing file path gives 400 and a cancelled crop gives 500.
 */
package com.mx.jaltalia.business.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.mx.jaltalia.App;
import com.mx.jaltalia.StandIn;
import com.mx.jaltalia.business.user.view.CropPortraitActivity;
import com.mx.melvono.webapp.AttachedWebViewShadow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, shadows = AttachedWebViewShadow.class)
public class CropPortraitTest {
    private HybridPage page;

    @Before
    public void setUp() throws Exception {
        // StandIn has to be running before HybridPage builds the container and opens the page.
        StandIn.ensureStarted();
        page = new HybridPage("https://miniapp.example/pages/profile.html");
    }

    /** The crop page the container started (other starts before it are passed over). */
    private static ShadowActivity.IntentForResult cropStarted(ShadowActivity container) throws InterruptedException {
        // A one-slot array lets the lambda store its find, since captured locals must be
        // effectively final.
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        HybridPage.await(() -> {
            // Pops started-for-result intents until the crop one appears, dropping starts of other
            // screens. The loop stops once found[0] is set, so later starts stay queued.
            for (ShadowActivity.IntentForResult next; found[0] == null && (next = container.getNextStartedActivityForResult()) != null; ) {
                if (CropPortraitActivity.class.getName().equals(next.intent.getComponent().getClassName())) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void lcCropAvatarCropsThePictureAndAnswersTheCroppedFile() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // A real 300×400 PNG in the cache directory gives the crop screen a picture it can decode;
        // ImageIO works here because the test runs on the JVM.
        ImageIO.write(new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB), "png", picture);
        // The path is spliced into the JSON text unescaped, so it has to be free of quote and
        // backslash characters.
        String reqId = page.send("lcCropAvatar", "{\"filePath\":\"" + picture.getPath() + "\"}");

        ShadowActivity container = shadowOf(page.activity);
        ShadowActivity.IntentForResult started = cropStarted(container);
        assertEquals(996, started.requestCode);
        assertEquals(CropPortraitActivity.class.getName(), started.intent.getComponent().getClassName());

        CropPortraitActivity crop = Robolectric.buildActivity(CropPortraitActivity.class, started.intent).setup().get();
        // Runs the work posted during setup before the Done click.
        shadowOf(Looper.getMainLooper()).idle();
        crop.findViewById(com.cyvarel.android.library.style.R.id.o2).performClick(); // "Done"
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        String path = shadowOf(crop).getResultIntent().getStringExtra("path");
        // A non-empty file at the returned path shows the crop was written to disk.
        assertTrue(new File(path).length() > 0);

        // Passing the crop's result to the container is what lets it answer reqId; answer() then
        // waits for that reply.
        container.receiveResult(started.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        JsonObject answer = page.answer(reqId);
        assertEquals(0, answer.get("error").getAsInt());
        assertEquals(path, answer.getAsJsonObject("data").get("filePath").getAsString());
    }

    @Test
    public void noFileIs400AndACancelledCropIs500() throws Exception {
        assertEquals(400, page.answer(page.send("lcCropAvatar", "{}")).get("error").getAsInt());

        // A path to a missing file still gets the crop screen started; only the cancelled result
        // then yields 500.
        String reqId = page.send("lcCropAvatar", "{\"filePath\":\"/nowhere/x.png\"}");
        ShadowActivity container = shadowOf(page.activity);
        Intent crop = cropStarted(container).intent;
        // RESULT_CANCELED with null data is what the container sees when the user backs out of the
        // crop.
        container.receiveResult(crop, Activity.RESULT_CANCELED, null);
        assertEquals(500, page.answer(reqId).get("error").getAsInt());
    }
}
