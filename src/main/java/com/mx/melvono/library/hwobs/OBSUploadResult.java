/*
 * Upload event: progress items have finished false; the final one carries success, url and error.
 */
package com.mx.melvono.library.hwobs;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class OBSUploadResult {
    public boolean finished;
    public boolean success;

    public float progress;
    public long costTime;
    @Nullable
    public String url;
    @Nullable
    public Throwable error;
}
