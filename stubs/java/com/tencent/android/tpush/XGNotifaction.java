// Stand-in for TPNS XGNotifaction (com.tencent.tpns, not served): a delivered notification; the app's callback names the type.
package com.tencent.android.tpush;

public class XGNotifaction {
}
