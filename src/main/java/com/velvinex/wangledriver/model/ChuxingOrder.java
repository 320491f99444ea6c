/*
 * Read-only order model with no setters, so its fields come only from JSON deserialization through
 * JsonUtils with a TypeToken. Fields absent from a reply keep Java defaults: 0 for numbers, null
 * for strings and for userinfo. The order screens branch on status, show the addresses and amount,
 * and take the passenger's mobile from the nested Userinfo. The start and end coordinates choose
 * the map target for the current leg of the trip.
 */
package com.velvinex.wangledriver.model;

/**
 * A driver's order with its places, fees and passenger (order, pay, finished-trip and map screens).
 */
public class ChuxingOrder {
    private int id;
    private String sn;
    /**
     * ChuxingOrderInfoActivity reads it as a stage. Below 3 means driving to pickup, 3 means
     * waiting to start, 4 means on the trip, 5 means waiting for payment, and above 5 means paid.
     */
    private int status;
    /**
     * Shown as "%s元" by the order screens, so 25.5 prints "25.5元". The list screen uses %.2f,
     * which prints "25.50元".
     */
    private float amount;
    private float totalamount;
    private float xingchengamount;
    private float ewaiamount;
    private String biz_type_text;
    private int jifeifangshi;
    private String passenger_name;
    private int passenger_count;
    /**
     * Shown as plain text here, unlike ChuxingOrderIndex, whose adapter renders its reservation
     * time as HTML.
     */
    private String reservationtime;
    private int isreservation;
    private String saddress;
    private String eaddress;
    /**
     * slat/slng are the pickup point and elat/elng the destination; the long-press map intent
     * switches to the destination once status reaches 4.
     */
    private double slat;
    private double slng;
    private double elat;
    private double elng;
    private double distance;
    private double expdistance;
    private String user_beizhu;
    /**
     * Null when the reply carries no userinfo object.
     */
    private Userinfo userinfo;

    /**
     * The order's passenger.
     */
    public static class Userinfo {
        /**
         * mobile is the number the order screens show, dial and text. nickname and smobile are
         * only exposed.
         */
        private String mobile;
        private String nickname;
        private String smobile;

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSmobile() {
            return smobile;
        }
    }

    public int getId() {
        return id;
    }

    public String getSn() {
        return sn;
    }

    public int getStatus() {
        return status;
    }

    public float getAmount() {
        return amount;
    }

    public float getTotalamount() {
        return totalamount;
    }

    public float getXingchengamount() {
        return xingchengamount;
    }

    public float getEwaiamount() {
        return ewaiamount;
    }

    public String getBiz_type_text() {
        return biz_type_text;
    }

    public int getJifeifangshi() {
        return jifeifangshi;
    }

    public String getPassenger_name() {
        return passenger_name;
    }

    public int getPassenger_count() {
        return passenger_count;
    }

    public String getReservationtime() {
        return reservationtime;
    }

    public int getIsreservation() {
        return isreservation;
    }

    public String getSaddress() {
        return saddress;
    }

    public String getEaddress() {
        return eaddress;
    }

    public double getSlat() {
        return slat;
    }

    public double getSlng() {
        return slng;
    }

    public double getElat() {
        return elat;
    }

    public double getElng() {
        return elng;
    }

    public double getDistance() {
        return distance;
    }

    public double getExpdistance() {
        return expdistance;
    }

    public String getUser_beizhu() {
        return user_beizhu;
    }

    public Userinfo getUserinfo() {
        return userinfo;
    }
}
