/*
 * Upgrades offline web app packages: for each entry in a profile it compares the remote build code
 * and required app version against the local manifest, then runs a fixed pipeline. The pipeline
 * fetches the .dek into the upgrading dir (download with retries, or copy from assets), decrypts
 * it to a zip, unzips into the app dir, verifies the signature, unzips the inner h5 zip, and
 * finally moves the app dir onto the root dir. Every step signals failure by throwing IOException,
 * which upgradeWebAppDek catches and turns into false. The upgrading flag is shared with
 * MXOfflineManager, which reads it to refuse new profile loads while a batch runs.
 */
package com.mx.melvono.webapp.offline

import android.text.TextUtils

import androidx.annotation.WorkerThread

import com.bridalix.android.library.kit.util.AppUtils
import com.bridalix.android.library.kit.util.FileHelper
import com.bridalix.android.library.kit.util.JSON
import com.bridalix.android.library.kit.util.TextHandleUtils
import com.bridalix.android.library.kit.util.ZipUtils
import com.mx.melvono.webapp.container.MXHybridActivitiesScheduler
import com.mx.melvono.webapp.offline.entity.MXDekManifestEntity
import com.mx.melvono.webapp.offline.entity.MXWebAppEntity
import com.mx.melvono.webapp.offline.entity.MXWebAppsEntity
import com.mx.melvono.webapp.util.MXWAFileHelper
import com.mx.melvono.webapp.util.MXWALogger
import com.mx.melvono.webapp.util.MXWAUtils

import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean

// Dek manager responsible for upgrading and updating webapps
class MXOfflineDekManager {
    /**
     * True for the whole duration of upgradeWebApps; tryUpgrade and MXOfflineManager read it to
     * skip starting new work.
     */
    internal val upgrading = AtomicBoolean(false)

    /**
     * An upgrade is needed only when the remote build code is strictly greater than the local one
     * and the app version code is at least the required one. For example, local 5, remote 6, app
     * 210, required 200 gives true, while remote 5 gives false. If anything throws while parsing
     * or comparing, it returns true so the upgrade is still attempted.
     */
    private fun needsUpgrade(dekProfile: MXWebAppEntity, localDekManifest: MXDekManifestEntity): Boolean {
        try {
            // A manifest without buildCode (or the empty entity used when none was loaded) counts
            // as build 0, so any positive remote build triggers an upgrade.
            val localDekVer: Int = localDekManifest.buildCode ?: 0
            val newDekVer = dekProfile.buildCode
            MXWALogger.info("DEK ${dekProfile.id} localDekVer = $localDekVer")
            MXWALogger.info("DEK ${dekProfile.id} newDekVer = $newDekVer")

            val appVersionCode = MXWAUtils.parseVersionCode(AppUtils.getVersionName(MXHybridActivitiesScheduler.getApplicationContext()))
            val requireVersionCode = MXWAUtils.parseVersionCode(dekProfile.requiredVersion)
            MXWALogger.info("DEK ${dekProfile.id} requireVer = $requireVersionCode")
            MXWALogger.info("DEK ${dekProfile.id} appVer = $appVersionCode")

            // 检查更新
            var needUpdate: Boolean = newDekVer > localDekVer
            // 检查需要的APP版本
            needUpdate = needUpdate && appVersionCode >= requireVersionCode

            if (needUpdate) {
                MXWALogger.warn("DEK ${dekProfile.id} need upgrade!!!")
            } else {
                MXWALogger.info("DEK ${dekProfile.id} no need upgrade")
            }

            return needUpdate
        } catch (e: Exception) {
            e.printStackTrace()
            return true
        }

    }

    /**
     * Called only after unzipDek has unpacked the package, so verification runs on extracted
     * content; throwing here stops the pipeline before anything is moved into the root dir.
     */
    private fun verifySign(dekProfile: MXWebAppEntity) {
        if (!MXOfflineDekCipher.verifyPackage(dekProfile.id!!)) {
            throw IOException("DEK ${dekProfile.id} check sign failed!!!")
        }
        MXWALogger.info("DEK ${dekProfile.id} check sign success")
    }

    /**
     * Reads _<id>.dek written by downloadDek in the upgrading dir and writes the decrypted
     * _<id>.zip beside it; the returned file is what unzipDek extracts.
     */
    private fun decryptDek(dekProfile: MXWebAppEntity): File {
        val upgradingDir = MXWAFileHelper.getUpgradingDir(dekProfile.id!!)
        val dekFile = File(upgradingDir, "_${dekProfile.id}.dek")
        val zipFile = File(upgradingDir, "_${dekProfile.id}.zip")
        if (!MXOfflineDekCipher.decryptDekFile(dekFile, zipFile)) {
            throw IOException("DEK ${dekProfile.id} aes decrypt failed!!!")
        }
        MXWALogger.info("DEK ${dekProfile.id} aes decrypt success")
        return zipFile
    }

