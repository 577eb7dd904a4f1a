package app.component.video.mxvideoplayer

/**
 * Posted (and re-posted) by the seek bar: when it finally runs, seeks to the last target set, in
 * seconds.
 */
class MXVideoSeekJob(private val videoPath: String?, private val player: IMXVideoPlayer) : Runnable {
    private var targetProgress = 0

    fun setTargetProgress(progress: Int) {
        targetProgress = progress
    }

    override fun run() {
        player.seek(targetProgress)
    }
}
