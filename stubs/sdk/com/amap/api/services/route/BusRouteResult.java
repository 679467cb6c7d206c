// Stand-in for AMap search's bus route result (search service not reachable here; bus routes are never searched).
package com.amap.api.services.route;

public class BusRouteResult {
}
