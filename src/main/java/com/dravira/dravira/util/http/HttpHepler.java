/*
 * Sends POST requests with RequestParams through one shared AsyncHttpClient and turns each reply
 * into calls on a LoadDataHandler. post checks connectivity first. The client's callbacks then
 * call the handler's onStart, then onSuccess or onFailure depending on the reply, then onFinish. A
 * returned body is parsed as an HttpBase envelope whose status field picks the path, and only its
 * data part is handed on as JSON text. One progress dialog field, shared by every request on this
 * object, is opened in onStart and closed in onFinish when a request asks for loading UI.
 */
package com.dravira.dravira.util.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dravira.dravira.alert.MyDialog;
import com.dravira.dravira.util.NetworkUtils;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpVersion;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.conn.scheme.PlainSocketFactory;
import cz.msebera.android.httpclient.conn.scheme.Scheme;
import cz.msebera.android.httpclient.conn.scheme.SchemeRegistry;
import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;
import cz.msebera.android.httpclient.params.BasicHttpParams;
import cz.msebera.android.httpclient.params.HttpConnectionParams;
import cz.msebera.android.httpclient.params.HttpParams;
import cz.msebera.android.httpclient.params.HttpProtocolParams;

import java.net.SocketTimeoutException;

public class HttpHepler {

    //网络好的时候最长等多久
    private static final int INT_TIME_OUT = 1000 * 20;
    //未知网络错误
    private static final int UNKNOW_ERROR = Integer.MIN_VALUE;
    //获取access_token失败
    private static final int ACCESS_TOKEN_FAIL = -100007;
    private MyDialog mDialog;
    /**
     * One dialog slot for all requests made through this object; showProgress replaces whatever it
     * holds.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Closes any dialog still showing before it shows the new one. The dialog can be closed with
     * the back key but not by touching outside it.
     */
    public void showProgress(Context context, String msg) {
        dismissProgress();
        mProgressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setMessage(msg);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    /**
     * Clears the field even if the dialog was never shown or is already gone, so it can be called
     * repeatedly, as showProgress and onFinish both do.
     */
    public void dismissProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    /**
     * Assigned in the constructor, so any direct new HttpHepler() also becomes the object
     * getInstance returns from then on.
     */
    private static HttpHepler instance;
    private AsyncHttpClient client;

    public HttpHepler() {
        instance = this;
        // getSchemeRegistry yields null if building the registry throws, and that null is passed
        // to the client as it is.
        client = new AsyncHttpClient(HttpHepler.getSchemeRegistry());
        client.setMaxConnections(20);
        client.setTimeout(HttpHepler.INT_TIME_OUT);
    }

    /**
     * Creates the shared object on the first call and returns the same one after that, unless the
     * constructor runs again elsewhere.
     */
    public static HttpHepler getInstance() {
        if (instance == null)
            instance = new HttpHepler();
        return instance;
    }

    /**
     * isShowLoading decides whether this request opens and later closes the progress dialog.
     * isShowError only decides whether a server "error" status is also toasted. Every outcome
     * reaches the caller through loadDataHandler.
     */
    public void post(final Context context, String url, RequestParams requestParams, final LoadDataHandler loadDataHandler, final boolean isShowLoading, final boolean isShowError) {
        Log.i("params", url + requestParams.toString());
        if (!NetworkUtils.isConnected()) {//先判断是否有网络，没有网络直接回调加载失败
            // On this path onStart never runs and no dialog opens; onFailure and then onFinish are
            // called synchronously before post returns.
            loadDataHandler.onFailure("请连接网络");
            loadDataHandler.onFinish();
            return;
        }
        client.post(url, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                loadDataHandler.onStart();
                // showProgress first closes any dialog still open, so overlapping loading requests
                // end up sharing one dialog.
                if (isShowLoading) {
                    HttpHepler.this.showProgress(context, "请求中");
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Only "success" reaches onSuccess, and "error" reaches onFailure with the server
                // msg, as does a JSONException. Any other status calls neither, though onFinish
                // still follows.
                if (responseBody != null) {
                    // Decoded with the platform default charset.
                    String content = new String(responseBody);
                    Log.i("success", content);
                    try {
                        HttpBase base = JSON.parseObject(content, HttpBase.class);
                        String status = base.getStatus();
                        String msg = base.getMsg();
                        if ("success".equals(status)) {
                            // The caller gets only the data field, serialized back to JSON text:
                            // for {"status":"success","msg":"","data":{"id":1}} onSuccess receives
                            // {"id":1}.
                            String str = JSON.toJSONString(base.getData());
                            loadDataHandler.onSuccess(str);
                        } else if ("error".equals(status)) {
                            if (isShowError) {
                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            }
                            loadDataHandler.onFailure(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        loadDataHandler.onFailure("数据解析失败");
                    }
                } else {
                    // A null body counts as a failure and is never toasted, even with isShowError
                    // set.
                    loadDataHandler.onFailure("返回为空");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                error.printStackTrace();
                StringBuffer sb = new StringBuffer();
                // Only the two timeout exception types get their own message. A redirect, client
                // or server status, or any other error all map to one identical server-error
                // message, which reaches onFailure without a toast.
                if (error instanceof SocketTimeoutException) {
                    sb.append("网络连接超时~");
                } else if (error instanceof ConnectTimeoutException) {
                    sb.append("网络连接超时~");
                } else if (statusCode >= 300 && statusCode <= 399) {
                    sb.append("服务器开小差了,稍后再试吧~");
                } else if (statusCode >= 400 && statusCode <= 499) {
                    sb.append("服务器开小差了,稍后再试吧~");
                } else if (statusCode >= 500 && statusCode <= 599) {
                    sb.append("服务器开小差了,稍后再试吧~");
                } else {
                    sb.append("服务器开小差了,稍后再试吧~");
                }
                String errorMsg = sb.toString();
                loadDataHandler.onFailure(errorMsg);
            }

            @Override
            public void onCancel() {
                super.onCancel();
                loadDataHandler.onCancel();
            }

            @Override
            public void onFinish() {
                super.onFinish();

                loadDataHandler.onFinish();
                // The dialog is dismissed only when this call asked for one. The field is shared,
                // so it closes whichever dialog is showing.
                if (isShowLoading) {
                    HttpHepler.this.dismissProgress();
                }

            }

        });
    }

    /**
     * Maps http to plain sockets on port 80 and https to the library's default SSL socket factory
     * on port 443. Any exception in the try block is swallowed and null is returned instead.
     */
    public static SchemeRegistry getSchemeRegistry() {
        try {
            //设置ssl相关信息
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
            HttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, 10000);
            HttpConnectionParams.setSoTimeout(params, 10000);
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory
                    .getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));
            return registry;
        } catch (Exception e) {

        }

        return null;
    }
}
