/*
 * Checks whether the app may draw overlays using the global context, with Settings.canDrawOverlays
 * on Android M and above and a SYSTEM_ALERT_WINDOW permission check below M.
 */
package com.bridalix.android.library.kit.util;

import android.Manifest;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.PermissionChecker;

import com.bridalix.android.library.kit.util.ctx.Ctx;

public class PermissionUtil {
    public static boolean hasOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(Ctx.getContext());
        } else {
            return PermissionChecker.checkSelfPermission(Ctx.getContext(), Manifest.permission.SYSTEM_ALERT_WINDOW)
                    == PermissionChecker.PERMISSION_GRANTED;
        }
    }
}
