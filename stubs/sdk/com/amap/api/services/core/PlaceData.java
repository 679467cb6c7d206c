// Stand-in helper (not part of AMap): loads the places file "/amap_places.json" that replaces AMap's search servers.
package com.amap.api.services.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class PlaceData {
    private static JSONArray provinces;

    /** The provinces; each has name, adcode, cities[]; a city has name, citycode, adcode, districts[], pois[]. */
    public static synchronized JSONArray provinces() {
        if (provinces == null) {
            try (InputStream in = PlaceData.class.getResourceAsStream("/amap_places.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                provinces = new JSONObject(out.toString("UTF-8")).getJSONArray("provinces");
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("cannot read /amap_places.json", e);
            }
        }
        return provinces;
    }
}
