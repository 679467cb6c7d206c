// Stand-in for AMap search's point of interest (search service not reachable here): one place from amap_places.json.
package com.amap.api.services.core;

public class PoiItem {
    private final String poiId, title, provinceName, cityName, cityCode, adName, adCode;
    private final LatLonPoint latLonPoint;

    public PoiItem(String poiId, String title, String provinceName, String cityName, String cityCode,
                   String adName, String adCode, LatLonPoint latLonPoint) {
        this.poiId = poiId;
        this.title = title;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.adName = adName;
        this.adCode = adCode;
        this.latLonPoint = latLonPoint;
    }

    public String getPoiId() {
        return poiId;
    }

    public String getTitle() {
        return title;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdCode() {
        return adCode;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
