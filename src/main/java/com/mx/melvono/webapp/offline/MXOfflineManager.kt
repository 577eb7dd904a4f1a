/*
 * Keeps the current web apps profile and a per-id manifest cache, and drives DEK upgrades through
 * MXOfflineDekManager. updateProfile reads the local profile on the IO scheduler, first applies
 * the assets profile if it is newer, then applies the given profile if its version is not older.
 * Each application goes through doUpgradeProfile, which runs the DEK upgrades, clears the manifest
 * cache and persists the profile on success. The loading flag together with dekManager.upgrading
 * stops overlapping runs, and _profile holds the latest applied profile in memory.
 */
package com.mx.melvono.webapp.offline

import android.text.TextUtils

import androidx.annotation.WorkerThread

import com.bridalix.android.library.kit.util.JSON
import com.bridalix.android.library.kit.util.rxjava.MXSchedulers
import com.bridalix.android.library.kit.util.rxjava.ValueObserver
import com.mx.melvono.webapp.offline.entity.MXDekManifestEntity
import com.mx.melvono.webapp.offline.entity.MXWebAppsEntity
import com.mx.melvono.webapp.util.MXWALogger
import com.mx.melvono.webapp.util.MXWAUtils

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * In charge of util methods for offline webapps managing
 */
class MXOfflineManager {

    /**
     * Null until a profile is read from disk or an update run emits one.
     */
    private var _profile: MXWebAppsEntity? = null
    /**
     * Filled lazily by getManifestCache and cleared after any successful upgrade so outdated build
     * codes are not served.
     */
    private val _manifestCache = ConcurrentHashMap<String, MXDekManifestEntity>()
    private val loading = AtomicBoolean(false)

    private val dekManager = MXOfflineDekManager()

    /**
     * A missing or unreadable file yields an empty entity that is not cached, so the next call
     * tries the disk again.
     */
    @Synchronized
    fun getProfile(): MXWebAppsEntity {
        var webapps: MXWebAppsEntity? = _profile
        if (webapps == null) {
            try {
                val profileFile = MXOfflineProfileManager.getProfileFile()
                webapps = MXWAUtils.readJson(profileFile, MXWebAppsEntity::class.java)
                webapps?.let {
                    _profile = it
                }
                if (webapps == null) {
                    webapps = MXWebAppsEntity()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                webapps = MXWebAppsEntity()
            }

        }
        return webapps!!
    }

    /**
     * The profile is written only when its version strictly increased and at least one DEK
     * upgraded; equal versions with an upgraded DEK clear the cache but leave the file untouched.
     */
    private fun doUpgradeProfile(newProfile: MXWebAppsEntity, localProfile: MXWebAppsEntity): Boolean {
        val tryUpgrade = dekManager.tryUpgrade(newProfile, localProfile)
        if (tryUpgrade) {
            _manifestCache.clear()
        }
        // 更新Profile配置到本地
        if (newProfile.version > localProfile.version && tryUpgrade) {
            val json = JSON.toJson(newProfile)
            MXOfflineProfileManager.writeProfileToLocal(json)
        }
        return tryUpgrade
    }

    /**
     * Ignored while a load or DEK run is active. The loading flag is cleared in onValue or on error. The
     * assets profile is applied first, then the given profile is compared against the result.
     */
    @Synchronized
    fun updateProfile(newProfile: MXWebAppsEntity?) {
        if(newProfile == null){
            return
        }
        if (loading.get() || dekManager.upgrading.get()) {
            MXWALogger.error("loading profile or updating dek, cannot load!!!")
            return
        }
        loading.set(true)
        MXOfflineProfileManager.readProfileFromLocal()
            .subscribeOn(MXSchedulers.getIoScheduler())
            .observeOn(MXSchedulers.getIoScheduler())
            // 检查Assets和Local哪个更新，选择新的
            .map {
                var localProfile = it!!
                val assetsProfile = MXOfflineProfileManager.readProfileFromAssets()
                // The assets profile is applied only when strictly newer than the local one.
                if (assetsProfile != null && assetsProfile.version > localProfile.version) {
                    MXWALogger.info("webapps profile built in newer than local, need upgrade!!!")
                    val upgradeAssets = doUpgradeProfile(assetsProfile, localProfile)
                    if (upgradeAssets) {
                        localProfile = assetsProfile
                    }
                }
                // Equal versions still run doUpgradeProfile, so entries with higher build codes
                // upgrade under the same profile version. For example, local 3 and new 3 runs it,
                // new 2 is skipped.
                if (newProfile.version >= localProfile.version) {
                    if (newProfile.version > localProfile.version) {
                        MXWALogger.info("webapps profile need to upgrade!!!")
                    }
                    // 更新
                    val upgradeNet = doUpgradeProfile(newProfile, localProfile)
                    // localProfile advances only on success, so the emitted value is the last
                    // profile actually applied.
                    if (upgradeNet) {
                        localProfile = newProfile
                    }
                } else {
                    MXWALogger.info("webapps profile up to date, no need upgrade")
                }

                return@map localProfile
            }
            .doOnError { loading.set(false) }
            .subscribe(object : ValueObserver<MXWebAppsEntity>() {
                override fun onValue(t: MXWebAppsEntity?) {
                    t?.let {
                        // Locks on the manager because this runs on an IO thread while getProfile
                        // reads _profile under the same lock.
                        synchronized(this@MXOfflineManager) {
                            _profile = it
                        }
                    }
                    loading.set(false)
                }
            })
    }

    @Synchronized
    fun updateProfileFromJson(webAppsJson: String?) {
        // Checked here as well as in updateProfile so the JSON is not parsed when the call would
        // be refused anyway.
        if (loading.get() || dekManager.upgrading.get()) {
            MXWALogger.error("loading profile or updating dek, cannot load!!!")
            return
        }
        if (!TextUtils.isEmpty(webAppsJson)) {
            val newProfile = JSON.parseObject(webAppsJson, MXWebAppsEntity::class.java)
            updateProfile(newProfile)
        }
    }
    @WorkerThread
    fun getManifest(id: String): MXDekManifestEntity? {
        // Cache first, then a direct disk read whose result is not added to the cache.
        return getManifestCache().get(id) ?: dekManager.loadManifest(id)
    }


    @WorkerThread
    fun getManifestCache(): Map<String, MXDekManifestEntity> {
        // An empty cache triggers reading every listed id's manifest; when none exist on disk the
        // cache stays empty and every call rereads.
        if (_manifestCache.isEmpty()) {
            // 从磁盘中读出
            val profile = getProfile()
            profile.webapps?.forEach {
                if (!TextUtils.isEmpty(it.id)) {
                    val manifestEntity = dekManager.loadManifest(it.id!!)
                    if (manifestEntity != null) {
                        _manifestCache.put(it.id!!, manifestEntity)
                    }
                }
            }
        }
        return _manifestCache
    }
}
