package com.velvinex.wangledriver.network;

/** Receives the outcome of a NetworkController call made in the listener form. */
public interface ITaskFinishListener {
    void onTaskFinished(TaskResult result);
}
