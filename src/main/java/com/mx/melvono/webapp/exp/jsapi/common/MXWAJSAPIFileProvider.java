/*
 * FileProvider whose authority is the package name plus ".mxwa.fileprovider", e.g.
 * "com.mx.jaltalia.mxwa.fileprovider".
 */
package com.mx.melvono.webapp.exp.jsapi.common;

import android.content.Context;

import androidx.core.content.FileProvider;

public class MXWAJSAPIFileProvider extends FileProvider {

    public static String getFileProviderAuthority(Context context){
        return context.getPackageName() + ".mxwa.fileprovider";
    }

}
