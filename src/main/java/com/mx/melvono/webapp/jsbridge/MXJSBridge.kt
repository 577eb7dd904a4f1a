/*
 * Connects a WebView page with native code through a JavaScript object named __NativeBridge. Pages
 * send JSON to send, which parses it and routes it by message type: requests go to
 * MXJSBFuncDistributor, and responses complete a callback saved under their reqId. Native code
 * reaches the page through nativeCallJS, which runs MXJSBridge.callJs and keeps the callback of
 * any request that has a reqId. Until prepareParams stores launch params, nothing is blocked and
 * the app id stays empty. Once the _outUrl flag is set, injection, outgoing calls and incoming
 * messages all stop.
 */
package com.mx.melvono.webapp.jsbridge

import android.text.TextUtils
import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import androidx.collection.LruCache
import com.google.gson.internal.LinkedTreeMap
import com.bridalix.android.library.kit.util.JSON
import com.bridalix.android.library.kit.util.TextHandleUtils
import com.bridalix.android.library.kit.util.callback.ValueCallback
import com.bridalix.android.library.kit.util.rxjava.MXSchedulers
import com.bridalix.android.library.kit.util.rxjava.ValueObserver
import com.mx.melvono.mxwebview.jsbridge.IMXJSBridge
import com.mx.melvono.webapp.MXWebApp
import com.mx.melvono.webapp.container.MXHybridLaunchParams
import com.mx.melvono.webapp.jsbridge.funcintercept.MXJSBFuncDistributor
import com.mx.melvono.webapp.jsbridge.protocol.MXJSBMsg
import com.mx.melvono.webapp.util.MXWALogger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.UUID

@Keep
class MXJSBridge : IMXJSBridge() {

    var viewId: String = ""
    var virtualDomain: String? = ""
    var miniAppId: String? = ""

    /**
     * Callbacks wait here until a response arrives. Past 100 pending entries, the least recently
     * used one is evicted, and its later response is ignored.
     */
    private val responseCallbacks = LruCache<String, ValueCallback<MXJSBMsg>>(100)

    private var launchParams: MXHybridLaunchParams? = null

    private var umdJavaScriptCache: String? = null

    override fun name(): String {
        return "__NativeBridge"
    }

    override fun needAddJSInterface(): Boolean {
        return true
    }

    override fun destroy() {
        super.destroy()
        umdJavaScriptCache = null
    }

    fun injectUMDJavaScript() {
        if (launchParams?._outUrl == true) {
            return
        }
        val webView = webView ?: return
        kotlin.runCatching {
            (if (TextUtils.isEmpty(umdJavaScriptCache)) {
                TextHandleUtils.readAssetsText(
                    webView.context(),
                    "mxwebapp.umd.min.js"
                )
            } else {
                Observable.just(umdJavaScriptCache)
            }).observeOn(MXSchedulers.getIoScheduler())
                .map{
                    // Only the unreplaced text is stored, because replace returns a new string.
                    umdJavaScriptCache = String(it.toByteArray())
                    val map = LinkedTreeMap<String, Any?>()
                    map["appId"] = miniAppId
                    if (!TextUtils.isEmpty(miniAppId)) {
                        // buildCode is added only when the offline manager has a manifest.
                        // Otherwise the map holds just appId, which may be null or empty.
                        val manifest = MXWebApp.getOfflineManager().getManifest(miniAppId!!)
                        if (manifest != null) {
                            map["buildCode"] = manifest.buildCode
                        }
                    }
                    // The {viewId} placeholder gets the WebView name, and {launchParams} gets
                    // the appId/buildCode map as a JSON object literal.
                    it.replace("{viewId}", webView.name, false)
                        .replace("{launchParams}", JSON.toJson(map), false)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ValueObserver<String?>() {
                    public override fun onValue(js: String?) {
                        if (!TextUtils.isEmpty(js)) {
                            // Runs on the main thread because of the observeOn above it.
                            webView.evaluateJavascript("javascript:$js", null)
                        }
                    }

                })
        }
    }

    @JvmOverloads
    fun nativeCallJS(msg: MXJSBMsg, callback: ValueCallback<MXJSBMsg>? = null) {
        if (launchParams?._outUrl == true) {
            return
        }
        try {
            if (webView == null) {
                return
            }
            val jsonStr = JSON.toJson(msg)
            // The message is embedded as a JSON literal and then stringified again, so callJs
            // receives a string.
            evaluateJavascript("javascript:MXJSBridge.callJs(JSON.stringify($jsonStr))")
            MXWALogger.info("native call js, Thread ID = " + Thread.currentThread().id)

            if (callback == null) {
                return
            }
            // A callback is kept only for a request message that has a reqId. In any other case it
            // is dropped without being called.
            if (msg.isRequestMsg && !TextUtils.isEmpty(msg.reqId)) {
                responseCallbacks.put(msg.reqId!!, callback)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun prepareParams(launchParams : MXHybridLaunchParams?) {
        this.launchParams = launchParams
        // With no WebView attached yet, viewId falls back to a random UUID instead of the WebView
        // name.
        viewId = if (webView == null) {
            UUID.randomUUID().toString()
        } else {
            webView!!.name
        }
        // An explicit _miniAppId wins over the URL. Otherwise the id is taken from a mini-app URL,
        // and virtualDomain is set only when that id is non-empty.
        if(!TextUtils.isEmpty(launchParams?._miniAppId)) {
            miniAppId = launchParams?._miniAppId
            virtualDomain = MXWebApp.buildMiniAppUrlForId(miniAppId!!)
        }
        else if (MXWebApp.isMiniAppUrl(launchParams?.url)) {
            miniAppId = MXWebApp.extractAppId(launchParams?.url)
            if(!TextUtils.isEmpty(miniAppId)) {
                virtualDomain = MXWebApp.buildMiniAppUrlForId(miniAppId!!)
            }
        }
    }

    private fun onJSCallNativeRequest(msg: MXJSBMsg) {
        // 转发js发起的消息给对应的处理方法
        MXJSBFuncDistributor.dispatch(this, msg)
    }

    private fun onJSCallNativeResponse(msg: MXJSBMsg) {
        if (TextUtils.isEmpty(msg.reqId)) {
            return
        }
        // A response with an unknown or already evicted reqId is ignored.
        val value = responseCallbacks.get(msg.reqId!!) ?: return
        try {
            // The callback runs on the main thread. The entry is removed right after scheduling,
            // so a duplicate response finds nothing.
            AndroidSchedulers.mainThread().scheduleDirect{
                value.onResult(msg)
            }
            responseCallbacks.remove(msg.reqId!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * JavaScript reaches this method through the __NativeBridge object.
     */
    @JavascriptInterface
    fun send(str: String) {
        if (launchParams?._outUrl == true) {
            return
        }
        MXWALogger.info("js call native send[ $str ], Thread ID = " + Thread.currentThread().id)
        try {
            val msg = JSON.parseObject(str, MXJSBMsg::class.java)
            // Malformed JSON is caught below. A message with no msgType is dropped, and one that
            // is neither a request nor a response is ignored.
            if (msg == null || TextUtils.isEmpty(msg.msgType)) {
                return
            }

            if (msg.isRequestMsg) {
                onJSCallNativeRequest(msg)
            } else if (msg.isResponseMsg) {
                onJSCallNativeResponse(msg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
