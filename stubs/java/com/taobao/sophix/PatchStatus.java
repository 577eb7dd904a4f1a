// Stand-in for Sophix's PatchStatus codes (com.aliyun.ams:alicloud-android-hotfix, not served): the answers this patch service gives.
package com.taobao.sophix;

public final class PatchStatus {
    /** The service holds no patch for this app version. */
    public static final int CODE_REQ_NOPATCH = 6;

    private PatchStatus() {
    }
}
