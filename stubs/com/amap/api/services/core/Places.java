// Part of the AMap search stand-ins (no AMap class): the small place table /com/amap/api/services/places.tsv
// (name, address, province, city, district, lat, lng) behind reverse geocoding, POI search and the location
// stand-in's address, and the great-circle distance the route stand-in measures with.
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class Places {
    private static List<PoiItem> all;

    private Places() {
    }

    public static synchronized List<PoiItem> all() {
        if (all == null) {
            List<PoiItem> places = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    Places.class.getResourceAsStream("/com/amap/api/services/places.tsv"), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    String[] f = line.split("\t");
                    if (f.length == 7 && !line.startsWith("#")) {
                        places.add(new PoiItem(f[0], f[1], f[2], f[3], f[4],
                                new LatLonPoint(Double.parseDouble(f[5]), Double.parseDouble(f[6]))));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            all = Collections.unmodifiableList(places);
        }
        return all;
    }

    /** The places, nearest to p first. */
    public static List<PoiItem> nearest(LatLonPoint p) {
        List<PoiItem> places = new ArrayList<>(all());
        places.sort(Comparator.comparingDouble(item -> distance(p, item.getLatLonPoint())));
        return places;
    }

    /** Province, city, district and street of a place, as AMap writes a full address. */
    public static String formatAddress(PoiItem p) {
        return p.getProvinceName() + p.getCityName() + p.getAdName() + p.getSnippet();
    }

    /** Great-circle distance in metres (haversine). */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a.getLatitude()))
                * Math.cos(Math.toRadians(b.getLatitude())) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
