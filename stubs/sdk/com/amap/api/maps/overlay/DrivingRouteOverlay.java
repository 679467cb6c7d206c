// Stand-in for AMap's driving route overlay (renderer not available here): puts the path's line and end markers on the stand-in map.
package com.amap.api.maps.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteOverlay {
    private final AMap map;
    private final DrivePath path;
    private final LatLonPoint start;
    private final LatLonPoint end;
    private boolean nodeIconVisible = true;
    private final List<Marker> markers = new ArrayList<>();
    private Polyline line;

    /**
     * The context and throughPoints are ignored here. AMap's overlay also places a marker on each
     * through point.
     */
    public DrivingRouteOverlay(Context context, AMap map, DrivePath path, LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPoints) {
        this.map = map;
        this.path = path;
        this.start = start;
        this.end = end;
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    public void addToMap() {
        line = map.addPolyline(new PolylineOptions().addAll(points()));
        markers.add(map.addMarker(new MarkerOptions().position(toLatLng(start)).title("起点")));
        markers.add(map.addMarker(new MarkerOptions().position(toLatLng(end)).title("终点")));
        if (nodeIconVisible) {
            for (DriveStep step : path.getSteps()) {
                markers.add(map.addMarker(new MarkerOptions().position(toLatLng(step.getPolyline().get(0)))));
            }
        }
    }

    public void removeFromMap() {
        for (Marker m : markers) {
            m.remove();
        }
        markers.clear();
        if (line != null) {
            line.remove();
            line = null;
        }
    }

    public void zoomToSpan() {
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (LatLng p : points()) {
            b.include(p);
        }
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 50));
    }

    private List<LatLng> points() {
        List<LatLng> pts = new ArrayList<>();
        pts.add(toLatLng(start));
        for (DriveStep step : path.getSteps()) {
            for (LatLonPoint p : step.getPolyline()) {
                pts.add(toLatLng(p));
            }
        }
        pts.add(toLatLng(end));
        return pts;
    }

    private static LatLng toLatLng(LatLonPoint p) {
        return new LatLng(p.getLatitude(), p.getLongitude());
    }
}
