/*
 * Bundles a request URL, the decoded data and the raw response body into one result.
 */
package com.fenroto.xmapi.bean;

import android.text.TextUtils;

/**
 * 接口结果
 */

public class ResultBean {
    public String url, body;
    public Object data;


    /**
     * A null or empty body is stored as "{}", so later parsing of body sees an empty JSON object.
     */
    public static ResultBean newInstance(String url, Object data, String body) {
        ResultBean bean = new ResultBean();
        bean.url = url;
        bean.data = data;
        bean.body = TextUtils.isEmpty(body) ? "{}" : body;
        return bean;
    }
}
