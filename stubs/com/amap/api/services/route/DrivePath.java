// Stand-in for one planned driving path of AMap's route service (com.amap.api.services.route.DrivePath).
package com.amap.api.services.route;

import java.util.List;

public class DrivePath {
    private final float distance;
    private final long duration;
    private final List<DriveStep> steps;

    DrivePath(float distance, long duration, List<DriveStep> steps) {
        this.distance = distance;
        this.duration = duration;
        this.steps = steps;
    }

    /** Length in metres. */
    public float getDistance() { return distance; }
    /** Time in seconds. */
    public long getDuration() { return duration; }
    public List<DriveStep> getSteps() { return steps; }
}
