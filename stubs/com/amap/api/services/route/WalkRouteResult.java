// Stand-in for AMap's walk route result (com.amap.api.services.route.WalkRouteResult): the app plans driving routes only.
package com.amap.api.services.route;

public class WalkRouteResult {
}
