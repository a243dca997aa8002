package com.dravira.dravira.util.http;

/**
 * Only onSuccess must be implemented, and every other callback does nothing by default. In post,
 * onFinish also follows the no-network failure.
 */
public abstract class LoadDataHandler {
    /*
    *   开始前执行 UI Thread
    * */
    public void onStart() {

    }

    /*
    * 读取缓存中的数据
    * */
    protected void onLoadCaches(String content) {

    }

    /*
    * 加载数据出错，开始重试
    *   UI Thread
    *   int: retryNo
    * */
    public void onRetry(int retryNo) {

    }

    /*
    * 加载数据成功
    *   String: content
    * */
    public abstract void onSuccess(String content);

    /*
    * 加载数据失败
    *   String: errorStr
    * */
    public void onFailure(String errorStr) {

    }

    /*
    * 请求已取消
    * */
    public void onCancel() {

    }

    /*
    *   所有工作执行结束 UI Thread
    * */
    public void onFinish() {

    }
}
