package com.evdalin.htsw.http;

/**
 * 描述:网络请求的常量定义类
 */

public class Constant {


    /**
     * 网络的请求的基本url
     */
    public static final String HTTP_BASE_URL = "https://api.253.com/";



}
