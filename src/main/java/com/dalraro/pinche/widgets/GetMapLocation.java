/*
 * Opens turn-by-turn navigation to a map marker in an external app by building that app's URI
 * scheme and sending an ACTION_VIEW intent limited to its package. If the app is not installed, a
 * toast is shown instead.
 */
package com.dalraro.pinche.widgets;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

/**
 * Hands a marker's place to an installed navigation app (AMap or Baidu Maps) by intent.
 */
public class GetMapLocation {

    public static void getGaoDeMap(Marker marker, String name, Context context) {
        LatLng p = marker.getPosition();
        // The package name and place name are percent-encoded, while the coordinates are added as
        // Java prints doubles.
        Uri uri = Uri.parse("androidamap://navi?sourceApplication=" + Uri.encode(context.getPackageName())
                + "&poiname=" + Uri.encode(name) + "&lat=" + p.latitude + "&lon=" + p.longitude + "&dev=0&style=2");
        start(context, uri, "com.autonavi.minimap", "请先安装高德地图");
    }

    public static void getBaiDuMap(Marker marker, String name, Context context) {
        LatLng p = marker.getPosition();
        // The whole destination value, including its "|" and ":" separators, is encoded as a
        // single parameter. coord_type gcj02 tells the app that the marker's AMap coordinates are
        // GCJ-02.
        Uri uri = Uri.parse("baidumap://map/direction?destination=" + Uri.encode("latlng:" + p.latitude + ","
                + p.longitude + "|name:" + name) + "&coord_type=gcj02&mode=driving");
        start(context, uri, "com.baidu.BaiduMap", "请先安装百度地图");
    }

    private static void start(Context context, Uri uri, String pkg, String missing) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Limiting the intent to pkg makes resolveActivity return null when that app is missing,
        // so the missing text is toasted instead of the activity being started.
        intent.setPackage(pkg);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, missing, Toast.LENGTH_SHORT).show();
        }
    }
}
