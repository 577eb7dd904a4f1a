/*
 * Stores the logged-in user's token, user code and profile in the user preference store, with a
 * small in-memory cache for profiles. Profiles are keyed by "myUserInfo:" plus the current
 * userCode, so saveUserCode changes which profile myUserInfo and saveMyUserInfo read and write.
 * Being logged in means only that the stored token is non-empty. Logout and token invalidation
 * both clear the whole preference store.
 */
package com.mx.jaltalia.foundation.protocol.usermanager

import android.text.TextUtils
import androidx.collection.LruCache
import com.bridalix.android.library.kit.util.SharedPreferencesManager
import com.mx.jaltalia.foundation.util.Pref
import com.mx.jaltalia.protocol.usermanager.IUserManager
import com.mx.jaltalia.protocol.usermanager.MyUserInfoEntity

class UserManager : IUserManager {
    /**
     * Holds at most 3 profiles and evicts the least recently used one.
     */
    private val userInfoCache = LruCache<String, MyUserInfoEntity>(3)

    companion object {
        @JvmStatic
        val instance: IUserManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            UserManager()
        }
    }

    private fun pref(): SharedPreferencesManager.SharedPreferencesWrap {
        return Pref.getUserAbout()
    }

    override fun isLogin(): Boolean {
        return !TextUtils.isEmpty(token())
    }

    /**
     * The cache is checked first, then the store; a profile loaded from the store is cached. If
     * neither has one, a new empty entity is returned without being cached or saved. Before any
     * user code is saved, the key is "myUserInfo:0".
     */
    override fun myUserInfo(): MyUserInfoEntity = (userInfoCache["myUserInfo:" + userCode()] ?: kotlin.run {
        val entity: MyUserInfoEntity? = pref().getObject("myUserInfo:" + userCode(), MyUserInfoEntity::class.java)
        if (entity != null) {
            userInfoCache.put("myUserInfo:" + userCode(), entity)
        }
        entity ?: MyUserInfoEntity()
    })


    override fun onTokenInvalid() {
        pref().clear()
    }

    override fun onUserLogout() {
        pref().clear()
    }

    override fun saveMyUserInfo(myUserInfoEntity: MyUserInfoEntity) {
        // The cache is updated before the store write, and store failures are swallowed, so the
        // cache can hold a profile that the store lacks.
        userInfoCache.put("myUserInfo:" + userCode(), myUserInfoEntity)
        val wrap = pref()
        try {
            wrap.putObject("myUserInfo:" + userCode(), myUserInfoEntity)
        } catch (t: Throwable) {}
    }

    override fun saveToken(token: String) {
        val wrap = pref()
        try {
            wrap.putString("token", token)
        } catch (t: Throwable) {}
    }

    override fun saveUserCode(userCode: String) {
        val wrap = pref()
        try {
            wrap.putString("userCode", userCode)
        } catch (t: Throwable) {}
    }

    override fun token(): String = pref().getString("token", "")

    /**
     * Defaults to "0" when no user code has been saved.
     */
    override fun userCode(): String = pref().getString("userCode", "0")
}
