// Stand-in for AMap's geocoding result (com.amap.api.services.geocoder.GeocodeResult): the app never geocodes forward.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
