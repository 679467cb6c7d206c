// Stand-in for AMap's district search (its servers are not reachable here): searches amap_places.json by name, answers on the main looper.
package com.amap.api.services.district;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class DistrictSearch {
    private DistrictSearchQuery query = new DistrictSearchQuery();
    private OnDistrictSearchListener listener;

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }

    public DistrictSearch(Context context) {
    }

    public void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        this.listener = listener;
    }

    public void searchDistrictAsyn() {
        final DistrictSearchQuery q = query;
        final OnDistrictSearchListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onDistrictSearched(new DistrictResult(search(q)));
            }
        });
    }

    /**
     * Every level is matched by a substring of its name, and the query's keywordsLevel is ignored.
     * In AMap, that setting fixes the level at which the keyword is matched.
     */
    private static ArrayList<DistrictItem> search(DistrictSearchQuery q) {
        String kw = q.keywords == null ? "" : q.keywords;
        JSONObject country = new JSONObject();
        try {
            country.put("name", "中国").put("citycode", "").put("provinces", PlaceData.provinces());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        ArrayList<DistrictItem> found = new ArrayList<>();
        collect(country, "", kw, found);
        while (found.size() > q.pageSize) {
            found.remove(found.size() - 1);
        }
        return found;
    }

    // Adds every node of the tree (country > provinces > cities > districts) whose name contains kw.
    private static void collect(JSONObject o, String citycode, String kw, ArrayList<DistrictItem> found) {
        if (o.optString("name").contains(kw)) {
            found.add(item(o, citycode));
            if (kw.isEmpty()) {
                return;
            }
        }
        JSONArray kids = kids(o);
        for (int i = 0; kids != null && i < kids.length(); i++) {
            collect(kids.optJSONObject(i), o.optString("citycode", citycode), kw, found);
        }
    }

    private static DistrictItem item(JSONObject o, String citycode) {
        String code = o.optString("citycode", citycode);
        ArrayList<DistrictItem> subs = new ArrayList<>();
        JSONArray kids = kids(o);
        for (int i = 0; kids != null && i < kids.length(); i++) {
            subs.add(item(kids.optJSONObject(i), code));
        }
        return new DistrictItem(o.optString("name"), code, subs);
    }

    private static JSONArray kids(JSONObject o) {
        JSONArray a = o.optJSONArray("provinces");
        if (a == null) {
            a = o.optJSONArray("cities");
        }
        return a != null ? a : o.optJSONArray("districts");
    }
}
