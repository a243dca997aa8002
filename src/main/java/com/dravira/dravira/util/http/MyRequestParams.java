/*
 * Builds the form parameters for one API call around a loopj RequestParams, with the method name
 * put first. Each put returns this so calls can be chained, and get hands back the underlying
 * params to send.
 */
package com.dravira.dravira.util.http;

import com.loopj.android.http.RequestParams;

/**
 * 接口参数：所有接口都发到 URL_COMMON，由 method 字段区分。
 */
public class MyRequestParams {
    private RequestParams params = new RequestParams();

    public MyRequestParams(String method) {
        params.put("method", method);
    }

    public MyRequestParams put(String key, String value) {
        params.put(key, value);
        return this;
    }

    public MyRequestParams put(String key, int value) {
        params.put(key, value);
        return this;
    }

    public MyRequestParams put(String key, long value) {
        params.put(key, value);
        return this;
    }

    public MyRequestParams put(String key, float value) {
        // Floats are sent as their String.valueOf text; for example, 12.5f becomes "12.5".
        params.put(key, String.valueOf(value));
        return this;
    }

    public RequestParams get() {
        return params;
    }
}
