package com.velvinex.wangledriver.model;

import java.io.Serializable;

/**
 * One phone call picked from the call log (or typed): the passenger's number and the call time.
 */
public class CallLog implements Serializable {
    private String number;
    private String calltime;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCalltime() {
        return calltime;
    }

    public void setCalltime(String calltime) {
        this.calltime = calltime;
    }
}
