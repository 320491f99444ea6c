/*
 * Draws a DrivePath on an AMap. addToMap joins every step's points into one polyline, records a
 * colour per segment and adds the markers, and removeFromMap takes the polyline and every marker
 * off again. addToMap reads the visibility and colour flags once, so they must be set before it
 * runs; the through-point flag is the exception, since it is also applied to markers already
 * added. zoomToSpan frames the route whether or not it is on the map.
 */
package com.velvinex.wangledriver.ui.view;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 驾车路线图层: the path as one line (one colour, or one colour per step when colourful), start and
 * end markers, a marker at each step when node icons are shown, and markers at the through points.
 */
public class DriveRouteColorfulOverLay {

    /**
     * The colour for the whole line, used alone unless colorfulLine is set.
     */
    private static final int LINE_COLOR = 0xFF3A7CF0;
    /**
     * Step i's segments take entry i modulo the array length, so the colours repeat every four
     * steps.
     */
    private static final int[] STEP_COLORS = {0xFF2DB84D, 0xFFF0A020, 0xFFE0413A, 0xFF3A7CF0};

    private final AMap aMap;
    private final DrivePath drivePath;
    private final LatLonPoint startPoint, endPoint;
    private final List<LatLonPoint> throughPoints;
    /**
     * Node and through-point icons are shown by default, and the line is one colour by default.
     */
    private boolean nodeIconVisible = true, colorfulLine, throughPointIconVisible = true;
    private Polyline polyline;
    /**
     * Holds the start, end and node markers; through-point markers are kept apart so their
     * visibility can be changed later.
     */
    private final List<Marker> markers = new ArrayList<>();
    private final List<Marker> throughMarkers = new ArrayList<>();

    public DriveRouteColorfulOverLay(AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint end,
                                     List<LatLonPoint> throughPoints) {
        this.aMap = aMap;
        this.drivePath = path;
        this.startPoint = start;
        this.endPoint = end;
        // A null list becomes an empty one, so the loops below need no null checks.
        this.throughPoints = throughPoints != null ? throughPoints : Collections.<LatLonPoint>emptyList();
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    public void setIsColorfulline(boolean colorful) {
        colorfulLine = colorful;
    }

    // Also applies to the through-point markers already on the map.
    public void setThroughPointIconVisibility(boolean visible) {
        throughPointIconVisible = visible;
        for (Marker marker : throughMarkers) {
            marker.setVisible(visible);
        }
    }

    public void addToMap() {
        PolylineOptions line = new PolylineOptions().width(18f).color(LINE_COLOR);
        List<Integer> segmentColors = new ArrayList<>();
        List<DriveStep> steps = drivePath.getSteps();
        for (int i = 0; i < steps.size(); i++) {
            for (LatLonPoint point : steps.get(i).getPolyline()) {
                // A colour is added for every point after the first, one per segment. With 3
                // points in step 0 and 2 in step 1 this gives 4 colours: two from step 0, then two
                // from step 1, and the segment joining the steps takes step 1's colour.
                if (!line.getPoints().isEmpty()) {
                    segmentColors.add(STEP_COLORS[i % STEP_COLORS.length]);
                }
                line.add(toLatLng(point));
            }
            // A node marker goes on the first point of each step that has points.
            if (nodeIconVisible && !steps.get(i).getPolyline().isEmpty()) {
                markers.add(addMarker(steps.get(i).getPolyline().get(0), "节点", true));
            }
        }
        if (colorfulLine) {
            line.colorValues(segmentColors);
        }
        polyline = aMap.addPolyline(line);
        markers.add(addMarker(startPoint, "起点", true));
        markers.add(addMarker(endPoint, "终点", true));
        for (LatLonPoint point : throughPoints) {
            throughMarkers.add(addMarker(point, "途经点", throughPointIconVisible));
        }
    }

    public void removeFromMap() {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        // The through markers are merged into markers so that one loop removes them all; both
        // lists are then cleared, so a later addToMap starts fresh.
        markers.addAll(throughMarkers);
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        throughMarkers.clear();
    }

    // Moves the camera to the bounds of the start, the target, the through points and the path.
    public void zoomToSpan() {
        LatLngBounds.Builder bounds = LatLngBounds.builder().include(toLatLng(startPoint)).include(toLatLng(endPoint));
        for (DriveStep step : drivePath.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                bounds.include(toLatLng(point));
            }
        }
        for (LatLonPoint point : throughPoints) {
            bounds.include(toLatLng(point));
        }
        // The 100 is the padding that newLatLngBounds keeps around the bounds.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 100));
    }

    private Marker addMarker(LatLonPoint point, String title, boolean visible) {
        return aMap.addMarker(new MarkerOptions().position(toLatLng(point)).title(title).visible(visible));
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
