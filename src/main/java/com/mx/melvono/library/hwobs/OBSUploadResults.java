/*
 * Batch outcome: final results of files that produced one, and whether all succeeded.
 */
package com.mx.melvono.library.hwobs;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class OBSUploadResults {
    public boolean allSuccess;
    public List<OBSUploadResult> results = new ArrayList<>();
}
