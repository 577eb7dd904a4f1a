// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android would call Alipay's servers): billing answers "6001" (the user cancelled, nothing paid) unless a test set the next answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String nextResultStatus;

    public PayTask(Activity activity) {
    }

    /** Only a test calls this: the next payV2 answers with resultStatus (e.g. "9000" paid), then "6001" again. */
    public static synchronized void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    /** Pays for orderInfo: the answer's resultStatus is "6001" unless a test set another for this call. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status;
        synchronized (PayTask.class) {
            status = nextResultStatus == null ? "6001" : nextResultStatus;
            nextResultStatus = null;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "6001".equals(status) ? "cancelled" : "");
        return result;
    }
}
