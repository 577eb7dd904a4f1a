/*
 * An Android view built on Tencent's TXCloudVideoView that implements IMXVideoPlayer by forwarding
 * each interface call to an MXVideoPlayerCore. Every constructor creates a core from the view's
 * context and binds it to this view. setPlayerCore can later swap in another core. findCachedView
 * memoizes findViewById lookups in a map that is created on first use.
 */
package app.component.video.mxvideoplayer

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import android.view.View

import com.tencent.rtmp.ui.TXCloudVideoView

import java.util.HashMap

class MXVideoPlayer : TXCloudVideoView, IMXVideoPlayer {
    /**
     * Target of every delegated call; all uses go through safe calls, so while this is null each
     * call does nothing and isPlaying reports false.
     */
    private var core: MXVideoPlayerCore? = null
    /**
     * Stays null until the first findCachedView call, so clearViewCache does nothing before then.
     */
    private var viewCache: HashMap<Int, View?>? = null

    constructor(context: Context?) : super(context) {
        initCore()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initCore()
    }

    constructor(surfaceView: SurfaceView?) : super(surfaceView) {
        initCore()
    }

    /**
     * Runs from every constructor, so each instance begins with its own core that is already bound
     * to it.
     */
    private fun initCore() {
        core = MXVideoPlayerCore(context)
        core?.bindVideoView(this)
    }

    override fun playFrom(videoPath: String?, targetSeconds: Int) {
        core?.playFrom(videoPath, targetSeconds)
    }

    override fun load(videoPath: String?) {
        core?.load(videoPath)
    }

    override fun setScreenshotCallback(callbackMX: MXVideoScreenshotCallback?) {
        core?.setScreenshotCallback(callbackMX)
    }

    override fun setPlayListener(listener: MXVideoPlayListener?) {
        core?.setPlayListener(listener)
    }

    override fun destroy() {
        core?.destroy()
    }

    override fun preload(videoPath: String?) {
        core?.preload(videoPath)
    }

    /**
     * The current core is stopped before the swap, then the new one is bound to this view; a null
     * argument leaves the existing core in place and running.
     */
    fun setPlayerCore(playerCore: MXVideoPlayerCore?) {
        playerCore?.let {
            core?.stop()
            core = it
            it.bindVideoView(this)
        }
    }

    override fun isPlaying(): Boolean {
        // The comparison with true turns a missing core into false.
        return core?.isPlaying() == true
    }

    override fun pause() {
        core?.pause()
    }

    override fun resume() {
        core?.resume()
    }

    override fun seek(seekToSeconds: Int) {
        core?.seek(seekToSeconds)
    }

    override fun setLoop(loopingPlay: Boolean) {
        core?.setLoop(loopingPlay)
    }

    override fun setMute(mute: Boolean) {
        core?.setMute(mute)
    }

    override fun setRate(rate: Float) {
        core?.setRate(rate)
    }

    override fun setRenderMode(renderMode: Int) {
        core?.setRenderMode(renderMode)
    }

    override fun stop() {
        core?.stop()
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Lookups that return null are stored as null, but only non-null entries short-circuit, so a
     * missing id is searched again on every call.
     */
    fun findCachedView(id: Int): View? {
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
}
