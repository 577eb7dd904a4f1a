/*
 * Intercepts JS-bridge calls with origin "lcInviteHost", answers them and opens a ForwardDialog.
 * isJSFuncIntercept selects the call. handleJSFuncRequest replies by echoing the origin and params
 * back, then schedules the dialog on the Android main thread with "type" fixed to 1.
 */
package com.mx.jaltalia.business.forward;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.normenia.android.mxcore.annotation.Module;
import com.mx.melvono.mxwebview.webview.IMXWebView;
import com.mx.melvono.webapp.jsbridge.MXJSBridge;
import com.mx.melvono.webapp.jsbridge.funcintercept.IMXJSBFuncInterceptor;
import com.mx.melvono.webapp.jsbridge.funcintercept.MXJSRequestHandleCallback;
import com.mx.melvono.webapp.jsbridge.protocol.MXJSBMsg;
import com.mx.jaltalia.business.forward.view.ForwardDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Module(key = "ForwardHybridFuncHandler", interfaces = {IMXJSBFuncInterceptor.class})
public class ForwardHybridFuncHandler implements IMXJSBFuncInterceptor {

    @Override
    public boolean isJSFuncIntercept(@NotNull String origin) {
        return TextUtils.equals("lcInviteHost", origin);
    }
    @Override
    public void handleJSFuncRequest(
            @NotNull Context context,
            @NotNull IMXWebView webView,
            @NotNull MXJSBridge jsBridge,
            @NotNull String origin,
            @Nullable String params,
            @NotNull MXJSBMsg bridgeMsg,
            @NotNull MXJSRequestHandleCallback callback
    ) {
        // The origin check is repeated, so a direct call with another origin does nothing and
        // sends no response.
        if (!TextUtils.equals(origin, "lcInviteHost")) return;
        // The reply is sent before the dialog is created, so the page's request completes without
        // waiting on any UI work.
        callback.handleResponse(MXJSBMsg.Companion.createResponse(origin, params));
        // The dialog is built on the main thread, whichever thread the bridge call arrives on; the
        // context is cast to Activity and must be one.
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            new ForwardDialog(((Activity) context), bundle).initViewModel();
        });
    }
}
