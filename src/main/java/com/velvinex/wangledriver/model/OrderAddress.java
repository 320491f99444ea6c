/*
 * Mutable holder of an order's start or end place: name, address parts and coordinates. It is
 * Serializable so it can be put in Intent extras and travel between screens. Every field is a
 * String or a double, so the whole object serializes. A field of a type that is not serializable
 * would make writing it into an Intent fail.
 */
package com.velvinex.wangledriver.model;

import java.io.Serializable;

/**
 * A place of an order (start or end point), also passed between screens.
 */
public class OrderAddress implements Serializable {
    private String name;
    private String address;
    private String province;
    private String city;
    private String district;
    /**
     * Defaults to 0.0 until set, so a place that was never located reads as 0,0.
     */
    private double lat;
    private double lng;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
