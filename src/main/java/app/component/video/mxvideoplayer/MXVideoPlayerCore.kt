package app.component.video.mxvideoplayer

import android.content.Context
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.VideoView

import com.tencent.rtmp.ui.TXCloudVideoView

/**
 * The player behind MXVideoPlayer, over the platform's VideoView (MediaPlayer): it draws into the
 * bound view and reports to the play listener with the bound view as the player. Positions are in
 * seconds.
 */
class MXVideoPlayerCore(context: Context) {
    private val videoView = VideoView(context)
    private val handler = Handler(Looper.getMainLooper())
    private var player: IMXVideoPlayer? = null
    private var playListener: MXVideoPlayListener? = null
    private var screenshotCallback: MXVideoScreenshotCallback? = null
    private var mediaPlayer: MediaPlayer? = null
    private var videoPath: String? = null
    private var loop = false
    private var mute = false
    private var rate = 1f
    private var renderMode = RENDER_MODE_ADJUST_RESOLUTION

    /** Reports the progress every half second while playing. */
    private val progressJob = object : Runnable {
        override fun run() {
            val p = player ?: return
            if (videoView.isPlaying) {
                val duration = videoView.duration
                playListener?.onProgress(p, videoView.currentPosition / 1000,
                    duration / 100 * videoView.bufferPercentage / 1000, duration / 1000)
            }
            handler.postDelayed(this, 500)
        }
    }

    init {
        videoView.setOnPreparedListener { mp ->
            mediaPlayer = mp
            applySettings()
            applyRenderMode()
        }
        videoView.setOnInfoListener { _, what, _ ->
            val p = player
            if (p != null) {
                when (what) {
                    MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> playListener?.onPlayStarted(p)
                    MediaPlayer.MEDIA_INFO_BUFFERING_START -> playListener?.onBufferingStart(p)
                    MediaPlayer.MEDIA_INFO_BUFFERING_END -> playListener?.onBufferingEnd(p)
                }
                playListener?.onEvent(p, what, emptyMap())
            }
            false
        }
        videoView.setOnCompletionListener {
            handler.removeCallbacks(progressJob)
            player?.let { playListener?.onPlayCompleted(it) }
        }
        videoView.setOnErrorListener { _, what, extra ->
            handler.removeCallbacks(progressJob)
            player?.let { playListener?.onError(it, what, mapOf<String, Any>("extra" to extra)) }
            true
        }
    }

    fun bindVideoView(view: TXCloudVideoView) {
        (videoView.parent as? FrameLayout)?.removeView(videoView)
        view.addView(videoView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        player = view as? IMXVideoPlayer
    }

    fun setPlayListener(listener: MXVideoPlayListener?) {
        playListener = listener
    }

    fun setScreenshotCallback(callback: MXVideoScreenshotCallback?) {
        screenshotCallback = callback
    }

    /** Sets the source (prepared as soon as the view has a surface) without starting it. */
    fun preload(videoPath: String?) {
        load(videoPath)
    }

    fun load(videoPath: String?) {
        if (videoPath != null && videoPath != this.videoPath) {
            this.videoPath = videoPath
            mediaPlayer = null
            videoView.setVideoPath(videoPath)
        }
    }

    fun playFrom(videoPath: String?, targetSeconds: Int) {
        load(videoPath)
        if (this.videoPath == null) {
            player?.let { playListener?.onError(it, MediaPlayer.MEDIA_ERROR_UNKNOWN, emptyMap()) }
            return
        }
        videoView.seekTo(targetSeconds * 1000)
        resume()
    }

    fun isPlaying(): Boolean = videoView.isPlaying

    fun pause() {
        handler.removeCallbacks(progressJob)
        videoView.pause()
    }

    fun resume() {
        videoView.start()
        handler.removeCallbacks(progressJob)
        handler.post(progressJob)
    }

    fun seek(seekToSeconds: Int) {
        videoView.seekTo(seekToSeconds * 1000)
    }

    fun setLoop(loopingPlay: Boolean) {
        loop = loopingPlay
        applySettings()
    }

    fun setMute(mute: Boolean) {
        this.mute = mute
        applySettings()
    }

    fun setRate(rate: Float) {
        this.rate = rate
        applySettings()
    }

    /**
     * As the player SDK's modes: 0 fills the bound view (the video is cropped), 1 shows the whole
     * video. Fill applies once the video size and the view's size are known.
     */
    fun setRenderMode(renderMode: Int) {
        this.renderMode = renderMode
        applyRenderMode()
    }

    /** Stops and forgets the source: the next play loads it again. */
    fun stop() {
        handler.removeCallbacks(progressJob)
        videoView.stopPlayback()
        mediaPlayer = null
        videoPath = null
    }

    fun destroy() {
        stop()
        playListener = null
        screenshotCallback = null
        (videoView.parent as? FrameLayout)?.removeView(videoView)
    }

    private fun applySettings() {
        val mp = mediaPlayer ?: return
        mp.isLooping = loop
        val volume = if (mute) 0f else 1f
        mp.setVolume(volume, volume)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mp.playbackParams.speed != rate) {
            mp.playbackParams = mp.playbackParams.setSpeed(rate)
        }
    }

    private fun applyRenderMode() {
        val mp = mediaPlayer ?: return
        val view = videoView.parent as? FrameLayout ?: return
        val fill = renderMode == RENDER_MODE_FULL_FILL_SCREEN && view.width > 0 && view.height > 0 &&
            mp.videoWidth > 0 && mp.videoHeight > 0
        val scale = if (fill) maxOf(view.width.toFloat() / mp.videoWidth, view.height.toFloat() / mp.videoHeight) else 0f
        videoView.layoutParams = FrameLayout.LayoutParams(
            if (fill) (mp.videoWidth * scale).toInt() else FrameLayout.LayoutParams.WRAP_CONTENT,
            if (fill) (mp.videoHeight * scale).toInt() else FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
    }

    companion object {
        private const val RENDER_MODE_FULL_FILL_SCREEN = 0
        private const val RENDER_MODE_ADJUST_RESOLUTION = 1
    }
}
