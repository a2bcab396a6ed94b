/*
 * Stand-in for the closed backend's invite, cash-out and shopping API (part of StandIn): the
 * invitation panel, invitees and rankings (from "invitees": who invited whom, the reward and when,
 * plus members registered with an invite_id), the cash-out options, gates, withdrawals and their
 * records (money moves out of the member's now_reward), the Alipay binding, the Taobao rebate list
 * and search, and which package the update links of home's version records serve (GameApi).
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URI;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class InviteCashApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The fields of a Taobao item as the shopping list reads them. */
    private static final String[] ITEM_KEYS = {"category_id", "category_name", "click_url", "commission_rate",
            "commission_type", "coupon_amount", "coupon_click_url", "coupon_end_time", "coupon_id", "coupon_info",
            "coupon_remain_count", "coupon_share_url", "coupon_start_fee", "coupon_start_time", "coupon_total_count",
            "include_dxjh", "include_mkt", "item_description", "item_id", "level_one_category_id",
            "level_one_category_name", "nick", "pict_url", "reserve_price", "seller_id", "shop_title", "sub_title",
            "title", "user_type", "volume", "white_image", "zk_final_price"};

    private InviteCashApi() {
    }

    public static void register(Map<String, StandIn.Route> routes) {
        routes.put("activity/invitationactivity", InviteCashApi::invitationActivity);
        routes.put("member/invitationtask", c -> StandIn.success(new JSONObject().put("money_list", settings().getJSONArray("invite_money_list"))));
        routes.put("member/invitationinfo", InviteCashApi::invitationInfo);
        routes.put("activity/rankinglist", InviteCashApi::ranking);
        routes.put("activity/toprace", InviteCashApi::topRace);
        routes.put("activity/cashlist", InviteCashApi::cashList);
        routes.put("activity/smallcashactivity", InviteCashApi::smallCash);
        routes.put("activity/withdraw", InviteCashApi::withdraw);
        routes.put("member/memberwithdraw", InviteCashApi::bindAlipay);
        routes.put("member/getcashlist", InviteCashApi::cashRecords);
        routes.put("task/taobaorebate", c -> items(c, ""));
        routes.put("task/taobaosearch", c -> c.param("search").trim().isEmpty()
                ? StandIn.failure(400, "请输入搜索内容") : items(c, c.param("search").trim()));
    }

    private static JSONObject settings() {
        return StandIn.list("invite_cash_settings").optJSONObject(0);
    }

    /** The member's invitees: the "invitees" records, then members registered with their invite_id. */
    static List<JSONObject> invitees(String memberId) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        JSONArray all = StandIn.list("invitees");
        for (int i = 0; i < all.length(); i++) {
            JSONObject r = all.getJSONObject(i);
            if (r.optString("member_id").equals(memberId)) {
                out.add(r);
                ids.add(r.optString("id"));
            }
        }
        JSONArray members = StandIn.list("members");
        for (int i = 0; i < members.length(); i++) {
            JSONObject m = members.getJSONObject(i);
            if (memberId.equals(m.optString("invite_id")) && !ids.contains(m.optString("member_id"))) {
                out.add(new JSONObject().put("member_id", memberId).put("id", m.optString("member_id"))
                        .put("money", "0.00").put("time", "").put("status", 0));
            }
        }
        return out;
    }

    private static boolean today(JSONObject invitee) {
        return invitee.optString("time").startsWith(LocalDate.now(StandIn.clock).toString());
    }

    private static double sum(List<JSONObject> list) {
        double total = 0;
        for (JSONObject r : list) total += r.optDouble("money", 0);
        return total;
    }

    private static Object invitationActivity(StandIn.Call call) throws Exception {
        JSONObject member = StandIn.member(call, "user_id");
        if (member == null) return StandIn.failure(400, "用户不存在");
        List<JSONObject> all = new ArrayList<>(), day = new ArrayList<>();
        for (JSONObject r : invitees(member.getString("member_id"))) {
            if (r.optInt("status") != 1) continue;
            all.add(r);
            if (today(r)) day.add(r);
        }
        JSONObject activity = StandIn.find("activities", "type", "2");
        return StandIn.success(new JSONObject().put("all_invitation", all.size()).put("day_invitation", day.size())
                .put("day_invitation_money", sum(day)).put("day_invite_reward", sum(day))
                .put("all_invitation_gain", sum(all)).put("all_invite_reward", sum(all))
                .put("invitaion_code", member.optString("invitation_code"))
                .put("user_type", all.size() >= settings().getInt("expert_min_invites") ? 1 : 0)
                .put("start_time", activity == null ? "" : activity.optString("start_time"))
                .put("end_time", activity == null ? "" : activity.optString("end_time")));
    }

    /** The member's invitees (all and today's), or only the one whose id is child_id. */
    private static Object invitationInfo(StandIn.Call call) throws Exception {
        JSONObject member = StandIn.member(call, "member_id");
        if (member == null) return StandIn.failure(400, "用户不存在");
        String child = call.param("child_id").trim();
        JSONArray all = new JSONArray(), day = new JSONArray();
        int valid = 0;
        for (JSONObject r : invitees(member.getString("member_id"))) {
            if (r.optInt("status") == 1) valid++;
            if (!child.isEmpty() && !child.equals(r.optString("id"))) continue;
            JSONObject row = new JSONObject().put("id", r.optString("id")).put("money", r.optString("money"))
                    .put("time", r.optString("time")).put("status", r.optInt("status"));
            all.put(row);
            if (today(r)) day.put(row);
        }
        return StandIn.success(new JSONObject().put("day_invite_total", day.length()).put("all_invite_total", all.length())
                .put("all_invite_count", valid).put("reward_info", all).put("day_reward_info", day));
    }

    /** Valid invitations (and their rewards) per inviter whose time lies in [from, to], most first. */
    private static List<JSONObject> inviters(String from, String to) throws Exception {
        Map<String, JSONObject> by = new TreeMap<>();
        JSONArray all = StandIn.list("invitees");
        for (int i = 0; i < all.length(); i++) {
            JSONObject r = all.getJSONObject(i);
            String time = r.optString("time");
            if (r.optInt("status") != 1 || time.compareTo(from) < 0 || time.compareTo(to) > 0) continue;
            JSONObject row = by.get(r.getString("member_id"));
            if (row == null) by.put(r.getString("member_id"), row = new JSONObject().put("member_id", r.getString("member_id")).put("count", 0).put("money", 0.0));
            row.put("count", row.getInt("count") + 1).put("money", row.getDouble("money") + r.optDouble("money", 0));
        }
        List<JSONObject> out = new ArrayList<>(by.values());
        out.sort((a, b) -> b.optInt("count") - a.optInt("count"));
        return out;
    }

    private static Object ranking(StandIn.Call call) throws Exception {
        JSONArray data = new JSONArray();
        for (JSONObject row : inviters("", "9999")) {
            JSONObject m = StandIn.find("members", "member_id", row.getString("member_id"));
            data.put(new JSONObject().put("portrait", m == null ? "" : m.optString("portrait"))
                    .put("nickname", m == null ? "用户" + row.getString("member_id") : m.optString("nickname"))
                    .put("invitation_count", row.getInt("count")).put("invitation_reward", String.format("%.2f", row.getDouble("money"))));
        }
        return StandIn.success(data);
    }

    /** The current race period (the last of "top_race_periods") and the one before it. */
    private static Object topRace(StandIn.Call call) throws Exception {
        JSONArray periods = StandIn.list("top_race_periods");
        JSONObject now = periods.getJSONObject(periods.length() - 1);
        JSONObject last = periods.optJSONObject(periods.length() - 2);
        return StandIn.success(new JSONObject().put("list", race(now)).put("last_list", last == null ? new JSONArray() : race(last))
                .put("start_time", now.getString("start_time")).put("end_time", now.getString("end_time")));
    }

    private static JSONArray race(JSONObject period) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject row : inviters(period.getString("start_time"), period.getString("end_time"))) {
            JSONObject m = StandIn.find("members", "member_id", row.getString("member_id"));
            list.put(new JSONObject().put("member_id", row.getString("member_id")).put("invite_num", row.getInt("count"))
                    .put("money", String.format("%.2f", row.getDouble("money"))).put("img", m == null ? "" : m.optString("portrait")));
        }
        return list;
    }

    /** The member's cash-out task progress, made on first use. */
    private static JSONObject progress(JSONObject member) throws Exception {
        JSONObject p = StandIn.find("cash_progress", "member_id", member.getString("member_id"));
        if (p == null) {
            p = new JSONObject().put("member_id", member.getString("member_id")).put("videos", 0).put("recharges", 0)
                    .put("small_used", false).put("recharge_cash_date", "").put("recharge_cash_num", 0);
            StandIn.list("cash_progress").put(p);
        }
        if (!LocalDate.now(StandIn.clock).toString().equals(p.optString("recharge_cash_date"))) {
            p.put("recharge_cash_date", LocalDate.now(StandIn.clock).toString()).put("recharge_cash_num", 0);
        }
        return p;
    }

    private static Object cashList(StandIn.Call call) throws Exception {
        JSONObject member = StandIn.member(call, "user_id");
        if (member == null) return StandIn.failure(400, "用户不存在");
        JSONObject s = settings(), p = progress(member);
        int videos = s.getInt("small_cash_videos"), recharges = s.getInt("recharge_tasks");
        return StandIn.success(new JSONObject().put("cash_list", StandIn.list("cash_options"))
                .put("small_cash", new JSONObject().put("all_num", videos).put("num", Math.max(0, videos - p.getInt("videos"))))
                .put("cash_recharge", new JSONObject().put("type", 3).put("all_num", recharges)
                        .put("num", Math.max(0, recharges - p.getInt("recharges")))
                        .put("cash_num", p.getInt("recharge_cash_num")).put("all_cash_num", s.getInt("recharge_cash_per_day"))));
    }

    /** One reward video of the newcomer cash-out task watched. */
    private static Object smallCash(StandIn.Call call) throws Exception {
        JSONObject member = StandIn.member(call, "user_id");
        if (member == null) return StandIn.failure(400, "用户不存在");
        JSONObject p = progress(member);
        if (p.getInt("videos") >= settings().getInt("small_cash_videos")) return StandIn.failure(400, "任务已完成");
        p.put("videos", p.getInt("videos") + 1);
        return StandIn.success(new JSONObject().put("num", settings().getInt("small_cash_videos") - p.getInt("videos")));
    }

    /** Takes the amount out of the balance into a record waiting for review, when the gates allow. */
    private static Object withdraw(StandIn.Call call) throws Exception {
        JSONObject member = StandIn.member(call, "user_id");
        if (member == null) return StandIn.failure(400, "用户不存在");
        double amount, balance = member.optDouble("now_reward", 0);
        try {
            amount = Double.parseDouble(call.param("amount"));
        } catch (NumberFormatException e) {
            return StandIn.failure(400, "金额不正确");
        }
        if (!(amount > 0)) return StandIn.failure(400, "金额不正确");
        if (member.optString("alipay").isEmpty()) return StandIn.failure(400, "请先绑定支付宝账号");
        if (amount > balance + 1e-9) return StandIn.failure(400, "余额不足");
        JSONObject option = null, p = progress(member), s = settings();
        JSONArray options = StandIn.list("cash_options");
        for (int i = 0; i < options.length(); i++) {
            if (Math.abs(options.getJSONObject(i).getDouble("money") - amount) < 1e-9) option = options.getJSONObject(i);
        }
        int type = option == null ? 2 : option.getInt("type");
        if (type == 1) {
            if (p.getBoolean("small_used")) return StandIn.failure(400, "新人专享仅限一次");
            if (p.getInt("videos") < s.getInt("small_cash_videos")) return StandIn.failure(400, "请先完成提现要求里的任务");
            p.put("small_used", true);
        } else if (type == 3) {
            if (p.getInt("recharges") < s.getInt("recharge_tasks")) return StandIn.failure(400, "完成充值任务才可提现哦！");
            if (p.getInt("recharge_cash_num") >= s.getInt("recharge_cash_per_day")) return StandIn.failure(400, "今日提现次数已用完");
            p.put("recharge_cash_num", p.getInt("recharge_cash_num") + 1);
        }
        member.put("now_reward", String.format("%.2f", balance - amount));
        JSONArray records = StandIn.list("cash_records");
        records.put(new JSONObject().put("id", String.valueOf(records.length() + 1)).put("member_id", member.getString("member_id"))
                .put("cash_type", type).put("amount", String.format("%.2f", amount)).put("alipay", member.optString("alipay"))
                .put("realname", member.optString("realname")).put("remark", "").put("create_time", LocalDateTime.now(StandIn.clock).format(TIME))
                .put("status", 1));
        return StandIn.success(new JSONObject().put("now_reward", member.getString("now_reward")));
    }

    /** Binds the real name, ID card number and Alipay account the withdrawals go to. */
    private static Object bindAlipay(StandIn.Call call) throws Exception {
        JSONObject member = StandIn.member(call, "member_id");
        if (member == null) return StandIn.failure(400, "用户不存在");
        String name = call.param("realname").trim(), idcard = call.param("idcard").trim(), alipay = call.param("alipay").trim();
        if (name.isEmpty() || alipay.isEmpty()) return StandIn.failure(400, "参数错误");
        if (!idcard.matches("\\d{17}[\\dXx]")) return StandIn.failure(400, "身份证号不正确");
        member.put("realname", name).put("idcard", idcard).put("alipay", alipay);
        return StandIn.success(new JSONObject());
    }

    /** The member's withdrawals, newest first, page p of pageSize; "p" carries totalPages. */
    private static Object cashRecords(StandIn.Call call) throws Exception {
        JSONObject member = StandIn.member(call, "member_id");
        if (member == null) return StandIn.failure(400, "用户不存在");
        List<JSONObject> mine = new ArrayList<>();
        JSONArray all = StandIn.list("cash_records");
        for (int i = all.length() - 1; i >= 0; i--) {
            if (all.getJSONObject(i).optString("member_id").equals(member.getString("member_id"))) mine.add(all.getJSONObject(i));
        }
        int page = Math.max(1, parse(call.param("p"), 1)), size = Math.max(1, parse(call.param("pageSize"), 10));
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) data.put(mine.get(i));
        return StandIn.success(data).put("p", new JSONObject().put("p", page).put("pageSize", size)
                .put("totalPages", (mine.size() + size - 1) / size));
    }

    private static int parse(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** A page of the Taobao items whose title, subtitle or shop holds the search words ("" = all). */
    private static Object items(StandIn.Call call, String search) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = StandIn.list("taobao_items");
        for (int i = 0; i < all.length(); i++) {
            JSONObject item = all.getJSONObject(i);
            String text = item.optString("title") + " " + item.optString("sub_title") + " " + item.optString("shop_title");
            if (text.contains(search)) found.add(item);
        }
        int page = Math.max(1, parse(call.param("page"), 1)), size = Math.max(1, parse(call.param("size"), 20));
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            JSONObject row = new JSONObject();
            for (String key : ITEM_KEYS) row.put(key, found.get(i).optString(key));
            data.put(row);
        }
        return StandIn.success(data);
    }

    /** The app's own package when a version record (home's "app_versions", also those published later) links to the path asked for, else null. */
    static String updatePackage(StandIn.Call call) {
        JSONArray versions = StandIn.list("app_versions");
        for (int i = 0; i < versions.length(); i++) {
            URI link = URI.create(versions.optJSONObject(i).optString("link"));
            if (call.host.equalsIgnoreCase(link.getHost()) && call.path.equals(link.getRawPath())) return "com.evdalin.htsw";
        }
        return null;
    }
}
