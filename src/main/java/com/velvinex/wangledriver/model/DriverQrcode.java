package com.velvinex.wangledriver.model;

/**
 * The address of the driver's QR code image.
 */
public class DriverQrcode {
    private String qr_code;

    public String getQr_code() {
        return qr_code;
    }
}
