/*
 * Checks the image compressor under Robolectric's native graphics mode, which encodes and decodes
 * real pixels so that file sizes and dimensions are meaningful. A 3000×1000 noisy JPEG tagged with
 * a 90-degree EXIF rotation must come back as a smaller, upright file whose name starts with
 * compressed_. A small image and a non-image file must pass through unchanged.
 */
package com.bridalix.android.library.kit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import com.bridalix.android.library.kit.util.BitmapUtils;
import com.bridalix.android.library.kit.util.ImageCompressHelper;
import com.bridalix.android.library.kit.util.ctx.Ctx;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KitImageTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void largePhotosAreShrunkUprightAndSmallFilesKept() throws Exception {
        Ctx.init(RuntimeEnvironment.getApplication());
        File big = jpeg("big.jpg", 3000, 1000);
        ExifInterface exif = new ExifInterface(big.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // Random pixels compress poorly, so the source file exceeds 512,000 bytes and is a large
        // input for the compressor.
        assertTrue(big.length() > 512_000);
        // The EXIF tag written just above is read back as 90 degrees before compression.
        assertEquals(90, BitmapUtils.getExifRotation(big.getPath()));

        String out = KitTestSupport.await(ImageCompressHelper.compressImageAsync(big.getPath()).test()).values().get(0);
        assertNotEquals(big.getPath(), out);
        assertTrue(new File(out).getName().startsWith("compressed_"));
        assertTrue(new File(out).length() < big.length());
        // sampled by 2 (3000/1440 rounded), then turned upright
        assertArrayEquals(new int[]{500, 1500}, BitmapUtils.getImageSizeFromPath(out));

        File small = jpeg("small.jpg", 100, 100);
        File video = tmp.newFile("v.mp4");
        List<String> kept = Arrays.asList(small.getPath(), video.getPath());
        // Both paths come back in the same list: the 100×100 JPEG and the empty .mp4 are both kept
        // as they are.
        assertEquals(kept, KitTestSupport.await(ImageCompressHelper.compressImagesAsync(kept).test()).values().get(0));
    }

    /**
     * Writes a width×height JPEG at quality 100 into the temp folder. The pixels are random
     * colours from the fixed seed 1, so every run produces the same file.
     */
    private File jpeg(String name, int width, int height) throws Exception {
        int[] pixels = new int[width * height];
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++) {
            // The top byte 0xFF makes each pixel fully opaque; the low 24 bits are the random
            // colour.
            pixels[i] = 0xFF000000 | random.nextInt(0xFFFFFF);
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        File file = new File(tmp.getRoot(), name);
        try (FileOutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        }
        return file;
    }
}
