package com.velvinex.wangledriver.model;

/**
 * A trip the driver published: its line, departure time and seats.
 */
public class Plan {
    private int id;
    private String line_name;
    private String start_time;
    private int seat_number;

    public int getId() {
        return id;
    }

    public String getLine_name() {
        return line_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public int getSeat_number() {
        return seat_number;
    }
}
