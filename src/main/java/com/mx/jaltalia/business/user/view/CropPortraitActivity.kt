/*
 * Runs the portrait crop screen started through crop. doAfterView loads the image named by the
 * path extra, puts it in the crop view and wires the toolbar's secondary button to saveCropped.
 * saveCropped takes the crop view's bitmap, writes it into the cache folder and hands the file
 * path back as the result before finishing. A load or save failure shows a toast instead.
 */
package com.mx.jaltalia.business.user.view

import android.app.Activity
import android.content.Intent
import com.bridalix.android.library.kit.util.BitmapUtils
import com.bridalix.android.library.kit.util.FileHelper
import com.bridalix.android.library.kit.util.T
import com.mx.jaltalia.business.user.R
import com.mx.jaltalia.business.user.databinding.UserActivityCropPortraitBinding
import com.mx.jaltalia.foundation.base.BaseActivity

/**
 * Crops a square portrait out of the image at the extra "path": the user moves and zooms the image under the crop
 * square, "done" writes the square as a PNG to the cache folder and returns its path in the extra "path".
 */
class CropPortraitActivity : BaseActivity<UserActivityCropPortraitBinding>() {

    companion object {
        /**
         * Callers match this code in onActivityResult before reading the path extra.
         */
        const val REQUEST_CODE = 996
        const val EXTRA_PATH = "path"
        private const val MAX_SIDE = 2048

        @JvmStatic
        fun crop(activity: Activity, filePath: String) {
            activity.startActivityForResult(
                Intent(activity, CropPortraitActivity::class.java).putExtra(EXTRA_PATH, filePath),
                REQUEST_CODE
            )
        }
    }

    override fun layoutId(): Int = R.layout.user_activity_crop_portrait

    override fun needBaseToolbarProvideTitle(): String = getString(R.string.user_crop_portrait_title)

    override fun doAfterView() {
        val path = intent.getStringExtra(EXTRA_PATH)
        // A missing or empty path skips loading and ends in the failure branch; MAX_SIDE is passed
        // as both limits.
        val bitmap = if (path.isNullOrEmpty()) null else BitmapUtils.loadRotatedBitmap(path, MAX_SIDE, MAX_SIDE)
        if (bitmap == null) {
            T.showShort(getString(R.string.user_crop_portrait_load_failed))
            // No result is set here, so the caller receives RESULT_CANCELED.
            finish()
            return
        }
        binding?.clipimag?.setImageBitmap(bitmap)
        baseToolBarManager()
            ?.setSecondaryText(getString(R.string.user_crop_portrait_done))
            ?.setSecondaryClickListener { saveCropped() }
    }

    private fun saveCropped() {
        // Returns without a message when the binding or the cropped bitmap is unavailable.
        val cropped = binding?.clipimag?.getCroppedBitmap() ?: return
        val path = BitmapUtils.saveAsPng(
            cropped, "portrait_" + System.currentTimeMillis() + ".png", FileHelper.getCachePath(this)
        )
        if (path == null) {
            T.showShort(getString(R.string.user_crop_portrait_save_failed))
            // The screen stays open after a failed save, so the user can press done again.
            return
        }
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_PATH, path))
        finish()
    }
}
