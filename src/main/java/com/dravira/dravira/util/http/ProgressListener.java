/*
 * Callbacks for count-of-total progress, a string response, failure and finish.
 */
package com.dravira.dravira.util.http;

public interface ProgressListener {
    public void onProgress(long count, long total);
    public void onSuccess(String response);
    public void onFailure();
    public void onFinish();
}
