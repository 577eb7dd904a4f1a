/*
 * Tracks the app's activities as a list of soft references, with the most recently created or
 * resumed one at index 0, by listening to lifecycle callbacks once register has run. Creation
 * pushes an entry to the front, resume moves an existing entry back to the front, and destruction
 * removes it. The pop helpers use this order to finish the activities above a target, first
 * handing the target the caller's params through putPopToParams. Finishing never edits the list
 * directly; entries leave only through onActivityDestroyed.
 */
package com.mx.melvono.webapp.container

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.mx.melvono.webapp.util.MXWALogger
import java.lang.ref.SoftReference
import kotlin.math.abs

object MXHybridActivitiesScheduler : Application.ActivityLifecycleCallbacks {
    private var applicationRef: SoftReference<Application>? = null
    /**
     * Index 0 is the top; entries whose activity has been reclaimed stay in the list and read as
     * null.
     */
    private val activityRefs = ArrayList<SoftReference<Activity>>()

    fun getApplicationContext(): Context? {
        return applicationRef?.get()
    }

    fun register(application: Application) {
        applicationRef = SoftReference<Application>(application)

        // Removing first stops repeated register calls from adding this callback twice, which
        // would push each created activity twice.
        try{
            application.unregisterActivityLifecycleCallbacks(this)
        }catch (e:Exception) {

        }


        try{
            application.registerActivityLifecycleCallbacks(this)
        }catch (e:Exception){

        }

    }

    /**
     * index must be negative, and its absolute value is how many activities to finish from the
     * top; the bottom entry always survives. Example with [A,B,C,D] and index -2: A and B finish
     * and C gets popToParams. With -9, A, B and C finish and D is shown. The method returns false
     * for index >= 0, a list of one or fewer, or an exception.
     */
    fun popToIndex(index: Int, popToParams: Any?): Boolean {
        val safeIndex = abs(index)
        if (index > -1) {
            return false
        }
        if (activityRefs.size <= 1) {
            return false
        }
        try {
            val activitiesToFinish = ArrayList<Activity?>()
            var activityToShow: Activity? = null
            for ((i, ref) in activityRefs.withIndex()) {
                // The last entry never takes this branch, so the loop breaks there at the latest,
                // and activityToShow ends as the entry where it stopped.
                if (i < safeIndex && i != activityRefs.size-1) {
                    activityToShow = ref?.get()
                    activitiesToFinish.add(activityToShow)
                    continue
                } else {
                    activityToShow = ref?.get()
                    break
                }
            }
            // Params reach the target before anything finishes; a target that is not a container
            // gets no params, but the pops still happen.
            if (activityToShow is IMXWebAppContainer) {
                MXWALogger.info("activityToShow = ${activityToShow.jsBridge().viewId}")
                activityToShow.putPopToParams(popToParams)
            }
            for (activity in activitiesToFinish) {
                activity?.finish()
            }
            activitiesToFinish.clear()
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }

    /**
     * Finishes every activity above the deepest entry whose URL contains urlPattern. Example: [A
     * top, B /home, C /home] with pattern /home picks C at index 2 and finishes A and B. The
     * method returns false for one or fewer entries, an empty pattern, no match, or a match
     * already on top.
     */
    fun popToUrlPattern(urlPattern:String, popToParams: Any?):Boolean {
        if (activityRefs.size <= 1) {
            return false
        }
        if (TextUtils.isEmpty(urlPattern)) {
            return false
        }
        try {
            val activitiesToFinish = ArrayList<SoftReference<Activity>?>()
            var activityToShow: Activity? = null
            var activityToShowIndex:Int = -1;

            for (index in 0 until activityRefs.size) {
                val ref = activityRefs[index]
                var gref:Activity? = ref?.get()
                // Only IMXWebAppContainer activities can match; the loop never breaks, so a deeper
                // match overwrites an earlier one.
                if (gref is IMXWebAppContainer) {
                    val url = gref.getUrl()
                    if (url!=null && url.contains(urlPattern)) {
                        activityToShow = gref
                        activityToShowIndex =index
                    }
                }
            }
            // -1 means no match and 0 means the match is already on top; both leave the list
            // untouched.
            if (activityToShowIndex <= 0) {
                return false
            }
            for (index in 0 until activityToShowIndex) {
                activitiesToFinish.add(activityRefs[index])
            }
            if (activityToShow is IMXWebAppContainer) {
                MXWALogger.info("activityToShow = ${activityToShow.jsBridge().viewId}")
                activityToShow.putPopToParams(popToParams)
            }
            for (activity in activitiesToFinish) {
                activity?.get()?.finish()
            }
            activitiesToFinish.clear()
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }

    fun finishAll() {
        // Live activities are gathered first and then finished; their entries go later as each one
        // is destroyed.
        val list = ArrayList<Activity?>()
        for (activity in activityRefs) {
            if (activity?.get() != null) {
                list.add(activity.get())
            }
        }
        for (activity in list) {
            activity?.finish()
        }
    }

    // 结束所有非当前的页面
    fun finishOthersAndGetTop(): Activity? {
        // Keeps index 0 and finishes every other live entry; it returns null for an empty list or
        // a reclaimed top entry.
        var ret :Activity? = null
        if (activityRefs.isNotEmpty()) {
            val list = ArrayList<Activity?>()
            val topRef = activityRefs.firstOrNull()
            for (activity in activityRefs) {
                if (activity?.get() != null && activity != topRef) {
                    list.add(activity.get())
                }
            }
            for (activity in list) {
                activity?.finish()
            }
            ret = topRef?.get()
        }

        return ret
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activityRefs.add(0, SoftReference<Activity>(activity))
        MXWALogger.info("activities num = ${activityRefs.size}")
    }

    override fun onActivityStarted(activity: Activity) {

    }

    /**
     * Only reorders: an activity missing from the list, such as one created before register, is
     * not added. If several entries point to it, the last one found moves.
     */
    override fun onActivityResumed(activity: Activity) {
        try{
            if (activityRefs.isEmpty()) { return }
            val topActivity = activityRefs.firstOrNull()?.get()
            if (topActivity == activity) { return }
            // 需要移动到最上层
            var found: SoftReference<Activity>? = null
            for (item in activityRefs) {
                if (item?.get() == activity) {
                    found = item
                }
            }
            if (found != null) {
                activityRefs.remove(found)
                activityRefs.add(0 ,found)
            }
        }catch (e:Throwable){

        }
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    /**
     * Removes the last entry pointing to this activity; entries already reclaimed are left in
     * place.
     */
    override fun onActivityDestroyed(activity: Activity) {
        try {
            var toRemove: SoftReference<Activity>? = null
            for (item in activityRefs) {
                if (item?.get() == activity) {
                    toRemove = item
                }
            }
            if (toRemove != null) {
                activityRefs.remove(toRemove)
            }
            MXWALogger.info("activities num = ${activityRefs.size}")

        } catch (e: Throwable) {

        }
    }
}
