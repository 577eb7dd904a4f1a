/*
 * Resolves, and creates on demand, the directory tree for stored web apps, and opens a preferences
 * store; both are kept apart per configured appId. Each directory getter builds its path by
 * calling the getter one level up, ending at getWebappRootDir. Any missing folder is made with
 * mkdirs, whose result is not checked.
 */
package com.mx.melvono.webapp.util

import android.text.TextUtils
import com.bridalix.android.library.kit.util.FileHelper
import com.bridalix.android.library.kit.util.SharedPreferencesManager
import com.mx.melvono.webapp.MXWebApp
import com.mx.melvono.webapp.container.MXHybridActivitiesScheduler
import java.io.File

class MXWAFileHelper {
   companion object{
       /**
        * 按当前环境区分的配置存储
        */
       fun getPrefs(): SharedPreferencesManager.SharedPreferencesWrap {
           // The !! throws if the scheduler has no application context yet.
           val context = MXHybridActivitiesScheduler.getApplicationContext()!!
           val app = MXWebApp
           return SharedPreferencesManager.getPreferences(
               context,
               context.packageName + ".webapp" + if (TextUtils.isEmpty(app.getAppConfig().appId)) "" else "_" + app.getAppConfig().appId
           )
       }

       /**
        * .../WebappRoot/webapps/_{id}/
        */
       fun getAppDir(id: String): File {
           // For id "abc" this gives webapps/_abc.
           val appDir = File(getWebappsDir(), "_$id")
           if (!appDir.exists()) {
               appDir.mkdirs()
           }
           return appDir
       }

       fun getUpgradingDir(id: String): File {
           // For id "abc" this gives webapps/abc_upgrading, a sibling of the app's other folders.
           val cacheDir = File(getWebappsDir(), "${id}" + "_upgrading/")
           if (!cacheDir.exists()) {
               cacheDir.mkdirs()
           }
           return cacheDir
       }
       fun getAppRootDir(id: String): File {
           val version = File(getWebappsDir(), id + "/")
           if (!version.exists()) {
               version.mkdirs()
           }
           return version
       }

       fun getVersionDir(id: String): File {
           // The id is used twice, so id "abc" gives webapps/abc/abc.
           val version = File(getAppRootDir(id), id + "/")
           if (!version.exists()) {
               version.mkdirs()
           }
           return version
       }

       /**
        * .../WebappRoot/webapps/
        */
       fun getWebappsDir(): File {
           val dir = File(getWebappRootDir(), "webapps/")
           if (!dir.exists()) {
               dir.mkdirs()
           }
           return dir
       }

       fun getWebappRootDir(): File {
           val autonymApp = MXHybridActivitiesScheduler.getApplicationContext()
           val app = MXWebApp
           // The separator belongs to the else branch only. The path is therefore the files path
           // plus "WebappRoot", or plus "WebappRoot_A/" when appId is "A".
           val dir =
               File(FileHelper.getFilesPath(autonymApp) + "WebappRoot" + if (TextUtils.isEmpty(app.getAppConfig().appId)) "" else "_" + app.getAppConfig().appId + File.separator)
           if (!dir.exists()) {
               dir.mkdirs()
           }
           return dir
       }

   }
}
