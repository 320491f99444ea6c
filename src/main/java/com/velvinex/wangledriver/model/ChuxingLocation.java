/*
 * Mutable holder of one position fix: coordinates, place name and address parts, and the fix's
 * quality figures, all set one by one through setters. WangleDriverApplication keeps the current
 * instance through setmChuxingLocation. ChuxingOrderInfoActivity.mainAction reads that instance
 * and sends it with each order status change. Every field starts at Java's default (0 or null)
 * until it is set, so an unset position reads as 0,0.
 */
package com.velvinex.wangledriver.model;

/**
 * The driver's current position, filled from the location fix and sent with requests.
 */
public class ChuxingLocation {
    /**
     * Both coordinates are doubles and are never checked or normalised here.
     */
    private double lat;
    private double lng;
    /**
     * Free text for the place. Nothing here relates address and name to each other or to the
     * coordinates.
     */
    private String address;
    private String name;
    private String province;
    private String city;
    private String district;
    /**
     * These quality figures are stored exactly as given; no setter checks their range.
     */
    private float accuracy;
    private double altitude;
    private float bearing;
    private float speed;
    /**
     * Both ints are kept as the caller sets them; nothing in this class reads or derives them.
     */
    private int gpsaccuracystatus;
    private int istrace;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getGpsaccuracystatus() {
        return gpsaccuracystatus;
    }

    public void setGpsaccuracystatus(int gpsaccuracystatus) {
        this.gpsaccuracystatus = gpsaccuracystatus;
    }

    public int getIstrace() {
        return istrace;
    }

    public void setIstrace(int istrace) {
        this.istrace = istrace;
    }
}
