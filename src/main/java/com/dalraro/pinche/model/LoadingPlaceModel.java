/*
 * Looks up places through the AMap search services and turns the results into the app's own city
 * and place beans. A caller asks for cities or places with a Context and a callback. Each request
 * builds its own search object, registers a listener and starts an asynchronous search. The
 * listener checks for failure, copies the SDK items into CityBean or PlaceBean lists, and reports
 * through loadSuccess or loadFailed. The model keeps no state between requests apart from its
 * single shared instance, so several requests can be in flight at once.
 */
package com.dalraro.pinche.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

public class LoadingPlaceModel {

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static LoadingPlaceModel INSTANCE;

    /**
     * Creates the instance lazily on first use, with no locking, and returns the same object
     * afterwards.
     */
    public static LoadingPlaceModel getInstance(){
        if (INSTANCE == null){
            INSTANCE = new LoadingPlaceModel();
        }
        return INSTANCE;
    }

    /**
     * Only forwards to loadCities. The callback runs later, from the search listener, not before
     * this method returns.
     */
    public void getCities(Context mContext,final LoadCitiesCallback mLoadCitiesCallback){
        loadCities(mContext,mLoadCitiesCallback);

    }

    //加载城市
    private void loadCities(Context mContext, final LoadCitiesCallback mLoadCitiesCallback) {
        // A fresh DistrictSearch per request keeps one request's query and listener apart from
        // another's.
        DistrictSearch mDistrictSearch = new DistrictSearch(mContext);
        DistrictSearchQuery mDistrictSearchQuery = new DistrictSearchQuery();
        // The query asks for city-level districts under the keyword "河南省", with up to 50 results
        // per page.
        mDistrictSearchQuery.setKeywordsLevel("city");
        mDistrictSearchQuery.setKeywords("河南省");
        mDistrictSearchQuery.setPageSize(50);
        mDistrictSearch.setQuery(mDistrictSearchQuery);
        // The listener has to be registered before searchDistrictAsyn starts, or the result would
        // have nowhere to go.
        mDistrictSearch.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener() {
            @Override
            public void onDistrictSearched(DistrictResult mDistrictResult) {
                if (mDistrictResult == null) {
                    mLoadCitiesCallback.loadFailed("district search returned no result");
                    return;
                }
                // A result can carry an exception object even on success, so only a code other
                // than CODE_AMAP_SUCCESS counts as a failure.
                AMapException lException = mDistrictResult.getAMapException();
                if (lException != null && lException.getErrorCode() != AMapException.CODE_AMAP_SUCCESS) {
                    mLoadCitiesCallback.loadFailed(lException.getErrorMessage());
                    return;
                }
                ArrayList<DistrictItem> mDistrict = mDistrictResult.getDistrict();
                // The cities are the sub-districts of each returned item, not the items
                // themselves.
                ArrayList<CityBean> mCityBeen = prepareSubCities(mDistrict);
                mLoadCitiesCallback.loadSuccess(mCityBeen);
            }
        });
        // Returns at once. Success or failure reaches the callback asynchronously, exactly once
        // per path through the listener.
        mDistrictSearch.searchDistrictAsyn();
    }

    //加载具体地点
    public void getPlaces(Context mContext,String keyWords,String city,final LoadPlacesCallback pLoadPlacesCallback){
        // The empty second argument leaves the POI type open, so matching relies on keyWords alone
        // within the given city.
        PoiSearch.Query lQuery = new PoiSearch.Query(keyWords,"",city);
        PoiSearch lPoiSearch = new PoiSearch(mContext,lQuery);
        lPoiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult pPoiResult, int i) {
                // Either a non-success code or a null result ends here with the code in the
                // message, for example "poi search failed, code 1802".
                if (i != AMapException.CODE_AMAP_SUCCESS || pPoiResult == null) {
                    pLoadPlacesCallback.loadFailed("poi search failed, code " + i);
                    return;
                }
                // An empty POI list gives an empty, non-null list to loadSuccess.
                ArrayList<PoiItem> lPois = pPoiResult.getPois();
                ArrayList<PlaceBean> lPlaceBeen = preparePlaces(lPois);
                pLoadPlacesCallback.loadSuccess(lPlaceBeen);
            }

            @Override
            public void onPoiItemSearched(PoiItem pPoiItem, int i) {

            }
        });
        lPoiSearch.searchPOIAsyn();
    }

    /**
     * Flattens two levels into one list, keeping the order. For example, two top-level items with
     * three and two sub-districts give five CityBeans: the first item's three, then the second's
     * two. An empty input list gives an empty list.
     */
    private ArrayList<CityBean> prepareSubCities(ArrayList<DistrictItem> mDistrict){
        ArrayList<CityBean> mCityBeen = new ArrayList<>();
        for(DistrictItem mItem:mDistrict){
            List<DistrictItem> mSubDistrict = mItem.getSubDistrict();
            for(DistrictItem mSubItem:mSubDistrict){
                String mCitycode = mSubItem.getCitycode();
                String mName = mSubItem.getName();
                CityBean mCityBean = new CityBean();
                mCityBean.setCityName(mName);
                mCityBean.setCityCode(mCitycode);
                mCityBeen.add(mCityBean);
            }
        }
        return mCityBeen;
    }

    /**
     * Builds one PlaceBean per POI, in the same order. The district field is left unset here.
     */
    private ArrayList<PlaceBean> preparePlaces(ArrayList<PoiItem> mDistrict){
        ArrayList<PlaceBean> lPlaceBeen = new ArrayList<>();
        for(PoiItem lPoiItem:mDistrict){
            String lPoiId = lPoiItem.getPoiId();
            String lTitle = lPoiItem.getTitle();
            String lProvinceName = lPoiItem.getProvinceName();
            String lCityName = lPoiItem.getCityName();
            String lAdName = lPoiItem.getAdName();
            String lCityCode = lPoiItem.getCityCode();
            String lAdCode = lPoiItem.getAdCode();
            // Coordinates are stored as text through Double.toString, so a latitude of 34.75
            // becomes "34.75".
            String lLatitude = Double.toString(lPoiItem.getLatLonPoint().getLatitude());
            String lLongitude = Double.toString(lPoiItem.getLatLonPoint().getLongitude());
            PlaceBean lPlaceBean = new PlaceBean();
            lPlaceBean.setId(lPoiId);
            lPlaceBean.setName(lTitle);
            lPlaceBean.setProvince(lProvinceName);
            lPlaceBean.setCity(lCityName);
            // The address field receives the POI's ad name, not a street address.
            lPlaceBean.setAddress(lAdName);
            lPlaceBean.setCityCode(lCityCode);
            lPlaceBean.setAdCode(lAdCode);
            lPlaceBean.setLatitude(lLatitude);
            lPlaceBean.setLongitude(lLongitude);
            lPlaceBeen.add(lPlaceBean);
        }
        return lPlaceBeen;
    }

    /**
     * Results for getCities. One of the two methods is called once for each request.
     */
    public interface LoadCitiesCallback{
        void loadSuccess(List<CityBean> cities);
        void loadFailed(String error);
    }
    /**
     * Results for getPlaces. Failures arrive as a text message, not an exception.
     */
    public interface LoadPlacesCallback{
        void loadSuccess(List<PlaceBean> places);
        void loadFailed(String error);
    }

    /**
     * Holds a city name and city code, both copied from a sub-district item.
     */
    public static class CityBean{
        String cityCode;
        String cityName;

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String mCityCode) {
            cityCode = mCityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String mCityName) {
            cityName = mCityName;
        }
    }
    /**
     * Parcelable, so a place can travel in an Intent or Bundle. Order beans also hold it as their
     * boarding and breakout points.
     */
    public static class PlaceBean implements Parcelable {
        private String id;
        private String name;
        private String province;
        private String city;
        private String district;
        private String address;
        private String cityCode;
        private String adCode;
        private String longitude;
        private String latitude;

        public String getId() {
            return id;
        }

        public void setId(String pId) {
            id = pId;
        }

        public String getName() {
            return name;
        }

        public void setName(String pName) {
            name = pName;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String pProvince) {
            province = pProvince;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String pCity) {
            city = pCity;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String pDistrict) {
            district = pDistrict;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String pAddress) {
            address = pAddress;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String pCityCode) {
            cityCode = pCityCode;
        }

        public String getAdCode() {
            return adCode;
        }

        public void setAdCode(String pAdCode) {
            adCode = pAdCode;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String pLongitude) {
            longitude = pLongitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String pLatitude) {
            latitude = pLatitude;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in PlaceBean(Parcel) field for field.
            // Adding or reordering a field on one side only would shift every later value.
            dest.writeString(this.id);
            dest.writeString(this.name);
            dest.writeString(this.province);
            dest.writeString(this.city);
            dest.writeString(this.district);
            dest.writeString(this.address);
            dest.writeString(this.cityCode);
            dest.writeString(this.adCode);
            dest.writeString(this.longitude);
            dest.writeString(this.latitude);
        }

        public PlaceBean() {
        }

        /**
         * Reads the ten strings in the order writeToParcel wrote them.
         */
        protected PlaceBean(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
            this.province = in.readString();
            this.city = in.readString();
            this.district = in.readString();
            this.address = in.readString();
            this.cityCode = in.readString();
            this.adCode = in.readString();
            this.longitude = in.readString();
            this.latitude = in.readString();
        }

        /**
         * Android uses this creator to rebuild PlaceBean objects and arrays from a Parcel.
         */
        public static final Parcelable.Creator<PlaceBean> CREATOR = new Parcelable.Creator<PlaceBean>() {
            @Override
            public PlaceBean createFromParcel(Parcel source) {
                return new PlaceBean(source);
            }

            @Override
            public PlaceBean[] newArray(int size) {
                return new PlaceBean[size];
            }
        };
    }
}
