/*
 * An abstract ConstraintLayout that ties a set of playback controls to an IMXVideoPlayer;
 * subclasses supply the player, context and views through abstract properties. initListeners
 * registers this view as the player's listener and installs the cover, play button and seek bar
 * handlers. Nothing in this class calls it, so a subclass must. Player callbacks update the
 * controls, then pass the same arguments on to the optional playListener. The playRequested flag
 * separates a first start through playFrom from a resume, and resetPlayback clears it.
 */
package app.component.video.mxvideoplayer

import android.content.Context
import android.media.AudioManager
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import app.component.video.R
import app.component.video.VideoUtils

import java.util.HashMap

abstract class MXVideoPlayerBaseView : ConstraintLayout, MXVideoPlayListener {
    /**
     * Must already be available when initListeners runs, because it is registered there as the
     * source of callbacks.
     */
    abstract val player: IMXVideoPlayer

    /**
     * Read at the moment of each action (playFrom, preload, load, and creation of the seek job),
     * so a new value takes effect on the next call.
     */
    var videoPath: String? = null

    /**
     * Built on the first user drag using the videoPath of that moment, then reused for every later
     * drag; it is never cleared.
     */
    private var seekJob: MXVideoSeekJob? = null
    /**
     * Set by play and cleared by resetPlayback; taps resume when it is true and call play when it
     * is false, and pausePlayback and resumePlayback do nothing unless it is set.
     */
    protected var playRequested = false
    private var audioManager: AudioManager? = null
    var playListener: MXVideoPlayListener? = null
    private var viewCache: HashMap<Int, View?>? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes)

    open fun initListeners() {
        // The bar starts disabled; updateProgress enables it only once its max is above zero.
        progressBar?.isEnabled = false
        player.setPlayListener(this)

        // Acts only while the player is not playing, and only when VideoUtils.isDoubleClick
        // returns false.
        coverView?.setOnClickListener {
            if (!VideoUtils.isDoubleClick() && !player.isPlaying()) {
                if (playRequested) {
                    resumePlayback()
                } else {
                    play()
                }
            }
        }

        // Toggles in three cases: playing pauses, requested but stopped resumes, otherwise play
        // starts from second 0.
        playButton?.setOnClickListener {
            if (!VideoUtils.isDoubleClick()) {
                if (player.isPlaying()) {
                    pausePlayback()
                } else if (playRequested) {
                    resumePlayback()
                } else {
                    play()
                }
            }
        }

        audioManager = hostContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        progressBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress set by updateProgress arrives with fromUser false and returns here, so
                // normal playback never triggers a seek.
                if (!fromUser) {
                    return
                }

                if (!player.isPlaying()) {
                    player.load(videoPath)
                }

                // Debounce seeks while the user drags the bar
                if (seekJob != null) {
                    seekBar.removeCallbacks(seekJob)
                }

                if (seekJob == null) {
                    seekJob = MXVideoSeekJob(videoPath, player)
                }

                seekJob?.setTargetProgress(progress)
                // The pending job is removed before each repost, so dragging through 10, 20 and
                // then 30 produces one seek, to 30, after the bar rests for 150 ms.
                seekBar.postDelayed(seekJob, 150)
            }

            // Music stream stays muted while the bar is being dragged
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                audioManager?.setStreamMute(3, true)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                audioManager?.setStreamMute(3, false)
            }
        })
    }

    open fun isVideoPlaying(): Boolean = player.isPlaying()

    open fun showError() {
        // Passes true, so max, buffered and duration go to 0 and the seek bar ends disabled.
        resetPlayback(clearProcessMax = true)
        Toast.makeText(hostContext, hostContext.getString(R.string.video_play_error), Toast.LENGTH_LONG).show()
    }

    open fun pausePlayback() {
        if (playRequested) {
            player.pause()
            refreshPlayStatusView(false)
        }
    }

    @JvmOverloads
    open fun play(seekTarget: Int = 0) {
        if (!player.isPlaying()) {
            player.playFrom(videoPath, seekTarget)
        }
        playRequested = true
        refreshPlayStatusView(true)
    }

    open fun preparePlayer() {
        player.preload(videoPath)
    }

    open fun showBuffering(buffering: Boolean) {
        // The loading view appears only after a play request; buffering reported before that hides
        // the loading view and leaves the cover as it is.
        if (buffering && playRequested) {
            coverView?.visibility = GONE
            loadingView?.visibility = VISIBLE
        } else {
            loadingView?.visibility = GONE
        }
    }

    /**
     * Negative arguments leave that part unchanged. For example, onProgress(30, 45, 120) sets max
     * 120, progress 30 and buffer 45 and enables the bar, while (0, -1, -1) only moves progress to
     * 0 and updates the played label.
     */
    open fun updateProgress(playedSeconds: Int, bufferedSeconds: Int, totalSeconds: Int) {
        progressBar?.let { seekBar ->
            if (seekBar.max != totalSeconds && totalSeconds >= 0) {
                seekBar.max = totalSeconds
            }

            if (playedSeconds >= 0) {
                seekBar.progress = playedSeconds
            }

            if (bufferedSeconds >= 0) {
                seekBar.secondaryProgress = bufferedSeconds
            }

            seekBar.isEnabled = seekBar.max > 0
        }

        if (playedSeconds >= 0) {
            playedTimeView?.text = VideoUtils.formatSeconds(playedSeconds)
        }

        if (totalSeconds >= 0) {
            totalTimeView?.text = VideoUtils.formatSeconds(totalSeconds)
        }
    }

    open fun refreshPlayStatusView(clickStartPlay: Boolean = false) {
        if (player.isPlaying()) {
            loadingView?.visibility = GONE
            thumbnailView?.visibility = GONE
            playButton?.setImageResource(R.drawable.video_ic_pause)
            coverView?.visibility = GONE
        } else {
            playButton?.setImageResource(R.drawable.video_ic_play)
            coverView?.visibility = VISIBLE
            loadingView?.visibility = GONE
        }

        // After a play request this overrides the branch above and shows loading in place of the
        // cover.
        if (clickStartPlay && playRequested) {
            coverView?.visibility = GONE
            loadingView?.visibility = VISIBLE
        }
    }

    open fun resetPlayback(clearProcessMax: Boolean) {
        playRequested = false
        player.stop()
        // The hook runs before the base sets the play icon, cover and loading view, so those three
        // always end in their reset state.
        onResetViews()
        playButton?.setImageResource(R.drawable.video_ic_play)
        coverView?.visibility = VISIBLE
        loadingView?.visibility = GONE
        progressBar?.progress = 0
        // With false, the max and duration label survive, so after completion the bar keeps its
        // max and stays enabled if that max was positive.
        updateProgress(
            0,
            if (clearProcessMax) 0 else -1,
            if (clearProcessMax) 0 else -1
        )
    }

    open fun resumePlayback() {
        if (playRequested) {
            player.resume()
            refreshPlayStatusView(false)
        }
    }

    open fun onResetViews() {
    }

    open fun stopPlayer() {
        player.stop()
    }

    /**
     * Every callback below updates this view first, then forwards the unchanged arguments to
     * playListener when one is set.
     */
    override fun onBufferingStart(player: IMXVideoPlayer) {
        showBuffering(true)
        playListener?.onBufferingStart(player)
    }

    override fun onError(player: IMXVideoPlayer, event: Int, extras: Map<String, Any>) {
        showError()
        playListener?.onError(player, event, extras)
    }

    override fun onEvent(player: IMXVideoPlayer, event: Int, extras: Map<String, Any>) {
        handleEvent(event, extras)
        playListener?.onEvent(player, event, extras)
    }

    override fun onPlayStarted(player: IMXVideoPlayer) {
        refreshPlayStatusView(false)
        playListener?.onPlayStarted(player)
    }

    override fun onBufferingEnd(player: IMXVideoPlayer) {
        showBuffering(false)
        playListener?.onBufferingEnd(player)
    }

    override fun onPlayCompleted(player: IMXVideoPlayer) {
        // Completion stops the player and clears playRequested, so the next tap calls play again
        // from second 0.
        resetPlayback(false)
        playListener?.onPlayCompleted(player)
    }

    override fun onProgress(player: IMXVideoPlayer, playedSeconds: Int, bufferedSeconds: Int, totalSeconds: Int) {
        updateProgress(playedSeconds, bufferedSeconds, totalSeconds)
        playListener?.onProgress(player, playedSeconds, bufferedSeconds, totalSeconds)
    }
    open fun destroyPlayer() {
        player.destroy()
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    open fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        val existingView = viewCache?.get(id)
        return if (existingView != null) {
            existingView
        } else {
            val loadedView = findViewById<View>(id)
            viewCache?.put(id, loadedView)
            loadedView
        }
    }

    /**
     * Supplies the audio service in initListeners and the error toast's text and context.
     */
    abstract val hostContext: Context

    /**
     * Every use of these views goes through a safe call, so a subclass may return null for a
     * control it does not have.
     */
    abstract val progressBar: SeekBar?

    abstract val coverView: View?

    abstract val playButton: ImageView?

    abstract val thumbnailView: ImageView?

    abstract val loadingView: View?

    abstract val playedTimeView: TextView?

    abstract val totalTimeView: TextView?

    // Hook for subclasses to react to player events
    open fun handleEvent(event: Int, extras: Map<String, Any>) {
    }
}
