package app.download;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Opens download connections. */
public class HttpHelper {
    /** A connection to the URL with 15 s timeouts that follows redirects; "//" URLs get http. */
    public static HttpURLConnection openConnection(Context context, String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url.startsWith("//") ? "http:" + url : url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        // HttpURLConnection still does not follow redirects that switch protocol, e.g. http to
        // https.
        connection.setInstanceFollowRedirects(true);
        return connection;
    }
}
