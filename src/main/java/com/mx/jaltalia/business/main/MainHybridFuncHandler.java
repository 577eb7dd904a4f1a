/*
 * Handles the JS bridge function "lcActivityChange": isJSFuncIntercept claims that one name, and
 * handleJSFuncRequest parses the message params into a HomeHybridRefreshEntity. It wraps that
 * entity in a HomeHybridRefreshEvent, posts it on the default EventBus and answers the page
 * through the callback. The event is delivered to HomeItemFragment.onEvent, which
 * MainEventBusIndex lists for the main thread.
 */
package com.mx.jaltalia.business.main;

import android.content.Context;
import android.text.TextUtils;

import com.normenia.android.mxcore.annotation.Module;
import com.mx.melvono.mxwebview.webview.IMXWebView;
import com.mx.melvono.webapp.jsbridge.MXJSBridge;
import com.mx.melvono.webapp.jsbridge.funcintercept.IMXJSBFuncInterceptor;
import com.mx.melvono.webapp.jsbridge.funcintercept.MXJSRequestHandleCallback;
import com.mx.melvono.webapp.jsbridge.protocol.MXJSBMsg;
import com.mx.jaltalia.business.main.main.model.HomeHybridRefreshEntity;
import com.mx.jaltalia.business.main.main.model.HomeHybridRefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Module(key = "MainHybridFuncHandler", interfaces = IMXJSBFuncInterceptor.class)
public class MainHybridFuncHandler implements IMXJSBFuncInterceptor {

    @Override
    public void handleJSFuncRequest(
            @NotNull Context context,
            @NotNull IMXWebView imxWebView,
            @NotNull MXJSBridge jsbInstance,
            @NotNull String funcName,
            @Nullable String seqId,
            @NotNull MXJSBMsg jsbMsg,
            @NotNull MXJSRequestHandleCallback jsRequestHandleCallback
    ) {
        // Any other name returns without calling the callback, so no response is sent for it. The
        // literal here must match the one in isJSFuncIntercept.
        if (!TextUtils.equals(funcName, "lcActivityChange")) {
            return;
        }
        HomeHybridRefreshEntity hybridRefreshEntity = jsbMsg.getParsedParamsObject(HomeHybridRefreshEntity.class);
        // When the params don't parse to HomeHybridRefreshEntity, the page gets error code 400 and
        // no event is created. On success, the response is sent after the event is handed to
        // EventBus.getDefault().post.
        if (hybridRefreshEntity != null) {
            EventBus.getDefault().post(new HomeHybridRefreshEvent(hybridRefreshEntity));
            jsRequestHandleCallback.handleResponse(MXJSBMsg.Companion.createResponse(funcName, seqId));
        } else {
            jsRequestHandleCallback.handleResponse(MXJSBMsg.Companion.createErrorResponse(funcName, seqId, 400));
        }

    }

    @Override
    public boolean isJSFuncIntercept(@NotNull String funcName) {
        // This is an exact, case-sensitive match, and TextUtils.equals returns false rather than
        // throwing when one side is null.
        return TextUtils.equals("lcActivityChange", funcName);
    }
}
