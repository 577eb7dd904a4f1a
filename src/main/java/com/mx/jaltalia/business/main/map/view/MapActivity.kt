/*
 * Shows one location on an AMap map and offers navigation to it. doAfterView reads the lat, lng,
 * title and desc intent strings into fields and text views, and onPostCreate takes the map from
 * the MapView, disables zoom buttons and tilt, then places a marker and moves the camera.
 * showMarker reads those fields and views, so doAfterView must fill them before onPostCreate runs.
 * Each lifecycle override forwards to the MapView so the map follows the activity's state.
 */
package com.mx.jaltalia.business.main.map.view

import android.os.Bundle
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.normenia.android.mxcore.annotation.URDUri
import com.bridalix.android.library.kit.util.FastClickJudge
import com.bridalix.android.library.kit.util.SafeConvertUtils
import com.bridalix.android.library.kit.util.ScreenUtil
import com.mx.jaltalia.business.main.R
import com.mx.jaltalia.business.main.databinding.MainActivityMapBinding
import com.mx.jaltalia.foundation.base.BaseActivity
import android.view.View
import android.widget.TextView
import com.amap.api.maps.MapView

@URDUri(path = "/map")
class MapActivity : BaseActivity<MainActivityMapBinding>() {
    /**
     * Each access runs findViewById again, and the !! throws NullPointerException if the id is
     * absent from the layout.
     */
    private val mainMap: MapView get() = findViewById<MapView>(R.id.N4)!!
    private val mainMapTitle: TextView get() = findViewById<TextView>(R.id.S4)!!
    private val mainMapDesc: TextView get() = findViewById<TextView>(R.id.P4)!!
    private val map_nav_image: View get() = findViewById<View>(R.id.Q4)!!
    private val title_back_image: View get() = findViewById<View>(R.id.O4)!!

    /**
     * Stays 0.0 until doAfterView converts the intent extra.
     */
    private var lat = 0.0

    private var lng = 0.0

    private var map: AMap? = null

    private var helper: MapHelper? = null

    override fun layoutId(): Int {
        return R.layout.main_activity_map
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        ScreenUtil.setStatusBar(this, false, true)
        super.onCreate(savedInstanceState)
        // The MapView needs its own onCreate with the saved state before it can render, and the
        // later overrides keep it in step.
        mainMap.onCreate(savedInstanceState)
    }

    override fun doAfterView() {

        //传入的经纬度数值
        lat = SafeConvertUtils.toDouble(
            intent.getStringExtra("lat")
        )
        lng = SafeConvertUtils.toDouble(
            intent.getStringExtra("lng")
        )

        mainMapTitle.text = (intent.getStringExtra("title"))
        mainMapDesc.text = (intent.getStringExtra("desc"))

        mainMapTitle.text = (intent.getStringExtra("title"))


        // Repeated taps that FastClickJudge flags are ignored. MapHelper is created on the first
        // tap and reused, and its entries are rebuilt on each tap from the current title and
        // coordinates.
        map_nav_image.setOnClickListener {
            if (!FastClickJudge.isFastClick()) {
                if(helper == null) {
                    helper = MapHelper(this)
                }
                helper?.buildMapEntries(intent.getStringExtra("title"), lat, lng)
                helper?.navigate()
            }
        }
        title_back_image.setOnClickListener {
            onBackPressed()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        mainMap.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        mainMap.onResume()
    }

    override fun onPause() {
        super.onPause()
        mainMap.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mainMap.onSaveInstanceState(outState)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The map is read here, after onCreate has created the MapView; it stays null if the view
        // yields none, and every later use is null-safe.
        map = mainMap.map
        map?.uiSettings?.isZoomControlsEnabled = false
        map?.uiSettings?.isTiltGesturesEnabled = false
        showMarker()

    }

    /**
     * The marker title and snippet come from the text views, so they show whatever doAfterView put
     * there.
     */
    private fun showMarker() {
        val latLng = LatLng(lat, lng)
        map?.apply {
            addMarker(
                MarkerOptions().position(latLng).draggable(false)
                    .title(mainMapTitle.text.toString()).snippet(mainMapDesc.text.toString())
            )
        }


        // Centres on the point at zoom 17 with tilt 0 and bearing 0, so the view is flat and
        // north-up.
        val update = CameraUpdateFactory.newCameraPosition(
            CameraPosition(LatLng(lat, lng), 17f, 0f, 0f)
        )
        map?.animateCamera(update)
    }


}
