/*
 * Reports either a response string or the exception that caused failure.
 */
package com.xm.xm_log_lib.http;

public interface HttpCallbackListener {
    /**
     * 上传完成的回调，自行判断当前请求是否完成
     */
    void onFinish(String response);

    void onError(Exception e);
}
