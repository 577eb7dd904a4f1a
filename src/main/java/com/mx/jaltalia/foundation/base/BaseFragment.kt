/*
 * Base fragment that caches findViewById lookups on the root view by id, in a map created on first
 * use. It empties the map in onDestroyView, so a recreated layout never receives views from the
 * destroyed one.
 */
package com.mx.jaltalia.foundation.base

import android.view.View

import androidx.databinding.ViewDataBinding

import com.cyvarel.android.library.style.view.BaseBindingFragment

abstract class BaseFragment<Binding : ViewDataBinding> : BaseBindingFragment<Binding>() {

    // 按 id 缓存已查找到的 View
    private var viewCache: HashMap<Int, View?>? = null

    open fun clearViewCache() {
        viewCache?.clear()
    }

    open fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cached = viewCache?.get(id)
        // A stored null counts as a miss, so an id that was not found is searched again on every
        // call.
        if (cached == null) {
            // 根布局尚未创建时不缓存
            val root = view ?: return null
            cached = root.findViewById<View>(id)
            viewCache?.put(id, cached)
        }
        return cached
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
