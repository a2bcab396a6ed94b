/*
 * Supplies the base URL that INetApi uses both for Retrofit and in its cache key.
 */
package com.galriza.network.base;

public interface INetBaseUrl {

    /**
     * 获取基础url
     */
    String getBaseUrl();
}
