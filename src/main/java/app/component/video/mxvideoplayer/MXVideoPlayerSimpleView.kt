package app.component.video.mxvideoplayer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import app.component.video.R

/**
 * A ready-made player view: poster, play icon over the picture, loading spinner and a bottom bar
 * with play/pause, played time, seek bar and total time. Used by MXVideoPlayerSimpleActivity and
 * by the web preview pager.
 */
class MXVideoPlayerSimpleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MXVideoPlayerBaseView(context, attrs) {

    override val player: MXVideoPlayer

    init {
        View.inflate(context, R.layout.video_player_simple_view, this)
        player = findViewById<MXVideoPlayer>(R.id.video_player)!!
        initListeners()
    }

    override val hostContext: Context get() = context
    override val progressBar: SeekBar? get() = findCachedView(R.id.video_seek_bar) as SeekBar?
    override val coverView: View? get() = findCachedView(R.id.video_cover)
    override val playButton: ImageView? get() = findCachedView(R.id.video_play_button) as ImageView?
    override val thumbnailView: ImageView? get() = findCachedView(R.id.video_thumbnail) as ImageView?
    override val loadingView: View? get() = findCachedView(R.id.video_loading)
    override val playedTimeView: TextView? get() = findCachedView(R.id.video_played_time) as TextView?
    override val totalTimeView: TextView? get() = findCachedView(R.id.video_total_time) as TextView?

    /** The poster shown until playback starts. */
    fun getCoverImageView(): ImageView? = thumbnailView

    fun getVideoPlayer(): MXVideoPlayer = player

    /** Preview mode (full-screen media preview) hides the bottom bar; a tap on the picture pauses. */
    fun setPreviewMode(preview: Boolean) {
        findViewById<View>(R.id.video_bottom_bar)?.visibility = if (preview) GONE else VISIBLE
        player.setOnClickListener(if (preview) OnClickListener { pausePlayback() } else null)
    }

    fun setVideoUrl(url: String?) {
        videoPath = url
    }

    fun pause() {
        pausePlayback()
    }

    /** Stops the player and shows the poster again; the next tap starts from the beginning. */
    fun release() {
        resetPlayback(false)
        thumbnailView?.visibility = VISIBLE
    }
}
