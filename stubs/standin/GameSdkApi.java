/*
 * Stand-in for the game SDK's servers: account (xyx_sdk/user/tourist_login, auth_login,
 * refresh_token), xyx_sdk/config/support, the game-token server (pay.example v1/thirdgame/getToken),
 * the ad config file (config.example), play-time reports (report.example), related games
 * (recommend.example) and the cloud config (ups/ws.config-host.example). Accounts, tokens and reports
 * live in the gamesdk_* collections; an unknown app, account or token is refused.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;

public final class GameSdkApi {
    private GameSdkApi() {
    }

    public static void register(Map<String, StandIn.Route> routes) {
        routes.put("xyx_sdk/user/tourist_login", call -> account(call, body -> {
            JSONObject acc = new JSONObject().put("uid", 5000 + StandIn.list("gamesdk_accounts").length() + 1)
                    .put("app_id", body.getString("app_id")).put("restore_payload", "rp-" + UUID.randomUUID());
            StandIn.list("gamesdk_accounts").put(acc);
            return login(acc);
        }));
        routes.put("xyx_sdk/user/auth_login", call -> account(call, body -> {
            JSONObject acc = StandIn.find("gamesdk_accounts", "restore_payload", body.optString("restore_payload"));
            return acc == null || body.optString("restore_payload").isEmpty() ? common(1001, "unknown account") : login(acc);
        }));
        routes.put("xyx_sdk/user/refresh_token", call -> account(call, body -> {
            JSONObject acc = StandIn.find("gamesdk_accounts", "token", body.optString("token"));
            if (acc == null || acc.optLong("uid") != body.optLong("uid")) return common(1002, "bad token");
            acc.put("token", newToken(acc));
            return common(0, "ok").put("refresh_token", acc.getString("token")).put("restore_payload", acc.getString("restore_payload"));
        }));
        routes.put("v1/thirdgame/gettoken", call -> {
            JSONObject acc = call.json == null ? null : StandIn.find("gamesdk_accounts", "token", call.json.optString("token"));
            if (acc == null || !acc.getString("app_id").equals(call.json.optString("app_id"))) {
                return new JSONObject().put("code", 401).put("msg", "bad token");
            }
            JSONObject data = new JSONObject();
            JSONArray channels = call.json.optJSONArray("channel_id");
            for (int i = 0; channels != null && i < channels.length(); i++) {
                JSONObject t = new JSONObject().put("game_token", "gt-" + UUID.randomUUID())
                        .put("expire_time", System.currentTimeMillis() / 1000 + 7200);
                StandIn.list("gamesdk_game_tokens").put(new JSONObject(t.toString()).put("uid", acc.get("uid")).put("channel", channels.getString(i)));
                data.put(channels.getString(i), t);
            }
            return new JSONObject().put("code", 0).put("msg", "ok").put("data", data);
        });
        routes.put("xyx_sdk/config/support", call -> {
            JSONObject app = StandIn.find("gamesdk_apps", "app_id", call.param("app_id"));
            return app == null ? new JSONObject().put("ret", 1).put("msg", "unknown app")
                    : new JSONObject().put("ret", 0).put("h5pay_url", app.getString("h5pay_url"));
        });
        routes.put("gamesdk/default/cmgamesdk_ad_config.json", call -> {
            JSONObject cfg = StandIn.find("gamesdk_ad_configs", "folder", "default");
            return cfg == null ? StandIn.failure(404, "no config") : cfg.getJSONObject("config");
        });
        routes.put("xyxjili/gamedata/report", call -> {
            JSONObject common = call.json == null ? null : call.json.optJSONObject("common");
            if (common == null || StandIn.find("gamesdk_apps", "app_id", common.optString("app_id")) == null
                    || call.json.optString("game_id").isEmpty()) {
                return new JSONObject().put("ret", 1).put("msg", "bad report");
            }
            StandIn.list("gamesdk_play_reports").put(new JSONObject().put("uid", common.optString("uid"))
                    .put("game_id", call.json.getString("game_id")).put("game_data", call.json.opt("game_data")));
            return new JSONObject().put("ret", 0);
        });
        routes.put("xyx-personalize/recommend/related_games", call -> {
            JSONObject body = call.json == null ? new JSONObject() : call.json;
            JSONObject scene = body.optJSONObject("scene_params");
            String last = scene == null ? "" : scene.optString("last_played_game");
            JSONArray games = StandIn.list("gamesdk_games");
            JSONArray out = new JSONArray();
            for (int i = 0; i < games.length() && out.length() < body.optInt("count", 8); i++) {
                if (!games.getJSONObject(i).getString("game_id").equals(last)) out.put(games.getJSONObject(i));
            }
            return new JSONObject().put("ret", 0).put("games", out);
        });
        routes.put("minigamesdk/getversions.php", call ->
                new JSONObject().put("data", StandIn.list("gamesdk_cloud_version").getJSONObject(0)));
        routes.put("getcloudmsgadv", call -> {
            if (StandIn.find("gamesdk_apps", "app_id", call.param("channelid")) == null) {
                return new JSONObject().put("error", 1);
            }
            JSONArray items = StandIn.list("gamesdk_cloud_items");
            JSONArray out = new JSONArray();
            for (int i = 0; i < items.length(); i++) {
                if (items.getJSONObject(i).getString("app_id").equals(call.param("channelid"))) out.put(items.getJSONObject(i));
            }
            return new JSONObject().put("error", 0).put("data", out);
        });
    }

    private interface AccountStep {
        JSONObject answer(JSONObject body) throws Exception;
    }

    /** Checks the body's signature (MD5 of app id + body) and app before the account step. */
    private static JSONObject account(StandIn.Call call, AccountStep step) throws Exception {
        String text = new String(call.body, StandardCharsets.UTF_8);
        if (call.json == null || StandIn.find("gamesdk_apps", "app_id", call.json.optString("app_id")) == null) {
            return common(1003, "unknown app");
        }
        if (!md5(call.json.getString("app_id") + text).equals(call.header("x-sign"))) return common(1004, "bad sign");
        return step.answer(call.json);
    }

    private static JSONObject login(JSONObject acc) throws Exception {
        acc.put("token", newToken(acc));
        return common(0, "ok").put("user_info", new JSONObject().put("uid", acc.getLong("uid"))
                .put("token", acc.getString("token")).put("restore_payload", acc.getString("restore_payload")));
    }

    private static String newToken(JSONObject acc) {
        return "tok-" + acc.optLong("uid") + "-" + UUID.randomUUID().toString().substring(0, 8);
    }

    private static JSONObject common(int ret, String msg) throws Exception {
        return new JSONObject().put("resp_common", new JSONObject().put("ret", ret).put("msg", msg));
    }

    private static String md5(String s) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
    }
}
