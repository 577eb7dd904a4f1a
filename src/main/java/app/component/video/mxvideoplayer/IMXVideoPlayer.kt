/*
 * Contract for a controllable video player: source loading and preloading, seeking to a second,
 * pause, resume and stop, loop, mute, rate and render mode, plus one listener and a screenshot
 * callback.
 */
package app.component.video.mxvideoplayer

interface IMXVideoPlayer {
    fun destroy()

    fun isPlaying(): Boolean

    fun load(videoPath: String?)

    fun pause()

    fun playFrom(videoPath: String?, targetSeconds: Int)

    fun preload(videoPath: String?)

    fun resume()

    fun seek(seekToSeconds: Int)

    fun setLoop(loopingPlay: Boolean)

    fun setMute(mute: Boolean)

    fun setPlayListener(listener: MXVideoPlayListener?)

    fun setRate(rate: Float)

    fun setRenderMode(renderMode: Int)

    fun setScreenshotCallback(callbackMX: MXVideoScreenshotCallback?)

    fun stop()
}
