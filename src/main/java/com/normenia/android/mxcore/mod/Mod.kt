package com.normenia.android.mxcore.mod

import android.util.Log
import com.normenia.android.mxcore.annotation.Module

/**
 * Finds the [Module] implementations of an interface.
 *
 * Registry: every class annotated `@Module(interfaces = [X::class], ...)` is listed, one fully qualified class name a
 * line (`#` starts a comment), in the class path resource `META-INF/services/<FQN of X>` (java.util.ServiceLoader's
 * format). Classes are loaded lazily; a class that can't be loaded is skipped with a log line.
 */
object Mod {

    private const val TAG = "MXCore"

    /**
     * Folder of the module registry files.
     */
    const val SERVICES_FOLDER_PATH = "META-INF/services/"

    /**
     * The app's classes come before the libraries' ones.
     */
    private const val APP_PACKAGE_PREFIX = "com.mx.jaltalia."

    /**
     * One instance per class, shared by every interface the class implements.
     */
    private val instances = HashMap<Class<*>, Any>()

    private val modules = HashMap<Class<*>, List<Any>>()

    /**
     * @return one stable instance of every [Module] class naming [iface], the app's first, then in registry order
     */
    @JvmStatic
    @Synchronized
    fun <V> getAllModules(iface: Class<V>): List<V> {
        val list = modules.getOrPut(iface) {
            loadRegistryClasses(SERVICES_FOLDER_PATH + iface.name).mapNotNull { instanceOf(it, iface) }
        }
        @Suppress("UNCHECKED_CAST")
        return ArrayList(list as List<V>)
    }

    /**
     * @return the [Module] implementation of [iface] whose key is [key], or null
     */
    @JvmStatic
    fun <V> getModule(iface: Class<V>, key: String): V? {
        return getAllModules(iface).firstOrNull { (it as Any).javaClass.getAnnotation(Module::class.java)?.key == key }
    }

    private fun instanceOf(clazz: Class<*>, iface: Class<*>): Any? {
        val module = clazz.getAnnotation(Module::class.java)
        if (module == null || module.interfaces.none { it.java == iface } || !iface.isAssignableFrom(clazz)) {
            Log.w(TAG, "Mod: ${clazz.name} is no @Module of ${iface.name}, skipped")
            return null
        }
        return try {
            instances.getOrPut(clazz) {
                clazz.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
            }
        } catch (e: Throwable) {
            Log.w(TAG, "Mod: cannot create ${clazz.name}, skipped", e)
            null
        }
    }

    /**
     * Reads every class path resource named [resource]: class names, one a line, `#` starts a comment.
     *
     * @return the classes listed, the app's ones first, each once; a class that can't be loaded is skipped
     */
    @JvmStatic
    internal fun loadRegistryClasses(resource: String): List<Class<*>> {
        val loader = Mod::class.java.classLoader
        val names = LinkedHashSet<String>()
        try {
            for (url in loader!!.getResources(resource)) {
                url.openStream().bufferedReader(Charsets.UTF_8).useLines { lines ->
                    lines.map { it.substringBefore('#').trim() }.filterTo(names) { it.isNotEmpty() }
                }
            }
        } catch (e: Exception) {
            Log.w(TAG, "Mod: cannot read $resource", e)
        }
        return names.sortedBy { if (it.startsWith(APP_PACKAGE_PREFIX)) 0 else 1 }.mapNotNull {
            try {
                Class.forName(it, false, loader)
            } catch (e: Throwable) {
                Log.w(TAG, "Mod: class $it listed in $resource not found, skipped")
                null
            }
        }
    }
}
