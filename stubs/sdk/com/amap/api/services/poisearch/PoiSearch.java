// Stand-in for AMap's POI search (its servers are not reachable here): filters amap_places.json by keyword, type and city, answers on the main looper.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceData;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class PoiSearch {
    private final Query query;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        final String keyword, ctgr, city;

        public Query(String keyword, String ctgr, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.ctgr = ctgr == null ? "" : ctgr;
            this.city = city == null ? "" : city;
        }
    }

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final OnPoiSearchListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The code is always success, and onPoiItemSearched is never called. AMap passes
                // an error code to the listener when a search fails.
                l.onPoiSearched(new PoiResult(search(query)), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    /**
     * All matches come back in one list with no paging, whereas AMap returns one page of results
     * per search.
     */
    private static ArrayList<PoiItem> search(Query q) {
        ArrayList<PoiItem> found = new ArrayList<>();
        JSONArray provinces = PlaceData.provinces();
        for (int i = 0; i < provinces.length(); i++) {
            JSONObject p = provinces.optJSONObject(i);
            JSONArray cities = p.optJSONArray("cities");
            for (int j = 0; j < cities.length(); j++) {
                JSONObject c = cities.optJSONObject(j);
                String cityName = c.optString("name");
                if (!q.city.isEmpty() && !cityName.startsWith(q.city) && !q.city.equals(c.optString("citycode"))
                        && !q.city.equals(c.optString("adcode"))) {
                    continue;
                }
                JSONArray pois = c.optJSONArray("pois");
                for (int k = 0; pois != null && k < pois.length(); k++) {
                    JSONObject o = pois.optJSONObject(k);
                    if ((o.optString("name").contains(q.keyword) || o.optString("adname").contains(q.keyword))
                            && o.optString("type").contains(q.ctgr)) {
                        found.add(new PoiItem(o.optString("id"), o.optString("name"), p.optString("name"), cityName,
                                c.optString("citycode"), o.optString("adname"), o.optString("adcode"),
                                new LatLonPoint(o.optDouble("lat"), o.optDouble("lon"))));
                    }
                }
            }
        }
        return found;
    }
}
