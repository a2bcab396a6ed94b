/*
 * Performs an HTTP GET and returns the response body as a string, repeating the whole request when
 * it gets no body. httpGetWithRetry opens an HttpURLConnection and reads the body only for status
 * codes 200 to 207. It calls itself with retry minus one whenever the result is still null. The
 * retry <= 0 guard ends the recursion.
 */
package com.cmcm.cmgame.fileio;

import com.cmcm.cmgame.common.log.GameLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 执行http请求的工具类
 */
public class NetUtil {
    private static final String TAG = "NetUtil";

    /**
     * retry counts the total attempts: with retry 3 and a failing server, calls run with 3, 2 and
     * 1, and then the call with 0 returns null. readTimeout is in milliseconds and must be
     * positive.
     */
    public static String httpGetWithRetry(
            String url, int readTimeout, int retry) {
        String result = null;
        if (url == null || readTimeout <= 0 || retry <= 0) {
            return result;
        }
        HttpURLConnection connection = null;
        BufferedReader br = null;
        try {
            URL u = new URL(url);
            connection = (HttpURLConnection) u.openConnection();
            // Both the connect timeout and the read timeout are set from readTimeout.
            connection.setConnectTimeout(readTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Charset", "utf8");
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setDoOutput(false);
            connection.connect();
            final int resCode = connection.getResponseCode();
            GameLog.debug(TAG, "resCode : " + resCode);
            // A 2xx response with an empty body, such as 204, leaves result null and so leads to
            // another attempt.
            if (resCode >= HttpURLConnection.HTTP_OK && resCode <= 207) {
                StringBuilder sb = new StringBuilder();
                char[] buffer = new char[1024];
                br = new BufferedReader(
                        new InputStreamReader(connection.getInputStream()));
                for (; ; ) {
                    int b = br.read(buffer);
                    if (b < 0) break;
                    if (0 == b) continue;
                    sb.append(buffer, 0, b);
                }
                if (sb.length() > 0) {
                    result = sb.toString();
                }
            }
        } catch (Exception e) {
            // Exceptions are logged only by their message.
            GameLog.warn(TAG, e.getMessage());
        } finally {
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception e) {
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (Exception e) {
                }
            }
        }
        if (result == null) {
            result = httpGetWithRetry(url, readTimeout, retry - 1);
        }
        return result;
    }

}
