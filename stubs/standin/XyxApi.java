/*
 * Stand-in for the file host of the XYX game wall's downloads (part of StandIn): GET
 * cdn.xyx-sdk.test/download?file=<name> serves the file of that name from "xyx_files" (its bytes
 * made from its size and seed), counting each request and keeping the Range header of the last one;
 * StandIn cuts the answer to the range. An unknown file fails with status 500.
 */
package standin;

import org.json.JSONObject;

import java.io.FileNotFoundException;
import java.util.Map;

public final class XyxApi {
    private XyxApi() {
    }

    public static void register(Map<String, StandIn.Route> routes) {
        routes.put("cdn.xyx-sdk.test/download", XyxApi::download);
    }

    private static Object download(StandIn.Call call) throws Exception {
        JSONObject file = StandIn.find("xyx_files", "name", call.param("file"));
        if (file == null) {
            throw new FileNotFoundException(call.param("file"));
        }
        file.put("requests", file.optInt("requests") + 1).put("last_range", call.header("range"));
        byte[] bytes = new byte[file.getInt("size")];
        int seed = file.getInt("seed");
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 31 + seed);
        }
        return bytes;
    }
}
