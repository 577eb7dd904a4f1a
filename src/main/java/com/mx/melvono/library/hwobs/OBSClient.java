/*
 * Holds one bucket's endpoint and credentials together with the OBS SDK client, which initOBS
 * builds on demand.
 */
package com.mx.melvono.library.hwobs;

import androidx.annotation.Keep;

import com.obs.services.ObsClient;

@Keep
public class OBSClient {
    public ObsClient OBS;
    public String bucketName;
    public String endpoint;
    public String ak;
    public String sk;

    public OBSClient(String bucketName, String endpoint, String ak, String sk) {
        this.bucketName = bucketName;
        this.endpoint = endpoint;
        this.ak = ak;
        this.sk = sk;
    }

    public void initOBS() {
        try {
            // Construction errors are printed and swallowed, which leaves OBS null.
            OBS = new ObsClient(ak, sk, endpoint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
