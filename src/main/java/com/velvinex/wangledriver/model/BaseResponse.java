package com.velvinex.wangledriver.model;

/**
 * Envelope of every server reply: {"result": bool, "message": "...", "data": ...}.
 */
public class BaseResponse<T> {
    private boolean result;
    private String message;
    private T data;

    public boolean isResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
