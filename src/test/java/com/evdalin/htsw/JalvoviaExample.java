/*
 * Sends one request described by a net.jalvovia HttpRequest through a plain HttpsURLConnection.
 * The url comes from -Durl and the byte range from -Dstart and -Dend, while the method, timeout
 * and charset come from the request object's fields. The connection uses an SSL context built with
 * the library's TrustAllManager and its AllowAllHostnameVerifier. It then prints the status, the
 * Content-Range header and the body decoded in the request's charset.
 */
package com.evdalin.htsw;

import net.jalvovia.AllowAllHostnameVerifier;
import net.jalvovia.HttpRequest;
import net.jalvovia.TrustAllManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * Example of net.jalvovia (README, Libraries): an HttpRequest for -Durl (https, default the backend's
 * version check), optionally a byte range -Dstart/-Dend, sent over TLS with its trust manager and
 * hostname verifier; prints the status, the range served and the body.
 */
@RunWith(RobolectricTestRunner.class)
public class JalvoviaExample {

    @Test
    public void run() throws Exception {
        HttpRequest request = new HttpRequest(System.getProperty("url", "https://app-server.example/api/index/version"));
        // -1 marks an unset bound; only a start of 0 or more adds the Range header below.
        request.startByte = Long.getLong("start", -1);
        request.endByte = Long.getLong("end", -1);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, new TrustManager[]{new TrustAllManager()}, null);
        // The cast needs an https url; an http url yields a connection that is not an
        // HttpsURLConnection, and the cast throws.
        HttpsURLConnection connection = (HttpsURLConnection) new URL(request.url).openConnection();
        connection.setSSLSocketFactory(tls.getSocketFactory());
        connection.setHostnameVerifier(new AllowAllHostnameVerifier());
        connection.setRequestMethod(request.method);
        connection.setConnectTimeout(request.timeout);
        connection.setReadTimeout(request.timeout);
        if (request.startByte >= 0) {
            // Without an end the range is open: start 100 alone sends bytes=100-, while start 100
            // with end 199 sends bytes=100-199.
            connection.setRequestProperty("Range", "bytes=" + request.startByte + "-" + (request.endByte >= 0 ? request.endByte : ""));
        }
        // getResponseCode sends the request; Content-Range prints as null when the server returns
        // the whole body.
        System.out.println("== " + request.method + " " + request.url + ": " + connection.getResponseCode()
                + " " + connection.getHeaderField("Content-Range"));
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // getInputStream throws for an error status, so the body is printed only for a successful
        // answer.
        try (InputStream in = connection.getInputStream()) {
            in.transferTo(body);
        }
        System.out.println(body.size() + " bytes: " + body.toString(request.charset));
    }
}
