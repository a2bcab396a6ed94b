/*
 * Declares loading a URL, with or without a parameter map, reporting results through an
 * HttpResultListener.
 */
package com.evdalin.htsw.http;

import java.util.Map;

/**
 * 描述: http 代理类接口
 */

public interface BaseHttpProxy {

    public void load(String url, HttpResultListener httpResultInterface);

    public void load(String url, Map<String, Object> map, HttpResultListener httpResultListener);

}
