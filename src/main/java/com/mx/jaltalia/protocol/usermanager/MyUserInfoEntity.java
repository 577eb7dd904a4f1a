package com.mx.jaltalia.protocol.usermanager;

import androidx.annotation.Keep;

/**
 * The signed-in user as the server's user info answers it.
 */
@Keep
public class MyUserInfoEntity {
    /** authStatus 3: the host's authentication passed (1 not authenticated, 2 under audit). */
    private static final int AUTH_STATUS_PASSED = 3;

    private String userId;
    private String mobile;
    private String nickName;
    private String avatar;
    private int authStatus;
    /** Bond status 0-3. */
    private int payStatus;

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public boolean _isAuth() {
        return authStatus == AUTH_STATUS_PASSED;
    }
}
