/*
 * Shows the media list passed by the previewMedia handler as a full-screen pager, one page per
 * source, with a "position/total" indicator, a back button and a save button. Page changes keep
 * currentIndex in step and call releaseVideosExcept with the new index. onPause calls it with
 * null. finish and onDestroy call pauseVideos on the adapter and then drop it.
 */
package com.mx.melvono.webapp.exp.jsapi.previewmedia

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.cyvarel.android.library.style.view.BaseBindingActivity
import com.bridalix.android.library.kit.util.ScreenUtil
import com.mx.melvono.webapp.exp.jsapi.R
import com.mx.melvono.webapp.exp.jsapi.databinding.MxwaActivityPreviewMediaBinding

class MXWebAppPreviewMediaActivity : BaseBindingActivity<MxwaActivityPreviewMediaBinding>() {
    private var adapter: MXWebAppPreviewMediaViewPagerAdapter? = null

    private var itemCount = 0
    private var currentIndex = 0

    private val downloadHelper = MXWebAlbumDownLoadHelper(this)

    override fun layoutId() = R.layout.a0

    override fun onCreate(savedInstanceState: Bundle?) {
        ScreenUtil.setStatusBar(this, false, false)
        super.onCreate(savedInstanceState)
    }

    override fun doAfterView() {
        currentIndex = intent.getIntExtra("current", 0)
        // An empty or missing list finishes the activity at once and skips the pager setup; the
        // back and save listeners below are still attached.
        intent.getParcelableArrayListExtra<MXWebAppPreviewMediaEntity>("sources").let {
            if (it.isNullOrEmpty()) {
                finish()
                return@let
            }

            itemCount = it.size
            // Clamps an out-of-range start index, so current = 5 with 3 sources opens page 2, and
            // -1 opens page 0.
            currentIndex = currentIndex.coerceIn(0, itemCount - 1)
            adapter = MXWebAppPreviewMediaViewPagerAdapter(this, it)
            findViewById<ViewPager>(R.id.D2)!!.setAdapter(adapter)
            try {
                findViewById<ViewPager>(R.id.D2)!!.setCurrentItem(currentIndex, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            findViewById<ViewPager>(R.id.D2)!!.addOnPageChangeListener(object: ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    currentIndex = position
                    updateIndicatorText()
                    adapter?.releaseVideosExcept(currentIndex)
                }
            })

            updateIndicatorText()
        }

        findViewById<ImageView>(R.id.q2)!!.setOnClickListener {
            onBackPressed()
        }

        findViewById<TextView>(R.id.r2)!!.setOnClickListener {
            try {
                // Saves the source on the shown page; if the adapter was never set, the exception
                // is swallowed and nothing happens.
                downloadHelper.saveMedia(adapter!!.sources[currentIndex])
            } catch (e: Exception) {
            }
        }
    }

    /**
     * finish and onDestroy both pause videos and clear the adapter, so whichever runs second finds
     * it null and does nothing.
     */
    override fun finish() {
        super.finish()
        try {
            adapter?.pauseVideos()
            adapter = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        overridePendingTransition(R.anim.y, R.anim.A)
    }

    override fun onPause() {
        super.onPause()
        try {
            adapter?.releaseVideosExcept(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            adapter?.pauseVideos()
            adapter = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateIndicatorText() {
        // Shows a one-based position, so index 0 of 4 reads "1/4".
        findViewById<TextView>(R.id.t2)!!.text = "${currentIndex + 1}/$itemCount"
    }
}
