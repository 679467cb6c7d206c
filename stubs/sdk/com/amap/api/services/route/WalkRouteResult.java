// Stand-in for AMap search's walking route result (search service not reachable here; walks are never searched).
package com.amap.api.services.route;

public class WalkRouteResult {
}
