/*
 * Tracks the app's activities and foreground state from Application lifecycle callbacks, and
 * forwards every callback to an optional extra listener. activityRefs holds soft references
 * ordered most recent first: creation inserts at the front, resume moves the matching entry to the
 * front, and destruction removes it. A separate started counter drives foreground changes, which
 * go to Ctx and to the extra listener only when the state flips. The constructor is private, so
 * the one shared instance is reached through instance.
 */
package com.bridalix.android.library.kit.util.ctx

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import java.lang.ref.SoftReference

class BaseActivityLifecycle private constructor() : Application.ActivityLifecycleCallbacks {
    /**
     * Rises on create and falls on destroy; reaching zero empties activityRefs.
     */
    var activityCount: Int = 0
        private set

    /**
     * Counts activities that have started but not yet stopped; any value above zero means
     * foreground.
     */
    private var startedCount = 0

    /**
     * Held softly, so the listener can be reclaimed under memory pressure unless the caller keeps
     * a strong reference. Once that happens, every forward is skipped.
     */
    private var extraLifeCycle: SoftReference<IAppActivityLifeCycle>? = null

    val activityRefs = ArrayList<SoftReference<Activity>>()

    private var isForeground: Boolean = false


    private fun dispatchForeground(isForegroung: Boolean, activity: Activity?) {
        // Reports only transitions. Example: A starts (1, foreground true), B starts (2), A stops
        // (1), B stops (0, false), giving two notices. A new activity starts before the previous
        // one stops, so switching screens keeps the count above zero.
        if (isForegroung != isForeground) {
            Ctx.setInForeground(isForegroung)
            isForeground = isForegroung
            extraLifeCycle?.get()?.onForegroundChanged(
                isForegroung,
                activity
            )
        }
    }

    @JvmOverloads
    fun finishOtherActivities(keepActivity: Activity? = null) {
        // Strong references are collected first, skipping cleared ones, and are then finished in
        // list order, most recent first. A null keepActivity finishes every tracked activity.
        val activities = ArrayList<Activity?>().apply {
            for (it in activityRefs) {
                if (it.get() == null) continue
                if (keepActivity == null || keepActivity != it.get()) this.add(it.get())
            }
        }
        for (it in activities) it?.finish()
    }

    val curActivity: Activity?
        get() = if (activityRefs.isEmpty()) null else activityRefs.first().get()

    /**
     * Legacy Activity
     */

    @Deprecated("Deprecated", ReplaceWith("curActivity"))
    fun getLegacyActivity() = curActivity

    fun setExtraLifeCycle(extraAppActivityLifeCycle: IAppActivityLifeCycle?) {
        if (extraAppActivityLifeCycle == null) {
            extraLifeCycle?.clear()
            extraLifeCycle = null
        } else extraLifeCycle = SoftReference(extraAppActivityLifeCycle)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Log.i(TAG, activity.javaClass.simpleName + " onActivityCreated")
        activityCount++
        Log.i(TAG, "activities num = $activityCount")

        activityRefs.add(
            index = 0,
            element = SoftReference(activity)
        )

        extraLifeCycle?.get()?.onActivityCreated(
            activity,
            savedInstanceState
        )
    }

    override fun onActivityDestroyed(activity: Activity) {
        Log.e(TAG, activity.javaClass.simpleName + " onActivityDestroyed")

        activityCount--
        Log.i(TAG, "activities num = $activityCount")
        try {
            var tempRef: SoftReference<Activity>? = null
            // The last matching reference is the one removed. Any Throwable here is swallowed, so
            // the cleanup and forwarding below still run.
            for (it in activityRefs) {
                if (it.get() == activity) {
                    tempRef = it
                }
            }
            if (tempRef != null) {
                activityRefs.remove(tempRef)
            }
        } catch (e: Throwable) {
        }
        // Dropping every entry once no activity remains also discards cleared references left
        // behind.
        if (activityCount == 0) activityRefs.apply {
            clear()
        }
        extraLifeCycle?.get()?.onActivityDestroyed(
            activity
        )
    }

    override fun onActivityPaused(activity: Activity) {
        Log.w(TAG, activity.javaClass.simpleName + " onActivityPaused")
        extraLifeCycle?.get()?.onActivityPaused(
            activity
        )
    }

    override fun onActivityResumed(activity: Activity) {
        Log.i(TAG, activity.javaClass.simpleName + " onActivityResumed")
        try {
            if (activityRefs.isEmpty()) {

            } else {
                // If the activity is already at the front, nothing changes. Otherwise its entry
                // moves to index 0; if its reference was cleared, the order stays as it is.
                if (activityRefs[0].get() != null && activity == activityRefs[0].get()) {

                } else {
                    var tempRef: SoftReference<Activity>? = null
                    activityRefs.forEach {
                        it.get()?.takeIf {
                            it == activity
                        }?.run {
                            tempRef = it
                        }
                    }
                    if (tempRef != null) {
                        activityRefs.remove(tempRef!!)
                        activityRefs.add(0, tempRef!!)
                    }
                }
            }
        } catch (e: Throwable) {

        }
        Ctx.setProcessName(activity.javaClass.simpleName)
        extraLifeCycle?.get()?.onActivityResumed(
            activity
        )
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        Log.w(TAG, activity.javaClass.simpleName + " onActivitySaveInstanceState")
        extraLifeCycle?.get()?.onActivitySaveInstanceState(
            activity,
            outState
        )
    }

    override fun onActivityStarted(activity: Activity) {
        Log.i(TAG, activity.javaClass.simpleName + " onActivityStarted");
        startedCount++

        dispatchForeground(isForegroung = startedCount > 0, activity = activity)
        extraLifeCycle?.get()?.onActivityStarted(
            activity
        )
    }

    override fun onActivityStopped(activity: Activity) {
        Log.w(TAG, activity.javaClass.simpleName + " onActivityStopped")
        startedCount--

        dispatchForeground(isForegroung = startedCount > 0, activity = activity)
        extraLifeCycle?.get()?.onActivityStopped(
            activity
        )
    }

    companion object {
        private const val TAG = "ActivityLifeCycle"

        @JvmStatic
        val instance: BaseActivityLifecycle by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BaseActivityLifecycle() }
    }
}
