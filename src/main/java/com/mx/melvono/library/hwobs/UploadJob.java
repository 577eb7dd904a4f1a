/*
 * Runs a single blocking put of one local file to OBS and reports progress through a callback.
 * upload() wraps doUpload(), which creates the SDK client on first use, sends a PutObjectRequest
 * with this object as its progress listener, and builds the final OBSUploadResult. progressChanged
 * turns each SDK progress status into a finished-false result for the callback.
 */
package com.mx.melvono.library.hwobs;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;

import androidx.annotation.WorkerThread;

import com.obs.services.model.ProgressListener;
import com.obs.services.model.ProgressStatus;
import com.obs.services.model.PutObjectRequest;
import com.obs.services.model.PutObjectResult;

import java.io.File;

class UploadJob implements ProgressListener {

    private static final String TAG = "HWOBS";

    private final OBSClient client;
    private final ValueCallback<OBSUploadResult> callback;
    private final PendingUploadFileInfo fileInfo;

    UploadJob(OBSClient client, PendingUploadFileInfo fileInfo, ValueCallback<OBSUploadResult> callback) {
        this.client = client;
        this.fileInfo = fileInfo;
        this.callback = callback;
    }

    @WorkerThread
    private OBSUploadResult doUpload() throws Exception {
        if (client.OBS == null) {
            // The SDK client is created lazily on the first upload; if initOBS fails, OBS stays
            // null and the putObject call throws, which upload() turns into a failure result.
            client.initOBS();
        }
        String endpoint = client.endpoint;

        Log.v(TAG, "----- start execute upload file -----");
        Log.v(TAG, "upload file info = " + fileInfo.toString());

        PutObjectRequest request = new PutObjectRequest(fileInfo.bucketName, fileInfo.uploadFileName);
        File file = new File(fileInfo.fileLocalPath);
        request.setFile(file);
        // 设置进度条回调
        request.setProgressListener(this);
        // Asks the SDK for a progress callback every 256 KiB transferred.
        request.setProgressInterval(256 * 1024L);
        long startTime = System.currentTimeMillis();
        PutObjectResult result = client.OBS.putObject(request);
        
        OBSUploadResult uploadResult = new OBSUploadResult();
        uploadResult.finished = true;
        String url = uploadResult.url = fileInfo.buildUploadedUrl(endpoint, client.bucketName);
        // Success needs both a put result and a non-empty url; costTime and progress 100 are set
        // only on success.
        if (result == null || TextUtils.isEmpty(url)) {
            // 文件上传失败
            Log.e(TAG, fileInfo.uploadFileName + " file upload failed");
            uploadResult.success = false;
        } else {
            // 文件上传成功
            long cost = uploadResult.costTime = (System.currentTimeMillis() - startTime);
            uploadResult.progress = 100;
            uploadResult.success = true;

            Log.v(TAG, "upload file success, url = " + uploadResult.url + " cost time = " + cost + "ms");
        }
        return uploadResult;
    }
    
    @Override
    public void progressChanged(ProgressStatus status) {
        // The percentage is rounded to two decimals: 1 of 3 bytes gives 33.333..., times 100 is
        // 3333.33, rounded to 3333, and divided by 100 gives 33.33.
        float per = Math.round((float) status.getTransferredBytes() / status.getTotalBytes() * 100 * 100) / 100f;
        Log.v(TAG, "uploading file info, progress = " + per);

        OBSUploadResult uploadResult = new OBSUploadResult();
        uploadResult.finished = false;
        uploadResult.progress = per;
        callback.onReceiveValue(uploadResult);
    }

    @WorkerThread
    public OBSUploadResult upload() {
        OBSUploadResult uploadResult = new OBSUploadResult();
        try {
            // On an exception, whatever doUpload built is discarded, and the fresh result is
            // marked finished and failed, with progress 100 and no url.
            uploadResult = doUpload();
        } catch (Exception e) {
            Log.e(TAG, fileInfo.uploadFileName + " file upload failed", e);
            uploadResult.success = false;
            uploadResult.finished = true;
            uploadResult.progress = 100;
            uploadResult.url = null;
        }
        Log.v(TAG, "----- finish execute upload file -----");
        return uploadResult;
    }
}
