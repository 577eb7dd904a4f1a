package app.component.video.mxvideoplayer

import android.graphics.Bitmap

/**
 * Receives a frame taken from the player (null when none could be taken).
 */
interface MXVideoScreenshotCallback {
    fun onScreenshot(bitmap: Bitmap?)
}
