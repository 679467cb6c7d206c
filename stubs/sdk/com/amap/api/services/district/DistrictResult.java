// Stand-in for AMap search's district result (search service not reachable here).
package com.amap.api.services.district;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;

public class DistrictResult {
    private final ArrayList<DistrictItem> district;

    public DistrictResult(ArrayList<DistrictItem> district) {
        this.district = district;
    }

    public ArrayList<DistrictItem> getDistrict() {
        return district;
    }

    // The stand-in's search reads a local file and has no failure to report.
    public AMapException getAMapException() {
        return null;
    }
}
