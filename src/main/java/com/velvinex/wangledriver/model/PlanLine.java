package com.velvinex.wangledriver.model;

import java.io.Serializable;

/**
 * A trip line the driver can publish on, passed back from the line picker.
 */
public class PlanLine implements Serializable {
    private int id;
    private String start_region;
    private String end_region;

    public int getId() {
        return id;
    }

    public String getStart_region() {
        return start_region;
    }

    public String getEnd_region() {
        return end_region;
    }
}
