/*
 * Parses the server's text reply, whose lines are separated by CRLF: a line containing "[common]",
 * then "result=<int>", then "time=<long>". For example, "[common]\r\nresult=1\r\ntime=42" gives
 * result 1 and time 42. Empty input, a wrong header or a wrong prefix gives null; callers count
 * only result 1 as success.
 */
package upload;

import android.text.TextUtils;

import analytics.sdk.util.Logger;

public final class ServerResponse {
    public long time = 0;
    public int result = 0;

    public static ServerResponse parse(String response) {

        if (TextUtils.isEmpty(response)) {
            return null;
        }

        String[] values = response.split("\r\n");
        ServerResponse sRes = new ServerResponse();

        // Fewer than three lines gives an object with result 0, which callers treat as a failure.
        if (values == null || values.length < 3) {
            return sRes;
        }

        if (!values[0].contains("[common]")) {
            return null;
        }

        if (values[1].startsWith("result=")) {

            // 7 is the length of "result=", so only the number remains; if it does not parse,
            // result stays 0.
            String resultText = values[1].substring(7).trim();
            try {
                sRes.result = Integer.parseInt(resultText);
            } catch (NumberFormatException e) {
                Logger.logException(e);
            }
        } else {
            return null;
        }

        if (values[2].startsWith("time=")) {

            String timeText = values[2].substring(5).trim();
            try {
                sRes.time = Long.parseLong(timeText);
            } catch (NumberFormatException e) {
                Logger.logException(e);
            }
        } else {
            return null;
        }


        return sRes;
    }
}
