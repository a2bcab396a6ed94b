package com.evdalin.htsw.http;

import java.util.Map;

/**
 * 描述: http 的功能接口类
 */

public interface IHttpHelper {

    /**
     * 提交请求数据
     * @param method method
     * @param url  url
     * @param map  参数
     * @param httpResultListener  结果回调
     */
    public void post(int method, String url, Map<String,Object> map, HttpResultListener httpResultListener);

}
