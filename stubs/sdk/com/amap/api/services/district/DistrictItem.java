// Stand-in for AMap search's district (search service not reachable here): a province, city or district with its children.
package com.amap.api.services.district;

import java.util.List;

public class DistrictItem {
    private final String name;
    private final String citycode;
    private final List<DistrictItem> subDistrict;

    public DistrictItem(String name, String citycode, List<DistrictItem> subDistrict) {
        this.name = name;
        this.citycode = citycode;
        this.subDistrict = subDistrict;
    }

    public String getName() {
        return name;
    }

    public String getCitycode() {
        return citycode;
    }

    public List<DistrictItem> getSubDistrict() {
        return subDistrict;
    }
}
