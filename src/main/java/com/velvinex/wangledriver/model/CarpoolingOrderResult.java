package com.velvinex.wangledriver.model;

/**
 * The reply to a driver-created carpool order: the new order's id.
 */
public class CarpoolingOrderResult {
    private int order_id;

    public int getOrder_id() {
        return order_id;
    }
}
