/*
 * Stand-in for the analytics collector the infoc SDK (analytics.sdk, upload) uploads to: HTTP
 * /c/v2/ (one packet) and /bulk/v2/ (gzip of packets), and the raw TCP port for encrypted packets
 * (InfocCollector). A packet of a known app (collection "analytics_apps") with a right length and
 * CRC is recorded in "infoc_packets" and answered result=1; anything else result=0.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.GZIPInputStream;

public final class AnalyticsApi {
    /** The TCP port of the encrypted-packet collector (the SDK's socket port). */
    public static final int SOCKET_PORT = Integer.getInteger("standin.infoc.port", 6508);
    private static ServerSocket socketServer;

    private AnalyticsApi() {
    }

    public static void register(Map<String, StandIn.Route> routes) {
        routes.put("127.0.0.1/c/v2/", call -> reply(record(call.body, "c")));
        routes.put("127.0.0.1/bulk/v2/", call -> {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(call.body))) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) raw.write(buf, 0, n);
            }
            byte[] all = raw.toByteArray();
            boolean ok = all.length > 0;
            for (int at = 0; ok && at < all.length; ) {
                int len = all.length - at < 2 ? 0 : u16(all, at);
                ok = len >= 13 && at + len <= all.length && record(Arrays.copyOfRange(all, at, at + len), "bulk");
                at += len;
            }
            return reply(ok);
        });
        startSocket();
    }

    /** Checks a plain packet (LE: short length, byte 1, int app id, short 2, int CRC32 of the rest) and keeps it. */
    private static boolean record(byte[] p, String via) throws Exception {
        if (p.length < 13 || u16(p, 0) != p.length) return false;
        int appId = (p[3] & 0xff) | (p[4] & 0xff) << 8 | (p[5] & 0xff) << 16 | (p[6] & 0xff) << 24;
        CRC32 crc = new CRC32();
        crc.update(p, 13, p.length - 13);
        int sum = (p[9] & 0xff) | (p[10] & 0xff) << 8 | (p[11] & 0xff) << 16 | (p[12] & 0xff) << 24;
        if (p[2] != 1 || u16(p, 7) != 2 || sum != (int) crc.getValue()
                || StandIn.find("analytics_apps", "app_id", String.valueOf(appId)) == null) return false;
        StandIn.list("infoc_packets").put(new JSONObject().put("via", via).put("app_id", String.valueOf(appId))
                .put("size", p.length).put("payload", hex(p, 13)));
        return true;
    }

    private static String reply(boolean ok) {
        return "[common]\r\nresult=" + (ok ? 1 : 0) + "\r\ntime=" + System.currentTimeMillis() / 1000;
    }

    private static int u16(byte[] b, int at) {
        return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8;
    }

    private static String hex(byte[] b, int from) {
        StringBuilder s = new StringBuilder();
        for (int i = from; i < b.length; i++) s.append(String.format("%02x", b[i]));
        return s.toString();
    }

    /**
     * The TCP collector: reads one encrypted packet ([1, 1, keyLen LE16, ivLen, 16, bodyLen LE16],
     * then body), keeps its shape in "infoc_packets" and answers a length byte and the reply text.
     */
    private static synchronized void startSocket() {
        if (socketServer != null) return;
        try {
            // a collector left by another class loader is closed first, as StandIn does
            Object old = System.getProperties().get("standin.infoc.server");
            if (old instanceof AutoCloseable) ((AutoCloseable) old).close();
            socketServer = StandIn.bind(SOCKET_PORT);
            System.getProperties().put("standin.infoc.server", (AutoCloseable) socketServer::close);
        } catch (Exception e) {
            System.err.println("infoc socket stand-in not started: " + e);
            return;
        }
        Thread t = new Thread(() -> {
            ServerSocket server = socketServer;
            while (!server.isClosed()) {
                try (Socket s = server.accept()) {
                    s.setSoTimeout(10000);
                    InputStream in = s.getInputStream();
                    byte[] head = read(in, 8);
                    byte[] body = read(in, u16(head, 6));
                    boolean ok;
                    synchronized (StandIn.class) {
                        ok = head[0] == 1 && head[1] == 1 && head[5] == 16
                                && u16(head, 2) + (head[4] & 0xff) + 16 <= body.length;
                        if (ok) {
                            JSONArray list = StandIn.list("infoc_packets");
                            list.put(new JSONObject().put("via", "socket").put("key_len", u16(head, 2))
                                    .put("iv_len", head[4] & 0xff).put("size", body.length + 8));
                        }
                    }
                    byte[] text = reply(ok).getBytes(StandardCharsets.UTF_8);
                    s.getOutputStream().write(text.length);
                    s.getOutputStream().write(text);
                    s.getOutputStream().flush();
                } catch (Exception ignored) {
                }
            }
        }, "standin-infoc");
        t.setDaemon(true);
        t.start();
    }

    private static byte[] read(InputStream in, int n) throws Exception {
        byte[] b = new byte[n];
        for (int at = 0; at < n; ) {
            int r = in.read(b, at, n - at);
            if (r < 0) throw new java.io.EOFException();
            at += r;
        }
        return b;
    }
}
