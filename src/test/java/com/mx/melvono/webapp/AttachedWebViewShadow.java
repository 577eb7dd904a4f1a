package com.mx.melvono.webapp;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/** Robolectric's WebView has no provider, so getHandler() is always null; a device's answers the UI handler while attached. */
@Implements(WebView.class)
public class AttachedWebViewShadow extends ShadowWebView {
    @RealObject private WebView view;

    @Implementation
    protected Handler getHandler() {
        return view.isAttachedToWindow() ? new Handler(Looper.getMainLooper()) : null;
    }
}
