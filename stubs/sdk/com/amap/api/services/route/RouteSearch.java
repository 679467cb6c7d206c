// Stand-in for AMap's route search (its servers are not reachable here): a drive is one straight step between the two points, answered on the main looper.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RouteSearch {
    public static final int DrivingDefault = 0;

    private OnRouteSearchListener listener;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);
    }

    public static class FromAndTo {
        final LatLonPoint from, to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;
        final int mode;

        /**
         * The mode is kept but never read, and the via points, avoid areas and avoid road are
         * dropped. AMap takes them into account when it plans a road route.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
        }
    }

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        final OnRouteSearchListener l = listener;
        final LatLonPoint a = query.fromAndTo.from, b = query.fromAndTo.to;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<DriveStep> steps = new ArrayList<>();
                steps.add(new DriveStep(Arrays.asList(a, b)));
                List<DrivePath> paths = new ArrayList<>();
                // The path length is the great-circle distance between the two points, not a
                // distance along roads as AMap gives.
                paths.add(new DrivePath(steps, metres(a, b)));
                l.onDriveRouteSearched(new DriveRouteResult(a, b, paths), 1000);
            }
        });
    }

    // Great-circle distance on a sphere of the earth's mean radius.
    private static float metres(LatLonPoint a, LatLonPoint b) {
        double p1 = Math.toRadians(a.getLatitude()), p2 = Math.toRadians(b.getLatitude());
        double dp = p2 - p1, dl = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return (float) (2 * 6371000 * Math.asin(Math.sqrt(h)));
    }
}
