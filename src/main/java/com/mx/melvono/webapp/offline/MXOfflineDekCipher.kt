/*
 * Prepares an offline web app package: a downloaded .dek file is AES-decrypted into a zip, its
 * digests are checked against signed values, and the zip is extracted. Each step is a static call
 * meant for a worker thread that catches its own exceptions and reports failure as false.
 * verifyPackage reads <id>.zip, Manifest.json and SIGN.json from MXWAFileHelper.getAppDir(id), so
 * those files must already be in that directory when it runs.
 */
package com.mx.melvono.webapp.offline

import android.annotation.SuppressLint
import android.util.Base64
import androidx.annotation.WorkerThread
import com.bridalix.android.library.kit.util.MD5Utils
import com.bridalix.android.library.kit.util.TextHandleUtils
import com.bridalix.android.library.kit.util.ZipUtils
import com.mx.melvono.webapp.util.MXWAFileHelper
import com.mx.melvono.webapp.util.MXWALogger
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.security.KeyFactory
import java.security.interfaces.RSAPublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject

class MXOfflineDekCipher {
    companion object {
        private const val ALGORITHM_AES = "AES"
        private const val ALGORITHM_POLICY = "AES/ECB/PKCS7Padding"
        /**
         * The UTF-8 bytes of this string are used directly as the AES key, so its byte length must
         * be a valid AES key size.
         */
        private const val AES_KEY = "AES_KEY_16_BYTES"
        private const val PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDIZULk8urcRML/xyqfUOVUfq5U5tZS+nskZs0SMtEPxJhlefrv7aqbY2xExCFKNHDwe1h/nf5aTo/kSjmjRcyQXEXXYn0mgTYUAUWOCmdX5aNnR86HXoxkqI+78nh7tiPEx8KCpxJ37IK7tmMv+kMr2LVqi43lT1BJM0fJE8F2FQIDAQAB"

        /**
         * Decrypts a Base64 RSA block with the embedded public key, which only succeeds for data
         * made with the matching private key, and returns null on any failure. The result is
         * decoded with the platform default charset.
         */
        private fun decryptRsa(encryptedData: String): String? {
            try {
                val keyFactory = KeyFactory.getInstance("RSA")
                val decodeResult = Base64.decode(PUBLIC_KEY.toByteArray(), Base64.DEFAULT)
                val keySpecX509 = X509EncodedKeySpec(decodeResult)
                val rsaPublicKey = keyFactory.generatePublic(keySpecX509) as RSAPublicKey
                val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                cipher.init(Cipher.DECRYPT_MODE, rsaPublicKey)
                val decryptResultBytes = cipher.doFinal(Base64.decode(encryptedData, Base64.DEFAULT))
                return String(decryptResultBytes)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return null
        }

        @WorkerThread
        @SuppressLint("GetInstance")
        fun decryptDekFile(dekFile: File, zipFile: File): Boolean {
            var inputStream: FileInputStream? = null
            var outputStream: FileOutputStream? = null

            try {
                // Removing an old zip first means the exists-and-nonempty check at the end
                // reflects only this run's output.
                if (zipFile.exists()) {
                    zipFile.delete()
                }

                val buffer = ByteArray(4096)
                val cipher = Cipher.getInstance(ALGORITHM_POLICY)
                cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(AES_KEY.toByteArray(), ALGORITHM_AES))
                inputStream = FileInputStream(dekFile)
                outputStream = FileOutputStream(zipFile)
                var current = inputStream.read(buffer)

                while (current != -1) {
                    // The cipher may hold back bytes until a full block is available. doFinal
                    // below emits the last block and strips the padding, and it throws if the key
                    // or padding is wrong, which the catch turns into false.
                    var processedByteArray = cipher.update(buffer, 0, current)
                    outputStream.write(processedByteArray)
                    outputStream.flush()

                    current = inputStream.read(buffer)
                }

                val processedByteArray = cipher.doFinal()
                outputStream.write(processedByteArray)
                outputStream.flush()

                return zipFile.exists() && (zipFile.length() > 0)
            } catch (ex: Exception) {
                ex.printStackTrace()
                return false
            } finally {
                // Each stream is closed in its own try, so a failure closing one still lets the
                // other close.
                try {
                    inputStream?.close()
                } catch (ex: Exception) {}
                try {
                    outputStream?.close()
                } catch (ex: Exception) {}
            }
        }

        @WorkerThread
        fun verifyPackage(id: String): Boolean {
            try {
                val appDir = MXWAFileHelper.getAppDir(id)
                val zipFile = File(appDir, "${id}.zip")
                val manifestFile = File(appDir, "Manifest.json")
                val signFile = File(appDir, "SIGN.json")
                val signJsonObj = JSONObject(TextHandleUtils.readFileText(signFile.path))
                // SIGN.json maps each file name to an RSA-encrypted digest. The package passes
                // only if the recovered text contains the local digest from MD5Utils.md5OfFile16,
                // for both the manifest and the zip. A null from decryptRsa makes the !! throw,
                // and that ends in false, as a missing or unparsable SIGN.json also does.
                val manifestMD5Provide = decryptRsa(signJsonObj.optString(manifestFile.name))
                MXWALogger.info("manifestMD5Provide = $manifestMD5Provide")
                val manifestMD5Local = MD5Utils.md5OfFile16(manifestFile.path)
                MXWALogger.info("manifestMD5Local = $manifestMD5Local")
                val zipMD5Provide = decryptRsa(signJsonObj.optString(zipFile.name))
                MXWALogger.info("zipMD5Provide = $zipMD5Provide")
                val zipMD5Local = MD5Utils.md5OfFile16(zipFile.path)
                MXWALogger.info("zipMD5Local = $zipMD5Local")
                return (manifestMD5Provide!!.contains(manifestMD5Local) && zipMD5Provide!!.contains(zipMD5Local))
            } catch (ex: Exception) {
                ex.printStackTrace()
                return false
            }
        }

        @WorkerThread
        fun unzipFile(zipFile: File, destFolder: File): Boolean {
            try {
                if (!destFolder.exists()) {
                    destFolder.mkdirs()
                }
                ZipUtils.unzip(zipFile, destFolder)
                // Success is judged only by the folder existing with a nonzero length after
                // ZipUtils.unzip returns; any exception from the unzip gives false.
                return destFolder.exists() && (destFolder.length() > 0)
            } catch (ex: Exception) {
                ex.printStackTrace()
                return false
            }
        }
    }
}
