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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public boolean _isAuth() {
        return authStatus == AUTH_STATUS_PASSED;
    }
}
