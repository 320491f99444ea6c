// Stand-in for AMap's ride route result (com.amap.api.services.route.RideRouteResult): the app plans driving routes only.
package com.amap.api.services.route;

public class RideRouteResult {
}
