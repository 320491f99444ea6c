// Stand-in for AMap's bus route result (com.amap.api.services.route.BusRouteResult): the app plans driving routes only.
package com.amap.api.services.route;

public class BusRouteResult {
}
