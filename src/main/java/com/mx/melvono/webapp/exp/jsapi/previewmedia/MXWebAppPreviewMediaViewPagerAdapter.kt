/*
 * Pager adapter that shows one page per media item: a MXVideoPlayerSimpleView for video entries
 * and a TouchImageView for all others. The views are built once, up front, and reused.
 * instantiateItem loads the content into a page's view and attaches it, and destroyItem tears the
 * player down and detaches the view. pauseVideos and releaseVideosExcept let the caller control
 * playback on every page at once.
 */
package com.mx.melvono.webapp.exp.jsapi.previewmedia

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter

import app.component.video.mxvideoplayer.MXVideoPlayerSimpleView

import com.normenia.android.library.glide.GlideBindingAdapter
import com.bridalix.android.library.kit.widget.TouchImageView
import com.mx.melvono.webapp.exp.jsapi.R

internal class MXWebAppPreviewMediaViewPagerAdapter(private val context: Context, val sources: ArrayList<MXWebAppPreviewMediaEntity>) : PagerAdapter() {

    /**
     * Holds one view per source, at the same index as that source, so getCount and later lookups
     * by position match the sources list.
     */
    val views = ArrayList<View>()

    init {
        sources.forEach {
            if (it._isVideo()) {
                views.add(MXVideoPlayerSimpleView(context))
            } else {
                views.add(TouchImageView(context))
            }
        }
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the view itself as the page key, so an identity check is enough.
        return view === obj
    }

    override fun getCount(): Int {
        return views.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The same view object comes back each time a page is re-created, so the content is loaded
        // again on every call.
        val view: View = views[position]
        if (view is MXVideoPlayerSimpleView) {
            view.getCoverImageView()?.scaleType = ImageView.ScaleType.FIT_CENTER
            // Video pages show the poster as the cover, with the background colour and the default
            // drawable passed as fallback images.
            GlideBindingAdapter.loadNormal(view.getCoverImageView(), sources[position].poster, ContextCompat.getDrawable(context, R.color.preview_media_background),
                    ContextCompat.getDrawable(context, R.drawable.preview_media_default), true)
            view.setPreviewMode(true)
            view.setVideoUrl(this.sources[position].url)
        } else if (view is TouchImageView) {
            view.scaleType = ImageView.ScaleType.FIT_CENTER
            // Image pages load the item's url directly, and the poster is not used.
            GlideBindingAdapter.loadNormal(view, sources[position].url, ContextCompat.getDrawable(context, R.color.preview_media_background),
                    ContextCompat.getDrawable(context, R.drawable.preview_media_default), true)
        }
        container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, data: Any) {
        val view: View = views[position]
        // The player is destroyed when its page leaves, and instantiateItem sets the video url
        // again if the page comes back.
        if (view is MXVideoPlayerSimpleView) view.getVideoPlayer().destroy()
        container.removeView(views[position])
    }

    fun pauseVideos() {
        views.forEach {
            (it as? MXVideoPlayerSimpleView)?.pause()
        }
    }

    /**
     * A null excludeIndex releases every player. For example, excludeIndex 2 releases the players
     * at all indices except 2.
     */
    fun releaseVideosExcept(excludeIndex: Int?) {
        views.size.let {
            for(i in 0 until it) {
                (views[i] as? MXVideoPlayerSimpleView)?.let {
                    if (excludeIndex == null || excludeIndex != i) it.release()
                }
            }
        }
    }
}
