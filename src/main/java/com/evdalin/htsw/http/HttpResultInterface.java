/*
 * Callback pair that delivers a request's raw string result on success or on failure.
 */
package com.evdalin.htsw.http;

/**
 * 描述: Http请求的结果回调接口
 */

public interface HttpResultInterface  {



   public void onSuccess(String result);

   public void onFail(String result);

}
