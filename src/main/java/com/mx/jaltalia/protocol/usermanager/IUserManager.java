package com.mx.jaltalia.protocol.usermanager;

/**
 * The current user's store: token, user code and the user's info, kept across restarts.
 */
public interface IUserManager {
    boolean isLogin();

    MyUserInfoEntity myUserInfo();

    /** The token the server gave is no longer valid: the stored user is dropped. */
    void onTokenInvalid();

    void onUserLogout();

    void saveMyUserInfo(MyUserInfoEntity myUserInfoEntity);

    void saveToken(String token);

    void saveUserCode(String userCode);

    String token();

    String userCode();
}
