/*
 * Defines 0 as the shared status code for success.
 */
package com.galriza.network.base;

public class CommonStatus {

    public final static int SUCCESS_STATUS = 0;
}
