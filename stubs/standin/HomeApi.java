/*
 * Stand-in for the home tab's side of the servers (part of StandIn): the backend's sign status
 * (member/signInfoNew, read from the sign-in's "sign_progress"), CPA task index (member/abxTaskIndex:
 * "abx_tasks", "abx_games"), banners ("home_banners"), tasks in progress (member/indexUnderWay: the
 * task hall's running tasks and the CPA tasks taken, "rob_tasks"), app version ("app_versions"),
 * and XianWan's game list ("xw_games", signed with the app ids and secrets of "game_xw_apps").
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.Map;

public final class HomeApi {
    private static final int PAGE_SIZE = 20;
    private static Map<String, StandIn.Route> routes;

    private HomeApi() {
    }

    public static void register(Map<String, StandIn.Route> routes) {
        HomeApi.routes = routes;
        routes.put("member/signinfonew", HomeApi::signInfoNew);
        routes.put("member/abxtaskindex", HomeApi::abxTaskIndex);
        routes.put("activity/indexbanner", call -> StandIn.success(StandIn.list("home_banners")));
        routes.put("member/indexunderway", HomeApi::underway);
        routes.put("index/version", HomeApi::version);
        routes.put("h5.17xianwan.com/try/API/try_api_list", HomeApi::xwGames);
    }

    /** gain_status 1 when the member has signed in today. */
    private static Object signInfoNew(StandIn.Call call) throws Exception {
        String id = call.param("member_id");
        if (StandIn.find("members", "member_id", id) == null) return StandIn.failure(400, "用户不存在");
        JSONObject sign = StandIn.find("sign_progress", "member_id", id);
        boolean signed = sign != null && LocalDate.now(StandIn.clock).toString().equals(sign.optString("sign_date"));
        return StandIn.success(new JSONObject().put("gain_status", signed ? 1 : 0));
    }

    /** POST JSON {member_id, device_info, base} -> code 200, data{task_list, game_list}. */
    private static Object abxTaskIndex(StandIn.Call call) throws Exception {
        if (StandIn.find("members", "member_id", call.param("member_id")) == null) return StandIn.failure(400, "用户不存在");
        return StandIn.success(new JSONObject().put("task_list", StandIn.list("abx_tasks"))
                .put("game_list", StandIn.list("abx_games")));
    }

    /**
     * The member's tasks in progress, page page_num of PAGE_SIZE each: the running tasks as the task
     * hall (member/getMemberInfoIndex) lists them, and the running CPA tasks taken from "abx_tasks".
     */
    private static Object underway(StandIn.Call call) throws Exception {
        String id = call.param("member_id");
        if (StandIn.find("members", "member_id", id) == null) return StandIn.failure(400, "用户不存在");
        int page = call.param("page_num").isEmpty() ? 1 : Integer.parseInt(call.param("page_num"));
        StandIn.Route hall = routes.get("member/getmemberinfoindex");
        JSONObject data = hall == null ? null : ((JSONObject) hall.answer(call)).optJSONObject("data");
        JSONArray running = data == null ? new JSONArray() : data.getJSONArray("underway_list");
        JSONArray abx = new JSONArray();
        JSONArray robs = StandIn.list("rob_tasks");
        for (int i = 0; i < robs.length(); i++) {
            JSONObject r = robs.getJSONObject(i);
            JSONObject t = StandIn.find("abx_tasks", "orderId", r.optString("taskId"));
            if (!id.equals(r.optString("member_id")) || r.optInt("status") != 1 || t == null) continue;
            abx.put(new JSONObject().put("orderId", t.getString("orderId")).put("taskType", t.getInt("taskType"))
                    .put("name", t.getString("appName")).put("iconLink", t.getString("appIcon")).put("allPrice", t.getDouble("price")));
        }
        return StandIn.success(new JSONObject().put("underway_list", page(running, page, PAGE_SIZE))
                .put("abx_underway_list", page(abx, page, PAGE_SIZE)));
    }

    /** The newest version record. */
    private static Object version(StandIn.Call call) throws Exception {
        JSONArray all = StandIn.list("app_versions");
        JSONObject newest = null;
        for (int i = 0; i < all.length(); i++) {
            JSONObject v = all.getJSONObject(i);
            if (newest == null || v.getDouble("version") > newest.getDouble("version")) newest = v;
        }
        return newest == null ? StandIn.failure(404, "暂无版本") : StandIn.success(newest);
    }

    /**
     * XianWan's game list: keycode must be md5(appid + deviceid + msaoaid + androidosv + ptype +
     * appsign + secret); status 0 and the page's items (empty past the last page).
     */
    private static Object xwGames(StandIn.Call call) throws Exception {
        JSONObject app = StandIn.find("game_xw_apps", "appid", call.param("appid"));
        if (app == null) return new JSONObject().put("status", 1).put("msg", "appid无效");
        String text = call.param("appid") + call.param("deviceid") + call.param("msaoaid") + call.param("androidosv")
                + call.param("ptype") + call.param("appsign") + app.getString("secret");
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        if (!String.format("%032x", new BigInteger(1, digest)).equals(call.param("keycode"))) {
            return new JSONObject().put("status", 2).put("msg", "keycode错误");
        }
        int page = call.param("page").isEmpty() ? 1 : Integer.parseInt(call.param("page"));
        int size = call.param("pagesize").isEmpty() ? PAGE_SIZE : Integer.parseInt(call.param("pagesize"));
        JSONArray items = page(StandIn.list("xw_games"), page, size);
        for (int i = 0; i < items.length(); i++) {
            // the app's rows also read avgMoney, the ad's reward as a number
            JSONObject item = new JSONObject(items.getJSONObject(i).toString());
            items.put(i, item.put("avgMoney", Double.parseDouble(item.optString("showmoney", "0"))));
        }
        return new JSONObject().put("status", 0).put("msg", "ok").put("items", items);
    }

    private static JSONArray page(JSONArray all, int page, int size) {
        JSONArray out = new JSONArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(all.length(), page * size); i++) out.put(all.opt(i));
        return out;
    }
}
