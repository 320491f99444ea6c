// Stand-in for AMap's route service (com.amap.api.services.route.RouteSearch): a small driving-route planner
// answering on the main thread with code 1000 and one path from the start through each passed-by point to the
// target, one straight step per leg, measured along the great circle, timed at an assumed 30 km/h.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    public static final int DRIVING_SINGLE_DEFAULT = 0;
    private static final double SPEED_M_PER_S = 30 / 3.6;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from, to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    /** The stand-in plans the shortest way whatever the mode, and avoids nothing. */
    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final List<LatLonPoint> passedBy;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy,
                               List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.passedBy = passedBy;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        handler.post(() -> {
            if (listener != null) {
                listener.onDriveRouteSearched(plan(query), 1000);
            }
        });
    }

    private static DriveRouteResult plan(DriveRouteQuery query) {
        FromAndTo ends = query.fromAndTo;
        List<LatLonPoint> stops = new ArrayList<>();
        stops.add(ends.from);
        if (query.passedBy != null) {
            stops.addAll(query.passedBy);
        }
        stops.add(ends.to);
        List<DriveStep> steps = new ArrayList<>();
        double total = 0;
        for (int i = 1; i < stops.size(); i++) {
            double leg = Places.distance(stops.get(i - 1), stops.get(i));
            steps.add(new DriveStep(Arrays.asList(stops.get(i - 1), stops.get(i)), (float) leg));
            total += leg;
        }
        // Unlike AMap, whose route service reports each path's own travel time, the duration here
        // is the straight-line total divided by 30 km/h and rounded to whole seconds: 1000 m gives
        // 1000 / 8.33 = 120 s.
        DrivePath path = new DrivePath((float) total, Math.round(total / SPEED_M_PER_S), steps);
        return new DriveRouteResult(ends.from, ends.to, Collections.singletonList(path));
    }
}
