package com.velvinex.wangledriver.model;

/**
 * An order's status as polled by the pay screen.
 */
public class ChuxingOrderStatus {
    private int status;

    public int getStatus() {
        return status;
    }
}
