package com.normenia.android.platform.alipay;

import java.util.Map;

/**
 * The Alipay SDK's answer. status (resultStatus): "9000" paid, "8000" being processed, "6001" cancelled by the
 * user, others failed.
 */
public class AlipayResponse {
    private final String status;
    private final String result;
    private final String memo;

    public AlipayResponse(String status, String result, String memo) {
        this.status = status;
        this.result = result;
        this.memo = memo;
    }

    static AlipayResponse from(Map<String, String> answer) {
        return new AlipayResponse(answer.get("resultStatus"), answer.get("result"), answer.get("memo"));
    }

    public String getStatus() {
        return status;
    }
}
