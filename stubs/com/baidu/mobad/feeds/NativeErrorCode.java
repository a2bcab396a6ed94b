/*
 * Stand-in for the closed Baidu Mobile Ads SDK (not served here): why a load failed.
 */
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
    CONFIG_ERROR, LOAD_AD_FAILED
}
