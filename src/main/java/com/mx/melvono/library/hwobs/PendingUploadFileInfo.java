/*
 * Describes one file awaiting upload (bucket, local path, generated object name, extension, MIME
 * type and size), filled in by HuaweiOBSUtils.buildUploadInfo.
 */
package com.mx.melvono.library.hwobs;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
class PendingUploadFileInfo {
    String bucketName = "";
    String fileLocalPath = "";
    String uploadFileName = "";
    String extension = "";
    String mimeType = "";
    long fileSize = 0;

    /**
     * 构建专属URL<br/>
     *
     * @param endpoint 不带桶名的Endpoint
     * @param bucketName 桶名
     * @return 返回 url or null
     **/
    @Nullable
    public String buildUploadedUrl(String endpoint, String bucketName) {
        try {
            String[] ss = endpoint.split("//");
            ss[1] = bucketName + "." + ss[1];
            return ss[0] + "//" + ss[1] + "/" + this.uploadFileName;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "PendingUploadFileInfo{" +
                "bucketName='" + bucketName + '\'' +
                ", fileLocalPath='" + fileLocalPath + '\'' +
                ", uploadFileName='" + uploadFileName + '\'' +
                ", extension='" + extension + '\'' +
                ", mimeType='" + mimeType + '\'' +
                ", fileSize=" + fileSize +
                '}';
    }
}
