package com.velvinex.wangledriver.model;

/**
 * A departure time offered for a trip line.
 */
public class PlanTime {
    private String time;

    public String getTime() {
        return time;
    }
}
