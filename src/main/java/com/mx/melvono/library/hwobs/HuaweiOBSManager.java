/*
 * Acts as the process-wide entry point for uploading local files to Huawei OBS buckets through
 * RxJava. Callers first register one OBSClient per bucket with preloadClient, optionally set a
 * default bucket, then call an upload method. Each upload builds a PendingUploadFileInfo with
 * HuaweiOBSUtils and runs an UploadJob on the io scheduler, delivering progress and the final
 * OBSUploadResult on the Android main thread. Batch uploads reuse the single-file path one file at
 * a time. Argument and missing-client problems surface as onError, while failures during the
 * upload itself arrive as a result item with success false.
 */
package com.mx.melvono.library.hwobs;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HuaweiOBSManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built manager to
     * other threads.
     */
    private static volatile HuaweiOBSManager instance;
    
    /**
     * Keyed by bucket name; a second preloadClient call for the same bucket replaces the earlier
     * client.
     */
    private final ArrayMap<String, OBSClient> clients = new ArrayMap<>();
    /**
     * Stays empty until setDefaultBucketName is called, and uploadFile and uploadFiles return an
     * error while it is empty.
     */
    private String defaultBucketName = "";

    private HuaweiOBSManager() {

    }

    public static HuaweiOBSManager getInstance() {
        if (instance == null) {
            synchronized (HuaweiOBSManager.class) {
                if (instance == null) {
                    instance = new HuaweiOBSManager();
                }
            }
        }
        return instance;
    }

    public boolean hasClient(@NonNull String bucketName) {
        return clients.containsKey(bucketName);
    }

    /**
     * 预加载OBS Client
     *
     * @param bucketName 桶名
     * @param endpoint   终端
     * @param ak         AccessKey
     * @param sk         SecretKey
     **/
    public void preloadClient(@NonNull String bucketName, @NonNull String endpoint, @NonNull String ak, @NonNull String sk) {
        if (TextUtils.isEmpty(bucketName)
                || TextUtils.isEmpty(endpoint)
                || TextUtils.isEmpty(ak)
                || TextUtils.isEmpty(sk)) {
            throw new IllegalArgumentException("bucketName endpoint ak sk must not be null!");
        }
        if (!endpoint.startsWith("http")) {
            throw new IllegalArgumentException("endpoint must start with http!");
        }
        clients.put(bucketName, new OBSClient(bucketName, endpoint, ak, sk));
    }

    /**
     * 设置默认桶名
     *
     * @param bucketName 桶名
     **/
    public void setDefaultBucketName(@NonNull String bucketName) {
        this.defaultBucketName = bucketName;
    }

    /**
     * 上传文件到默认桶
     *
     * @param filePath 待上传文件路径
     * @return 上传结果，{@link OBSUploadResult#finished}为true代表结束
     **/
    public Observable<OBSUploadResult> uploadFile(@NonNull String filePath) {
        if (TextUtils.isEmpty(defaultBucketName)) {
            return Observable.error(new RuntimeException("Pls set defaultBucketName first!"));
        }
        return uploadFileToBucket(defaultBucketName, filePath);
    }

    /**
     * 上传单文件到指定桶
     *
     * @param bucketName     桶名
     * @param fileLocalPath 待上传文件路径
     * @return 上传结果，{@link OBSUploadResult#finished}为true代表结束
     **/
    public Observable<OBSUploadResult> uploadFileToBucket(@NonNull String bucketName, @NonNull String fileLocalPath) {
        // These early Observable.error returns bypass the onErrorReturn below, so subscribers get
        // onError rather than a failure result.
        if (TextUtils.isEmpty(bucketName) || TextUtils.isEmpty(fileLocalPath)) {
            return Observable.error(new IllegalArgumentException("bucketName & localFilePath cannot be null!"));
        }
        if (!hasClient(bucketName)) {
            return Observable.error(new RuntimeException(
                    "Pls preload your OBSClient by HuaweiOBSManager.get().preloadOBSClient()!!!"));
        }
        // The path and bucket travel through ParamsSubscriber's map and are read back by key
        // inside subscribe.
        Map<String, Object> params = new HashMap<>();
        params.put("localFilePath", fileLocalPath);
        params.put("bucketName", bucketName);
        // Subscription work runs on Schedulers.io(), and each item is delivered on the Android
        // main thread.
        return Observable
                .create(new ParamsSubscriber<OBSUploadResult>(params) {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<OBSUploadResult> emitter) throws Exception {
                        String localFilePath = (String) getParam("localFilePath");
                        String bucketName = (String) getParam("bucketName");
                        OBSClient client = clients.get(bucketName);
                        
                        PendingUploadFileInfo pendingUploadFileInfo = HuaweiOBSUtils.buildUploadInfo(bucketName, localFilePath);
                        // Progress from the upload is forwarded through emitter::onNext as
                        // finished-false results, followed by the final result from upload() and
                        // then completion.
                        UploadJob uploadJob = new UploadJob(client, pendingUploadFileInfo, emitter::onNext);
                        emitter.onNext(uploadJob.upload());
                        emitter.onComplete();
                    }
                })
                .onErrorReturn(error -> {
                    error.printStackTrace();
                    OBSUploadResult uploadResult = new OBSUploadResult();
                    uploadResult.success = false;
                    uploadResult.error = error;
                    uploadResult.finished = true;
                    return uploadResult;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 上传多文件到指定桶
     *
     * @param bucketName         桶名
     * @param localFilePathList 待上传文件路径列表
     * @return 批量上传结果，若出错可能是list为空
     **/
    public Observable<OBSUploadResults> uploadFilesToBucket(@NonNull String bucketName, @NonNull List<String> localFilePathList) {
        if (TextUtils.isEmpty(bucketName) || localFilePathList == null) {
            return Observable.error(new IllegalArgumentException("bucketName & localFilePathList cannot be null!"));
        }
        if (!hasClient(bucketName)) {
            return Observable.error(new RuntimeException(
                    "Pls preload your OBSClient by HuaweiOBSManager.get().preloadOBSClient()!!!"));
        }
        Map<String, Object> params = new HashMap<>();
        params.put("localFilePathList", localFilePathList);
        params.put("bucketName", bucketName);
        return Observable
                .create(new ParamsSubscriber<OBSUploadResults>(params) {
                    @Override
                    public void subscribe(ObservableEmitter<OBSUploadResults> emitter) throws Exception {
                        List<String> localFilePathList = (List<String>) getParam("localFilePathList");
                        String bucketName = (String) getParam("bucketName");
                        OBSClient client = clients.get(bucketName);
                        // The client map is read again when the work runs, so a missing entry at
                        // that point still fails the batch through onErrorReturn.
                        if (client == null) {
                            throw new RuntimeException(
                                    "Pls preload your OBSClient by HuaweiOBSManager.get().preloadOBSClient()!!!");
                        }

                        OBSUploadResults uploadResults = new OBSUploadResults();
                        // Starts true, so an empty path list completes with allSuccess true and no
                        // results.
                        uploadResults.allSuccess = true;
                        for (String localFilePath : localFilePathList) {
                            OBSUploadResult result = null;
                            try {
                                // Each file goes through the single-file chain in turn;
                                // blockingLast waits on this io thread for its final item, which
                                // is the finished result because progress items come first.
                                result = uploadFileToBucket(client.bucketName, localFilePath).observeOn(Schedulers.io()).blockingLast();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A file whose chain threw adds no entry but clears allSuccess, so
                            // results can be shorter than the path list: three paths with one
                            // throw give two results.
                            if (result == null || !result.success) {
                                uploadResults.allSuccess = false;
                            }
                            if (result != null) {
                                uploadResults.results.add(result);
                            }
                        }

                        emitter.onNext(uploadResults);
                        emitter.onComplete();
                    }
                })
                .onErrorReturn(error -> {
                    error.printStackTrace();
                    // On a batch-level error the results list is empty and allSuccess is false.
                    OBSUploadResults uploadResults = new OBSUploadResults();
                    uploadResults.allSuccess = false;
                    return uploadResults;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 上传文件到默认桶
     *
     * @param localFilePathList 待上传文件路径列表
     * @return 批量上传结果，若出错可能是list为空
     **/
    public Observable<OBSUploadResults> uploadFiles(List<String> localFilePathList) {
        if (TextUtils.isEmpty(defaultBucketName)) {
            return Observable.error(new RuntimeException("Pls set defaultBucketName first!"));
        }
        return uploadFilesToBucket(defaultBucketName, localFilePathList);
    }
}
