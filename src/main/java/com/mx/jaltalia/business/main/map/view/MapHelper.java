/*
 * Builds a list of the installed map apps, each with a driving-route URI to one destination, and
 * then starts navigation in one of them. buildMapEntries must run before navigate, because
 * navigate reads the mapEntities list that the build fills, and each build replaces that list.
 * With one entry navigate opens it at once. With several it shows an action sheet whose items call
 * startNavigation with their index. With none it does nothing, since the build has already shown a
 * toast.
 */
package com.mx.jaltalia.business.main.map.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.Nullable;

import com.cyvarel.android.library.style.view.dialog.BaseActionSheetDialog;
import com.bridalix.android.library.kit.util.AppUtils;
import com.bridalix.android.library.kit.util.T;
import com.mx.jaltalia.business.main.R;
import com.mx.jaltalia.foundation.base.BaseActivity;

import java.util.ArrayList;

public class MapHelper {
    public static final String TENCENT_MAP_PACKAGE = "com.tencent.map";
    public static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";
    public static final String AMAP_PACKAGE = "com.autonavi.minimap";

    @Nullable
    private final BaseActivity<?> activity;

    /**
     * Entries are added in the fixed order Tencent, Baidu, Amap; the list is null until
     * buildMapEntries runs.
     */
    private ArrayList<MapEntity> mapEntities;

    public MapHelper(@Nullable BaseActivity<?> activity) {
        this.activity = activity;
    }

    /**
     * 收集已安装的地图应用及其导航地址
     */
    public void buildMapEntries(String title, Double lat, Double lng) {
        mapEntities = new ArrayList<>();

        MapEntity mapEntity;
        if (AppUtils.isAppInstalled(activity, TENCENT_MAP_PACKAGE)) {
            mapEntity = new MapEntity();
            mapEntity.mapName = activity.getString(R.string.map_tencent);
            // The coordinates use the Double string form, so lat 31.2 and lng 121.5 give
            // tocoord=31.2,121.5. The title is URI-encoded so that spaces and separators in it
            // cannot break the query.
            mapEntity.uri = "qqmap://map/routeplan?type=drive&tocoord=" + lat + "," + lng + "&to=" + Uri.encode(title);
            mapEntities.add(mapEntity);
        }

        if (AppUtils.isAppInstalled(activity, BAIDU_MAP_PACKAGE)) {
            mapEntity = new MapEntity();
            mapEntity.mapName = activity.getString(R.string.map_baidu);
            // In this URI, '|' separates the latlng part from the name part, and the coordinates
            // are declared as gcj02.
            mapEntity.uri = "baidumap://map/direction?destination=latlng:" + lat + "," + lng + "|name:" +
                    Uri.encode(title) + "&mode=driving" + "&coord_type=gcj02";
            mapEntities.add(mapEntity);
        }

        if (AppUtils.isAppInstalled(activity, AMAP_PACKAGE)) {
            mapEntity = new MapEntity();
            mapEntity.mapName = activity.getString(R.string.map_amap);
            // This URI takes the latitude and longitude as separate dlat and dlon parameters
            // instead of one pair.
            mapEntity.uri = "amapuri://route/plan/?dlat=" + lat + "&dlon=" + lng + "&dname=" +
                    Uri.encode(title) + "&dev=0&t=0";
            mapEntities.add(mapEntity);
        }

        if (mapEntities.size() == 0) {
            T.showShortText(activity.getString(R.string.map_not_installed));
        }
    }

    /**
     * 只有一个地图时直接跳转，多个时弹窗选择
     */
    public void navigate() {
        if (mapEntities.size() == 1) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(mapEntities.get(0).uri));
            // NEW_TASK lets the map app start in its own task. A failed start, for example when no
            // app handles the scheme, is only logged.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                activity.startActivity(intent); //启动调用
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mapEntities.size() > 1) {
            BaseActionSheetDialog dialog = BaseActionSheetDialog.create(activity);
            for (int i = 0; i < mapEntities.size(); i++) {
                final int finalI = i;
                // finalI captures the current loop index so that each item opens its own entry,
                // not the last one.
                dialog.addItem(mapEntities.get(i).mapName, v -> startNavigation(finalI, v));
            }
            dialog.addCancelItem();
            dialog.show();
        }
    }

    /**
     * Does the same launch as the single-entry branch of navigate, for the entry the user picked
     * in the sheet.
     */
    private void startNavigation(int index, View v) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(mapEntities.get(index).uri));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent); //启动调用
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
