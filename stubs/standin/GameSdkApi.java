/*
 * Stand-in for the game SDK's servers: account (xyx_sdk/user/tourist_login, auth_login,
 * refresh_token; phone login: send_verify_code, login), xyx_sdk/config/support, the popup list
 * (operate/yunying/popups/list, per app from gamesdk_popups), the game-token server (pay.example v1/thirdgame/getToken),
 * the ad config file (config.example), play-time reports (report.example), related games
 * (recommend.example), the cloud config (ups/ws.config-host.example) and the game centre's layouts
 * (operate/layout/config, config/part, games: gamesdk_layouts and gamesdk_games), the games' H5 pages
 * (each seeded game's url; its images are served by TaskApi). Accounts, tokens
 * and reports live in the gamesdk_* collections; an unknown app, account or token is refused.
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
        layouts(routes);
        gamePages(routes);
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
        routes.put("operate/yunying/popups/list", call -> {
            JSONObject app = StandIn.find("gamesdk_popups", "app_id", call.param("app_id"));
            return app == null ? new JSONObject().put("list", new JSONArray()).put("scenes", new JSONArray())
                    : new JSONObject().put("list", app.getJSONArray("list")).put("scenes", app.getJSONArray("scenes"));
        });
        routes.put("xyx_sdk/user/send_verify_code", call -> account(call, body -> {
            String mobile = body.optString("mobile");
            if (!mobile.matches("1\\d{10}")) return common(1005, "bad mobile");
            StandIn.list("gamesdk_verify_codes").put(new JSONObject().put("mobile", mobile)
                    .put("code", String.format("%06d", (int) (Math.random() * 1000000))));
            return common(0, "ok");
        }));
        routes.put("xyx_sdk/user/login", call -> account(call, body -> {
            JSONArray codes = StandIn.list("gamesdk_verify_codes");
            String mobile = body.optString("mobile");
            for (int i = codes.length() - 1; i >= 0; i--) {
                JSONObject c = codes.getJSONObject(i);
                if (!c.getString("mobile").equals(mobile)) continue;
                if (!c.getString("code").equals(body.optString("code"))) return common(1006, "wrong code");
                codes.remove(i);
                JSONObject acc = StandIn.find("gamesdk_accounts", "mobile", mobile);
                if (acc == null) {
                    acc = new JSONObject().put("uid", 5000 + StandIn.list("gamesdk_accounts").length() + 1)
                            .put("app_id", body.getString("app_id")).put("mobile", mobile).put("restore_payload", "rp-" + UUID.randomUUID());
                    StandIn.list("gamesdk_accounts").put(acc);
                }
                JSONObject answer = login(acc);
                answer.getJSONObject("user_info").put("mobile", new JSONObject()
                        .put("masked_mobile", mobile.substring(0, 3) + "****" + mobile.substring(7)));
                return answer;
            }
            return common(1007, "no code sent");
        }));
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

    /** The seeded games' H5 pages (their url's path): a small page with the game's name and the player's uid. */
    private static void gamePages(Map<String, StandIn.Route> routes) {
        JSONArray games = StandIn.list("gamesdk_games");
        for (int i = 0; i < games.length(); i++) {
            final String id = games.optJSONObject(i).optString("game_id");
            String url = games.optJSONObject(i).optString("url");
            if (url.isEmpty()) continue;
            routes.put(java.net.URI.create(url).getPath().substring(1).toLowerCase(java.util.Locale.ROOT), call -> {
                JSONObject g = StandIn.find("gamesdk_games", "game_id", id);
                if (g == null) return StandIn.failure(404, "no such game");
                return "<html><head><title>" + g.optString("name") + "</title></head><body><h1>" + g.optString("name")
                        + "</h1><p>uid " + call.param("uid") + "</p></body></html>";
            });
        }
    }

    /** The layout routes: signed JSON bodies of a known app; answers from the scene's seed layout. */
    private static void layouts(Map<String, StandIn.Route> routes) {
        routes.put("operate/layout/config", call -> layout(call, body -> {
            JSONObject scene = StandIn.find("gamesdk_layouts", "scene_id", body.optString("scene_id"));
            if (scene == null) return common(1, "unknown scene");
            JSONArray views = body.optJSONArray("views");
            JSONArray cells = new JSONArray();
            JSONArray all = scene.getJSONArray("layout");
            for (int i = 0; i < all.length(); i++) {
                for (int v = 0; views != null && v < views.length(); v++) {
                    if (all.getJSONObject(i).getString("view").equals(views.getJSONObject(v).optString("view"))) {
                        cells.put(all.getJSONObject(i));
                        break;
                    }
                }
            }
            return layoutReply(scene, cells);
        }));
        routes.put("operate/layout/config/part", call -> layout(call, body -> {
            JSONObject scene = StandIn.find("gamesdk_layouts", "scene_id", body.optString("scene_id"));
            JSONObject asked = body.optJSONArray("views") == null ? null : body.getJSONArray("views").optJSONObject(0);
            JSONObject cell = scene == null || asked == null ? null : findCell(scene.getJSONArray("layout"), asked.optString("id"));
            if (cell == null) return common(2, "unknown card");
            // the next page of games after the cursor, as many as the card shows, wrapping round
            JSONArray games = StandIn.list("gamesdk_games");
            JSONObject desc = new JSONObject(cell.getJSONObject("desc").toString());
            int count = desc.getJSONArray("data").length();
            JSONObject extend = asked.optJSONObject("extend");
            int cursor = extend == null ? 0 : Integer.parseInt(extend.optString("cursor", "0").isEmpty() ? "0" : extend.optString("cursor", "0"));
            JSONArray page = new JSONArray();
            for (int i = 0; i < count; i++) page.put(games.getJSONObject((cursor + i) % games.length()).getString("game_id"));
            desc.put("data", page).put("cursor", String.valueOf((cursor + count) % games.length()));
            JSONObject fresh = new JSONObject().put("view", cell.getString("view")).put("id", cell.getString("id")).put("desc", desc);
            return layoutReply(scene, new JSONArray().put(fresh));
        }));
        routes.put("operate/layout/games", call -> layout(call, body -> {
            JSONArray ids = body.optJSONArray("game_ids");
            JSONArray data = new JSONArray();
            for (int i = 0; ids != null && i < ids.length(); i++) {
                JSONObject g = StandIn.find("gamesdk_games", "game_id", ids.optString(i));
                if (g != null) data.put(new JSONObject().put("info", gameInfo(g)));
            }
            return common(0, "ok").put("order_version", body.optInt("order_version")).put("data", data);
        }));
    }

    /** Checks the app in the common block and the body's signature (MD5 of app id + body). */
    private static JSONObject layout(StandIn.Call call, AccountStep step) throws Exception {
        JSONObject common = call.json == null ? null : call.json.optJSONObject("common");
        if (common == null || StandIn.find("gamesdk_apps", "app_id", common.optString("app_id")) == null) {
            return common(1003, "unknown app");
        }
        String text = new String(call.body, StandardCharsets.UTF_8);
        if (!md5(common.getString("app_id") + text).equals(call.header("x-sign"))) return common(1004, "bad sign");
        return step.answer(call.json);
    }

    private static JSONObject findCell(JSONArray cells, String id) throws Exception {
        for (int i = 0; i < cells.length(); i++) {
            JSONObject cell = cells.getJSONObject(i);
            if (cell.getString("id").equals(id)) return cell;
            JSONArray sub = cell.getJSONObject("desc").optJSONArray("data");
            if (sub != null && sub.optJSONObject(0) != null && sub.getJSONObject(0).has("view")) {
                JSONObject found = findCell(sub, id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The cells with the games they name (also inside tabs) and the scene's order version. */
    private static JSONObject layoutReply(JSONObject scene, JSONArray cells) throws Exception {
        java.util.Set<String> ids = new java.util.LinkedHashSet<>();
        collectGames(cells, ids);
        JSONArray data = new JSONArray();
        for (String id : ids) {
            JSONObject g = StandIn.find("gamesdk_games", "game_id", id);
            if (g != null) data.put(new JSONObject().put("info", gameInfo(g)));
        }
        JSONObject reply = common(0, "ok");
        reply.getJSONObject("resp_common").put("payload", "layout:" + scene.getString("scene_id") + ":" + scene.getInt("order_version"));
        return reply.put("order_version", scene.getInt("order_version")).put("layout", cells).put("data", data);
    }

    private static void collectGames(JSONArray cells, java.util.Set<String> ids) throws Exception {
        for (int i = 0; i < cells.length(); i++) {
            JSONArray data = cells.getJSONObject(i).getJSONObject("desc").optJSONArray("data");
            for (int j = 0; data != null && j < data.length(); j++) {
                Object item = data.get(j);
                if (item instanceof String) ids.add((String) item);
                else if (item instanceof JSONObject && ((JSONObject) item).has("view")) collectGames(new JSONArray().put(item), ids);
            }
        }
    }

    private static JSONObject gameInfo(JSONObject g) throws Exception {
        return new JSONObject().put("gameId", g.getString("game_id")).put("name", g.optString("name"))
                .put("iconUrl", g.optString("icon")).put("iconUrlSquare", g.optString("icon"))
                .put("slogan", g.optString("slogan")).put("typeTagList", g.optJSONArray("tags"))
                .put("h5Game", new JSONObject().put("h5_game_url", g.optString("url")));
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
