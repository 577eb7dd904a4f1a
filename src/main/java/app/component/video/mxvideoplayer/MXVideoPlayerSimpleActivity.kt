package app.component.video.mxvideoplayer

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import app.component.video.CONST

/**
 * Plays the file or URL in the "video_path" extra (VideoManager.startPlayer) full screen.
 */
class MXVideoPlayerSimpleActivity : AppCompatActivity() {
    private lateinit var playerView: MXVideoPlayerSimpleView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        playerView = MXVideoPlayerSimpleView(this)
        setContentView(playerView)
        playerView.videoPath = intent.getStringExtra(CONST.KEY_VIDEO_PATH)
        playerView.play()
    }

    override fun onPause() {
        super.onPause()
        playerView.pausePlayback()
    }

    override fun onDestroy() {
        playerView.destroyPlayer()
        super.onDestroy()
    }
}