    /**
     * Extracts into the app dir, a staging location; moveDekFiles later promotes it to the root
     * dir.
     */
    private fun unzipDek(dekProfile: MXWebAppEntity, zipFile: File) {
        if (!MXOfflineDekCipher.unzipFile(zipFile, MXWAFileHelper.getAppDir(dekProfile.id!!))) {
            throw IOException("DEK ${dekProfile.id} unzip failed!!!")
        }
        MXWALogger.info("DEK ${dekProfile.id} unzip success")
    }

    /**
     * The network path tries at most 3 times and stops at the first success; the builtIn path
     * copies the asset for this id instead.
     */
    private fun downloadDek(dekProfile: MXWebAppEntity, builtIn: Boolean) {
        val upgradingDir = MXWAFileHelper.getUpgradingDir(dekProfile.id!!)
        val dekFileName = "_${dekProfile.id}.dek"

        if (!builtIn) {
            MXWALogger.info("DEK ${dekProfile.id} start download")
            var download = false
            var retries = 0
            // For example, fail, fail, success makes 3 calls and continues; three failures leave
            // download false and throw.
            while (!download && retries < 3) {
                download = MXOfflineDekDownloader.downloadDek(dekProfile.dek!!, upgradingDir, dekFileName)
                retries++
            }
            if (!download) {
                throw IOException("DEK ${dekProfile.id} download failed!!!")
            }
            MXWALogger.info("DEK ${dekProfile.id} download success")
        } else {
            MXWALogger.info("DEK ${dekProfile.id} start copyFromAssets")
            MXOfflineDekDownloader.copyAssetToFile(dekProfile.id, upgradingDir, dekFileName)
            val dekFile = File(upgradingDir, dekFileName)
            // Success is judged by the copied file existing and being non-empty, since
            // copyAssetToFile's outcome is not otherwise checked.
            if (!(dekFile.exists() && dekFile.length() > 0)) {
                throw IOException("DEK ${dekProfile.id} copyFromAssets failed!!!")
            }
            MXWALogger.info("DEK ${dekProfile.id} copyFromAssets success")
        }
    }

    /**
     * Expects the unpacked package to contain <id>.zip; it is renamed to _<id>.zip, extracted into
     * a sibling <id>/ folder, and the renamed zip is deleted once the folder exists.
     */
    private fun unzipH5Zip(dekProfile: MXWebAppEntity) {
        val appDir = MXWAFileHelper.getAppDir(dekProfile.id!!)
        val appZipFile = File(appDir, "${dekProfile.id}.zip")
        if (!appZipFile.exists()) {
            throw IOException("DEK ${dekProfile.id} h5 zip find failed!!!")
        }
        val unzipDir = File(MXWAFileHelper.getAppDir(dekProfile.id!!), "_${dekProfile.id}.zip")
        appZipFile.renameTo(unzipDir)
        val appUnzipDir = File(appZipFile.parentFile, "${dekProfile.id}/")
        ZipUtils.unzipFile(unzipDir, appUnzipDir)
        if (!appUnzipDir.exists()) {
            throw IOException("DEK ${dekProfile.id} h5 zip unzip failed!!!")
        }
        MXWALogger.info("DEK ${dekProfile.id} h5 zip unzip success")
        // 解压完成后删除
        unzipDir.delete()
    }

    /**
     * Deletes the current root dir first so the staged app dir can be renamed into its place, then
     * removes the upgrading dir. Between the delete and the rename no installed version exists.
     */
    private fun moveDekFiles(dekProfile: MXWebAppEntity) {
        val fromDir = MXWAFileHelper.getAppDir(dekProfile.id!!)
        val dstDir = MXWAFileHelper.getAppRootDir(dekProfile.id!!)

        if (dstDir.exists()) {
            FileHelper.deleteFileOrDir(dstDir.path, true)
        }
        fromDir.renameTo(dstDir)

        if (!(dstDir.exists() && dstDir.length() > 0)) {
            throw IOException("DEK ${dekProfile.id} move files failed!!!")
        }
        MXWALogger.info("DEK ${dekProfile.id} move files success")

        FileHelper.deleteFileOrDir(MXWAFileHelper.getUpgradingDir(dekProfile.id!!).path, true)
        MXWALogger.info("DEK ${dekProfile.id} update all success")
    }

