// Stand-in for AMap search's district query (search service not reachable here).
package com.amap.api.services.district;

public class DistrictSearchQuery {
    String keywords = "";
    String keywordsLevel;
    int pageSize = 20;

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setKeywordsLevel(String keywordsLevel) {
        this.keywordsLevel = keywordsLevel;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
