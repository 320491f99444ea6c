package com.velvinex.wangledriver.model;

import java.util.List;

/**
 * The driver configuration loaded at start (the reasons a driver may give to cancel).
 */
public class ChuxingConfig {
    private List<String> ordercancelreason;

    public List<String> getOrdercancelreason() {
        return ordercancelreason;
    }
}
