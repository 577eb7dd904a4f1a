/*
 * Checks that UserManager persists its data. Each new UserManager stands for a restart of the app.
 * A fresh instance must see the token, user code and user info that an earlier instance saved.
 * After logout, another fresh instance must see no login, user code "0" and user info without a
 * nickname.
 */
package com.mx.jaltalia.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.mx.jaltalia.foundation.protocol.usermanager.UserManager;
import com.mx.jaltalia.protocol.usermanager.IUserManager;
import com.mx.jaltalia.protocol.usermanager.MyUserInfoEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserStoreTest {

    @Before
    public void setUp() throws Exception {
        FoundationStart.ensure();
    }

    @Test
    public void keepsTheUserAcrossARestartAndClearsItOnLogout() {
        IUserManager before = new UserManager();
        before.saveToken("t-1");
        before.saveUserCode("U7");
        // The test expects _isAuth() to answer true for this authStatus of 3.
        MyUserInfoEntity info = new Gson().fromJson("{\"nickName\":\"Ada\",\"authStatus\":3}", MyUserInfoEntity.class);
        before.saveMyUserInfo(info);

        IUserManager restarted = new UserManager();
        assertTrue(restarted.isLogin());
        assertEquals("t-1", restarted.token());
        assertEquals("U7", restarted.userCode());
        assertEquals("Ada", restarted.myUserInfo().getNickName());
        assertTrue(restarted.myUserInfo()._isAuth());

        restarted.onUserLogout();
        IUserManager afterLogout = new UserManager();
        assertFalse(afterLogout.isLogin());
        // After logout the user code reads "0", not null.
        assertEquals("0", afterLogout.userCode());
        assertNull(afterLogout.myUserInfo().getNickName());
    }
}
