package com.huawei.hms.stats;

public final class R {
    private R() {
        // Empty constructor.
    }

    public static final class string {
        private string() {
            // Empty constructor.
        }

        public static final int app_name = 2131689564;
    }
}
