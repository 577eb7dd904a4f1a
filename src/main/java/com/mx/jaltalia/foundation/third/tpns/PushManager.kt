/*
 * Registers the device with the push SDK and reports its token to the backend. configure sets SDK
 * options and the notification callback. register asks the SDK for a token and, on success, posts
 * it through bindPushToken. unregister posts an unbind request and then unregisters from the SDK.
 * Both backend calls subscribe on the io scheduler, pass through toCodeMsgObservable and deliver
 * on the main scheduler, and a VoidObserver discards their results.
 */
package com.mx.jaltalia.foundation.third.tpns

import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.collection.ArrayMap
import com.bridalix.android.library.kit.util.ctx.Ctx
import com.bridalix.android.library.kit.util.rxjava.MXSchedulers
import com.bridalix.android.library.kit.util.rxjava.VoidObserver
import com.mx.jaltalia.foundation.config.AppConfig
import com.mx.jaltalia.foundation.config.network.BaseModel
import com.mx.jaltalia.foundation.util.L
import com.tencent.android.tpush.XGIOperateCallback
import com.tencent.android.tpush.XGNotifaction
import com.tencent.android.tpush.XGPushConfig
import com.tencent.android.tpush.XGPushManager
import com.tencent.android.tpush.XGPushNotifactionCallback
import io.reactivex.Observable

object PushManager : BaseModel(), XGPushNotifactionCallback {
    private val service: PushService = createService(PushService::class.java)

    private fun bindPushToken(pushSdkToken: String): Observable<*> {
        // The request body is a map with the single key pushSdkToken.
        val body = ArrayMap<String, Any?>()
        body["pushSdkToken"] = pushSdkToken
        return service.bindPushToken(body)
            .subscribeOn(MXSchedulers.getIoScheduler())
            .flatMap { toCodeMsgObservable(it) }
            .observeOn(MXSchedulers.getMainScheduler())
    }

    private fun unBindPushToken(): Observable<*> {
        // The unbind request sends an empty body.
        return service.unBindPushToken(ArrayMap())
            .subscribeOn(MXSchedulers.getIoScheduler())
            .flatMap { toCodeMsgObservable(it) }
            .observeOn(MXSchedulers.getMainScheduler())
    }

    /**
     * A null notification is ignored; others are only logged.
     */
    override fun handleNotify(notifaction: XGNotifaction?) {
        notifaction?.apply {
            L.info("TPNS handleNotify, notifaction = $notifaction")
        }
    }

    /**
     * Reads the token the SDK holds for the app context; the nullable return type leaves null
     * handling to callers.
     */
    fun getToken(): String? {
        return XGPushConfig.getToken(Ctx.getContext())
    }

    fun configure(context: Context) {
        XGPushConfig.enableDebug(context, !AppConfig.isProduct()) // 调试可用，上线要关闭
        // Passing false turns off the SDK's pulling up of other apps.
        XGPushConfig.enablePullUpOtherApp(context, false)
        XGPushConfig.setMiPushAppId(context.applicationContext, "YOUR_MIPUSH_APP_ID")
        XGPushConfig.setMiPushAppKey(context.applicationContext, "YOUR_MIPUSH_APP_KEY")

        // 接入OPPO厂商消息
        XGPushConfig.setOppoPushAppId(context.applicationContext, "YOUR_OPPO_PUSH_APP_ID")
        XGPushConfig.setOppoPushAppKey(context.applicationContext, "YOUR_OPPO_PUSH_APP_KEY")

        // Turns on the vendor channels whose IDs and keys were set above.
        XGPushConfig.enableOtherPush(context.applicationContext, true)
        // Notifications the push service shows are reported to handleNotify.
        XGPushManager.setNotifactionCallback(this)
    }

    fun register() {
        XGPushManager.registerPush(Ctx.getContext(), object : XGIOperateCallback {
            override fun onSuccess(data: Any?, flag: Int) {
                try {
                    // A non-String data value throws ClassCastException here, which the catch
                    // below logs.
                    val token: String? = data as String?
                    if(!TextUtils.isEmpty(token)) {
                        Log.i("TPNS", "XGPushManager registerPush success, token = $token")
                        // The report is fire-and-forget; a null or empty token never reaches the
                        // backend.
                        bindPushToken(token!!).subscribe(VoidObserver<Any?>())
                    }

                    /* 注册推送后获取 TPNS 返回的 token，并上报给业务服务器 */
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFail(data: Any?, errCode: Int, msg: String?) {
                Log.e("TPNS", "XGPushManager registerPush failed, code = $errCode, msg = $msg")
            }
        })
    }

    fun unregister() {
        // The unbind request runs asynchronously, so the SDK unregister below goes ahead without
        // waiting for the server's reply.
        unBindPushToken().apply {
            subscribe(VoidObserver<Any?>())
        }
        XGPushManager.unregisterPush(Ctx.getContext())
    }
}
