/*
 * Read-only model of an order offered to the driver, filled only by JSON deserialization since it
 * has no setters. Absent fields keep Java defaults (0 or null). ChayueOrderListsAdapter renders
 * five of them per row: reservation time, distance, start and end addresses, and expected price.
 * The other fields are only exposed through getters.
 */
package com.velvinex.wangledriver.model;

/**
 * An order offered to the driver (pending list, pushed offer, grab and confirm replies).
 */
public class ChuxingOrderIndex {
    private int id;
    private int status;
    private float amount;
    private int biz_type;
    private String biz_type_text;
    /**
     * A double formatted with %s by the adapter, so 2.0 prints "距您2.0公里".
     */
    private double distance;
    private String saddress;
    private String eaddress;
    /**
     * A String rather than a number, so the adapter prints the server's text as-is after "￥".
     */
    private String expectprice;
    private int is_share;
    private String share_text;
    private String jiageleixing;
    private String jiangli;
    private int jifeifangshi;
    private int passenger_count;
    /**
     * May carry HTML markup, because the adapter renders it through Html.fromHtml.
     */
    private String reservationtime;
    private String user_beizhu;
    /**
     * Both voice fields are plain strings here; nothing in this class plays or checks them.
     */
    private String voice;
    private String order_confirm_voice;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public float getAmount() {
        return amount;
    }

    public int getBiz_type() {
        return biz_type;
    }

    public String getBiz_type_text() {
        return biz_type_text;
    }

    public double getDistance() {
        return distance;
    }

    public String getSaddress() {
        return saddress;
    }

    public String getEaddress() {
        return eaddress;
    }

    public String getExpectprice() {
        return expectprice;
    }

    public int getIs_share() {
        return is_share;
    }

    public String getShare_text() {
        return share_text;
    }

    public String getJiageleixing() {
        return jiageleixing;
    }

    public String getJiangli() {
        return jiangli;
    }

    public int getJifeifangshi() {
        return jifeifangshi;
    }

    public int getPassenger_count() {
        return passenger_count;
    }

    public String getReservationtime() {
        return reservationtime;
    }

    public String getUser_beizhu() {
        return user_beizhu;
    }

    public String getVoice() {
        return voice;
    }

    public String getOrder_confirm_voice() {
        return order_confirm_voice;
    }
}
