// Stand-in for AMap's search exception (com.amap.api.services.core.AMapException).
package com.amap.api.services.core;

public class AMapException extends Exception {
    private static final long serialVersionUID = 1L;

    public AMapException(String message) {
        super(message);
    }
}
