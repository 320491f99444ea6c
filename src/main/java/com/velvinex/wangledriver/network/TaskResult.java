package com.velvinex.wangledriver.network;

/** Outcome of a listener-form call: retObj is null after a network error. */
public class TaskResult {
    public Object retObj;
}
