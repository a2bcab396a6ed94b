/*
 * Stand-in for the game side of the servers: the backend's getUserInfo and X-game lists
 * (Api/Activity/getxApigameList, getxApigameUnderway), the aibianxian H5 access service, XianWan's
 * "my ads in progress" list and the wall pages' APK downloads. The seed's "game_xgames" holds the
 * X games, "game_xgame_underway" the rounds each member plays, "game_abx_apps" the aibianxian app
 * keys, "game_xw_apps" the XianWan app ids and secrets, "game_xw_actions" the ads each user has
 * started and "game_apks" the packages the download host serves (APKs made in the build).
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class GameApi {
    private GameApi() {
    }

    public static void register(Map<String, StandIn.Route> routes) {
        routes.put("member/getuserinfo", GameApi::userInfo);
        routes.put("activity/getxapigamelist", call -> xgames(call, false));
        routes.put("activity/getxapigameunderway", call -> xgames(call, true));
        routes.put("api.aibianxian.net/igame/h5/v1.0/access", GameApi::abxAccess);
        routes.put("h5.17xianwan.com/adwall/api/myActionAdList", GameApi::xwActions);
        routes.put("*.apk", GameApi::apk);
    }

    /** member_id -> data.invitaion_code (the field name as the app spells it). */
    private static Object userInfo(StandIn.Call call) throws Exception {
        JSONObject member = StandIn.find("members", "member_id", call.param("member_id"));
        if (member == null) return StandIn.failure(400, "用户不存在");
        return StandIn.success(new JSONObject().put("invitaion_code", member.optString("invitation_code")));
    }

    /**
     * The X games for a member (sent as member_id: its id or its invitation code): sort 1 newest
     * first, sort 2 most recommended first; the underway list keeps only the member's rounds.
     */
    private static Object xgames(StandIn.Call call, boolean underway) throws Exception {
        String who = call.param("member_id");
        JSONObject member = StandIn.find("members", "member_id", who);
        if (member == null) member = StandIn.find("members", "invitation_code", who);
        if (member == null || who.isEmpty()) return StandIn.failure(400, "用户不存在");
        String memberId = member.getString("member_id");
        String sortKey = "2".equals(call.param("sort")) ? "recommend" : "online_time";
        List<JSONObject> games = new ArrayList<>();
        JSONArray all = StandIn.list("game_xgames");
        for (int i = 0; i < all.length(); i++) {
            JSONObject game = all.getJSONObject(i);
            if (underway && !plays(memberId, game.getString("round_id"))) continue;
            games.add(game);
        }
        games.sort((a, b) -> Long.compare(b.optLong(sortKey), a.optLong(sortKey)));
        int limit = call.param("limit").isEmpty() ? games.size() : Integer.parseInt(call.param("limit"));
        JSONArray list = new JSONArray();
        for (JSONObject game : games.subList(0, Math.min(limit, games.size()))) {
            list.put(new JSONObject().put("app_name", game.getString("app_name")).put("tips", game.optString("tips"))
                    .put("round_id", game.getString("round_id")).put("logo", game.optString("logo"))
                    .put("gold_sum", game.optString("gold_sum")));
        }
        return StandIn.success(new JSONObject().put("list", list));
    }

    private static boolean plays(String memberId, String roundId) {
        JSONArray rounds = StandIn.list("game_xgame_underway");
        for (int i = 0; i < rounds.length(); i++) {
            JSONObject r = rounds.optJSONObject(i);
            if (memberId.equals(r.optString("member_id")) && roundId.equals(r.optString("round_id"))) return true;
        }
        return false;
    }

    /** A known app_key and a target_id -> code 200 with the wall page's URL for a new access token. */
    private static Object abxAccess(StandIn.Call call) throws Exception {
        JSONObject app = StandIn.find("game_abx_apps", "app_key", call.param("app_key"));
        if (app == null) return new JSONObject().put("code", 401).put("msg", "app_key无效");
        String target = call.param("target_id");
        if (target.isEmpty()) return new JSONObject().put("code", 402).put("msg", "target_id不能为空");
        String token = UUID.randomUUID().toString().replace("-", "");
        StandIn.list("game_abx_access").put(new JSONObject().put("app_key", app.getString("app_key"))
                .put("target_id", target).put("device", call.param("device"))
                .put("device_info", call.param("device_info")).put("token", token));
        String url = app.getString("page") + "?app_key=" + app.getString("app_key") + "&target_id=" + target + "&token=" + token;
        return new JSONObject().put("code", 200).put("msg", "ok").put("data", url);
    }

    /**
     * XianWan's list of the ads a user (appsign) has started; keycode must be
     * md5(appid + deviceid + msaoaid + androidosv + ptype + appsign + secret). Paged by page/pagesize.
     */
    private static Object xwActions(StandIn.Call call) throws Exception {
        JSONObject app = StandIn.find("game_xw_apps", "appid", call.param("appid"));
        if (app == null) return new JSONObject().put("status", 1).put("msg", "appid无效");
        String sign = md5(call.param("appid") + call.param("deviceid") + call.param("msaoaid") + call.param("androidosv")
                + call.param("ptype") + call.param("appsign") + app.getString("secret"));
        if (!sign.equals(call.param("keycode"))) return new JSONObject().put("status", 2).put("msg", "keycode错误");
        if (call.param("appsign").isEmpty()) return new JSONObject().put("status", 3).put("msg", "appsign不能为空");
        int page = call.param("page").isEmpty() ? 1 : Integer.parseInt(call.param("page"));
        int size = call.param("pagesize").isEmpty() ? 20 : Integer.parseInt(call.param("pagesize"));
        JSONArray all = StandIn.list("game_xw_actions");
        JSONArray mine = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject ad = all.getJSONObject(i);
            if (ad.optString("appsign").equals(call.param("appsign"))) mine.put(ad);
        }
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i >= 0 && i < mine.length() && i < page * size; i++) {
            JSONObject ad = new JSONObject(mine.getJSONObject(i).toString());
            ad.remove("appsign");
            list.put(ad);
        }
        return new JSONObject().put("status", 0).put("msg", "ok").put("list", list);
    }

    /**
     * An APK made in the build (pom.xml: aapt packs a small manifest per package into standin-apk/
     * of the build dir, beside the key store), under a path ending in its own file name: a package of
     * "game_apks" at apps.xyouxi.cn/apk/<package>.apk, or the app's own at a version record's link.
     */
    private static Object apk(StandIn.Call call) throws Exception {
        String name = call.path.substring(call.path.lastIndexOf('/') + 1).replaceAll("\\.apk$", "");
        String pkg = call.host.equals("apps.xyouxi.cn") && StandIn.find("game_apks", "package", name) != null
                ? name : InviteCashApi.updatePackage(call);
        File file = new File(new File(System.getProperty("standin.keystore", "target/standin.jks")).getParentFile(),
                "standin-apk/" + pkg + ".apk");
        if (pkg == null || !file.isFile()) throw new FileNotFoundException(call.path);
        return Files.readAllBytes(file.toPath());
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
