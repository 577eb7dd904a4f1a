/*
 * Callbacks a player reports to its listener; every method receives the reporting player, and
 * errors and generic events carry an integer code with an extras map.
 */
package app.component.video.mxvideoplayer

interface MXVideoPlayListener {
    fun onPlayStarted(player: IMXVideoPlayer)

    fun onBufferingStart(player: IMXVideoPlayer)

    fun onBufferingEnd(player: IMXVideoPlayer)

    fun onError(player: IMXVideoPlayer, event: Int, extras: Map<String, Any>)

    fun onPlayCompleted(player: IMXVideoPlayer)

    fun onProgress(player: IMXVideoPlayer, playedSeconds: Int, bufferedSeconds: Int, totalSeconds: Int)

    fun onEvent(player: IMXVideoPlayer, event: Int, extras: Map<String, Any>)
}
