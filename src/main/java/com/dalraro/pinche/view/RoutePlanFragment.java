/*
 * Shows a driving route on an AMap map fragment. onViewCreated takes the map and sets up a
 * RouteSearch with this fragment as listener. routePlan then turns two coordinate pairs into an
 * asynchronous driving query. onDriveRouteSearched draws the first returned path as a polyline
 * with start and end markers and fits the camera to it. routePlan must only be called after
 * onViewCreated, because mRouteSearch and mMap are created there.
 */
package com.dalraro.pinche.view;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.dalraro.pinche.R;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanFragment extends SupportMapFragment implements RouteSearch.OnRouteSearchListener
{
    /**
     * Both fields are set in onViewCreated and shared between routePlan and the search callback.
     */
    private RouteSearch mRouteSearch;
    private AMap mMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMap = getMap();
        mMap.getUiSettings().setZoomControlsEnabled(false);
        mRouteSearch = new RouteSearch(getContext());
        // Registering this fragment as listener means the results of calculateDriveRouteAsyn come
        // back through onDriveRouteSearched.
        mRouteSearch.setRouteSearchListener(this);
        mMap.setMapType(AMap.MAP_TYPE_NAVI);
    }


    //驾车路径规划
    public void routePlan(List<String> start, List<String> end) {
        // Each list must hold exactly two numeric strings, longitude first and latitude second.
        // Any other size or a null list makes the call do nothing, while non-numeric text makes
        // Float.parseFloat throw NumberFormatException.
        if (start!=null && end!=null && start.size()==2 && end.size()==2)
        {
            float sStart = Float.parseFloat(start.get(0));
            float sEnd = Float.parseFloat(start.get(1));
            float eStart = Float.parseFloat(end.get(0));
            float eEnd = Float.parseFloat(end.get(1));
            // LatLonPoint takes latitude first, so the second list entry goes first. For a start
            // of ["116.4", "39.9"] the point is latitude 39.9, longitude 116.4.
            LatLonPoint mStartPoint = new LatLonPoint(sEnd, sStart);
            LatLonPoint mEndPoint = new LatLonPoint(eEnd, eStart);

            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    mStartPoint, mEndPoint);
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 2,
                    null, null, "");// 第一个参数表示路径计算的起终点信息，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }
    }

    /**
     * Only driving queries are issued, so the bus and walk callbacks required by the listener
     * interface do nothing.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode)
    {

        // The map is cleared before the result is checked, so a failed or empty search also
        // removes the previous route. errorCode is not consulted.
        mMap.clear();// 清理地图上的所有覆盖物
        if (driveRouteResult == null || driveRouteResult.getPaths() == null || driveRouteResult.getPaths().isEmpty())
        {
            return;
        }
        LatLonPoint mStartPos = driveRouteResult.getStartPos();
        LatLng mStartPoint = new LatLng(mStartPos.getLatitude(),mStartPos.getLongitude());
        LatLonPoint mTargetPos = driveRouteResult.getTargetPos();
        LatLng mEndPoint = new LatLng(mTargetPos.getLatitude(),mTargetPos.getLongitude());

        // Only the first returned path is drawn, and any further paths in the result are ignored.
        DrivePath drivePath = driveRouteResult.getPaths()
                .get(0);

        ArrayList<LatLng> mPoints = new ArrayList<>();
        // Each step's polyline is appended in order, so the combined points trace the whole path
        // from start to end.
        for (DriveStep step:drivePath.getSteps())
        {
            List<LatLonPoint> mLatLonPoints = step.getPolyline();
            for (LatLonPoint mLatLonPoint : mLatLonPoints
                    ) {
                double mLatitude = mLatLonPoint.getLatitude();
                double mLongitude = mLatLonPoint.getLongitude();
                LatLng mPoint = new LatLng(mLatitude,mLongitude);
                mPoints.add(mPoint);
            }

        }
        PolylineOptions mRouteLine = new PolylineOptions().addAll(mPoints).color(getResources().getColor(R.color.colorRoute)).width(20);
        mMap.addPolyline(mRouteLine);

        // The markers sit on the first and last polyline points rather than on the result's start
        // and target positions.
        MarkerOptions mStartMarker = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),R.mipmap.ic_place_start_192dp)))
                .position(mPoints.get(0));
        MarkerOptions mEndMarker = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),R.mipmap.ic_place_end_192dp)))
                .position(mPoints.get(mPoints.size()-1));
        mMap.addMarker(mStartMarker);
        mMap.addMarker(mEndMarker);

        // The bounds cover every route point, and moveCamera with 160 pixels of padding keeps the
        // full line and both markers in view.
        LatLngBounds.Builder latBounds = LatLngBounds.builder();
        for (LatLng mLatLng :
                mPoints) {
            latBounds.include(mLatLng);
        }
        LatLngBounds mBuild = latBounds.build();
        mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(mBuild, 160));
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {

    }
}
