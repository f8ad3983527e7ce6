package com.ixmerel.tools.http;

/**
 * The handle of a running request: once cancelled, its callback hears nothing more.
 */
public class RequestHandler {
    private volatile boolean cancelled = false;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