    /**
     * Returns true only when every step completes; false for an invalid profile, no upgrade
     * needed, or any thrown step. The order is required: decrypt needs the fetched .dek, sign
     * check and h5 unzip need the unpacked files, and the move runs last so the live root dir is
     * replaced only after all checks pass.
     */
    @WorkerThread
    private fun upgradeWebAppDek(dekProfile: MXWebAppEntity, localDekProfile: MXDekManifestEntity, builtIn: Boolean): Boolean {
        try {
            // check config
            if (!dekProfile.isValid()) {
                MXWALogger.error("dek profile invalid!!! dek = ${JSON.toJson(dekProfile)}")
                return false
            }

            // check upgrade
            if (!needsUpgrade(dekProfile, localDekProfile)) {
                MXWALogger.info("DEK ${dekProfile.id} up to date, no need upgrade")
                return false
            }

            // Clears leftovers from an earlier interrupted run so a stale .dek or zip is never
            // reused.
            FileHelper.deleteFileOrDir(MXWAFileHelper.getUpgradingDir(dekProfile.id!!).path, true)

            // These timestamps feed only the per-step cost logs.
            val beginT = System.currentTimeMillis()
            val tA = System.currentTimeMillis()
            // download dek
            downloadDek(dekProfile, builtIn)
            MXWALogger.info("upgradeWebAppDek ${dekProfile.id}  ---  downloadDekFile cost time = ${System.currentTimeMillis() - tA}ms")

            val tB = System.currentTimeMillis()
            // dek to zip
            val zipFile = decryptDek(dekProfile)
            MXWALogger.info("upgradeWebAppDek ${dekProfile.id}  ---  dekToZip cost time = ${System.currentTimeMillis() - tB}ms")

            val tC = System.currentTimeMillis()
            // dek zip unzip
            unzipDek(dekProfile, zipFile)
            MXWALogger.info("upgradeWebAppDek ${dekProfile.id}  ---  dekZipUnzip cost time = ${System.currentTimeMillis() - tC}ms")

            val tD = System.currentTimeMillis()
            // check sign
            verifySign(dekProfile)
            MXWALogger.info("upgradeWebAppDek ${dekProfile.id}  ---  checkSign cost time = ${System.currentTimeMillis() - tD}ms")

            val tE = System.currentTimeMillis()
            // h5 zip unzip
            unzipH5Zip(dekProfile)
            MXWALogger.info("upgradeWebAppDek ${dekProfile.id}  ---  h5ZipUnzip cost time = ${System.currentTimeMillis() - tE}ms")

            val tF = System.currentTimeMillis()
            // 移动到目标文件夹
            moveDekFiles(dekProfile)
            MXWALogger.info("upgradeWebAppDek ${dekProfile.id}  ---  moveDekFiles cost time = ${System.currentTimeMillis() - tF}ms")
            MXWALogger.info("upgradeWebAppDek ${dekProfile.id}  ---  ALL cost time = ${System.currentTimeMillis() - beginT}ms")
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

    }

    /**
     * Each entry with a non-empty id is upgraded independently, so one failure does not stop the
     * rest; returns true if at least one entry upgraded. The profile's _builtIn applies to every
     * entry.
     */
    @WorkerThread
    @Synchronized
    private fun upgradeWebApps(newProfile: MXWebAppsEntity, localProfile: MXWebAppsEntity): Boolean {
        upgrading.set(true)

        var hasUpgraded = false
        newProfile.webapps?.let { webapps ->
            for (dekProfile in webapps) {
                if (!TextUtils.isEmpty(dekProfile.id)) {
                    // A missing manifest becomes an empty entity, whose build code counts as 0 in
                    // needsUpgrade.
                    val loadManifest = loadManifest(dekProfile.id!!) ?: MXDekManifestEntity()
                    val isUpgrade = upgradeWebAppDek(dekProfile, loadManifest, newProfile._builtIn)
                    if (isUpgrade) {
                        hasUpgraded = true
                    }
                }
            }
        }

        upgrading.set(false)
        return hasUpgraded
    }

    /**
     * Returns false without doing any work when the upgrading flag is already set.
     */
    @WorkerThread
    @Synchronized
    fun tryUpgrade(newProfile: MXWebAppsEntity, localProfile: MXWebAppsEntity): Boolean {
        return if (!upgrading.get()) {
            upgradeWebApps(newProfile, localProfile)
        } else false
    }

    /**
     * Reads Manifest.json from the root dir, so it reflects the last completed moveDekFiles; used
     * both for upgrade comparison and by MXOfflineManager's manifest cache.
     */
    @WorkerThread
    fun loadManifest(id: String): MXDekManifestEntity? {
        val manifestFile = File(MXWAFileHelper.getAppRootDir(id), "Manifest.json")
        val content = TextHandleUtils.readFileContent(manifestFile.path)
        return JSON.parseObject(content, MXDekManifestEntity::class.java)
    }
}
