/*
 * Stand-in for the closed backend's activity API (part of StandIn): the activity centre, the
 * newcomer gift (reward videos, tasks, gain), the recharge and task races and the daily sign-in.
 * The activities and their rules come from seed-activities.json ("activities", one per type);
 * each member's progress is kept in "newcomer_progress", "newcomer_applies" and "sign_progress";
 * the newcomer tasks name tasks of the task hall ("tasks", "task_applications" of TaskApi). The races'
 * rows and the sign-in's task money and invites are counted from the member's records: passed task
 * applications, "recharges", submitted tasks and praise tasks, valid invitees (InviteCashApi).
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Locale;
import java.util.Map;

public final class ActivityApi {
    /** Activity types as the task centre opens them. */
    static final int RECHARGE = 1, SIGN = 3, TASK_RACE = 4, NEWCOMER = 5;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private ActivityApi() {
    }

    public static void register(Map<String, StandIn.Route> routes) {
        routes.put("activity/activitycenter", ActivityApi::center);
        routes.put("activity/rechargeactivity", call -> race(call, RECHARGE));
        routes.put("activity/taskactivity", call -> race(call, TASK_RACE));
        routes.put("activity/newmemberactivity", ActivityApi::newcomer);
        routes.put("activity/newmemberactivityvideo", ActivityApi::newcomerVideo);
        routes.put("activity/newmemberactivitytask", ActivityApi::newcomerTasks);
        routes.put("activity/memberapplytask", ActivityApi::applyTask);
        routes.put("activity/gainnewmemberactivity", ActivityApi::gain);
        routes.put("activity/signinfo", ActivityApi::signInfo);
        routes.put("activity/getsign", ActivityApi::sign);
        routes.put("activity/signvideo", ActivityApi::signVideo);
    }

    private static JSONObject activity(int type) {
        return StandIn.find("activities", "type", String.valueOf(type));
    }

    /** 0 running, 1 not started, 2 ended, from the activity's times. */
    private static int status(JSONObject activity) {
        String now = LocalDateTime.now(StandIn.clock).format(TIME);
        String start = activity.optString("start_time"), end = activity.optString("end_time");
        if (!end.isEmpty() && end.compareTo(now) < 0) return 2;
        return !start.isEmpty() && start.compareTo(now) > 0 ? 1 : 0;
    }

    private static Object center(StandIn.Call call) throws Exception {
        if (StandIn.member(call, "user_id") == null) return StandIn.failure(400, "用户不存在");
        JSONArray list = new JSONArray();
        JSONArray all = StandIn.list("activities");
        for (int i = 0; i < all.length(); i++) {
            JSONObject a = all.getJSONObject(i);
            list.put(new JSONObject().put("type", a.getInt("type")).put("bg_img", a.optString("bg_img"))
                    .put("start_time", a.optString("start_time")).put("end_time", a.optString("end_time"))
                    .put("activity_status", status(a)));
        }
        return StandIn.success(new JSONObject().put("member_activity_list", list));
    }

    /** The time of an epoch-second stamp as the activities write times. */
    private static String time(long seconds) {
        return LocalDateTime.ofInstant(Instant.ofEpochSecond(seconds), StandIn.clock.getZone()).format(TIME);
    }

    /** What the member reached in the race's period: yuan recharged, or task applications passed (status 3). */
    private static double reached(String memberId, JSONObject a, int type) throws Exception {
        double sum = 0;
        JSONArray records = StandIn.list(type == RECHARGE ? "recharges" : "task_applications");
        for (int i = 0; i < records.length(); i++) {
            JSONObject r = records.getJSONObject(i);
            String when = type == RECHARGE ? r.optString("time") : time(r.optLong("submit_time"));
            if (!r.optString("member_id").equals(memberId) || when.compareTo(a.getString("start_time")) < 0
                    || when.compareTo(a.getString("end_time")) > 0 || type != RECHARGE && r.optInt("status") != 3) continue;
            sum += type == RECHARGE ? r.optDouble("money", 0) : 1;
        }
        return sum;
    }

    /**
     * Each row's progress and status from the member's records: 1 reached, else sold out when no
     * share is left (2 on the recharge race, 3 on the task race, as each screen reads them), else 0.
     */
    private static Object race(StandIn.Call call, int type) throws Exception {
        JSONObject m = StandIn.member(call, "user_id");
        if (m == null) return StandIn.failure(400, "用户不存在");
        JSONObject a = activity(type);
        if (a == null || status(a) == 2) return StandIn.failure(400, "活动已结束");
        long countdown = Math.max(0, LocalDateTime.now(StandIn.clock).until(LocalDateTime.parse(a.getString("end_time"), TIME), ChronoUnit.SECONDS));
        double have = reached(m.getString("member_id"), a, type);
        JSONArray rows = new JSONArray(), config = a.getJSONArray("config_list");
        for (int i = 0; i < config.length(); i++) {
            JSONObject c = config.getJSONObject(i);
            double need = c.getDouble("need");
            int sold = type == RECHARGE ? 2 : 3;
            rows.put(new JSONObject().put("money", c.getString("money")).put("content", c.getString("content"))
                    .put("now_num", c.getString("now_num")).put("speed", String.valueOf((int) Math.min(100, have * 100 / need)))
                    .put("status", have >= need ? 1 : c.getInt("now_num") <= 0 ? sold : 0));
        }
        return StandIn.success(new JSONObject().put("config_list", rows)
                .put("countdown", countdown).put("start_time", a.getString("start_time")).put("end_time", a.getString("end_time")));
    }

    /** The member's newcomer progress, made on first use. */
    private static JSONObject progress(String list, String memberId) throws Exception {
        JSONObject p = StandIn.find(list, "member_id", memberId);
        if (p == null) {
            p = new JSONObject().put("member_id", memberId);
            StandIn.list(list).put(p);
        }
        return p;
    }

    /** Whether the task (type 0 game, 1 screenshot, 2 trial) is one of the newcomer list's. */
    private static boolean listed(String type, String taskId) {
        if ("0".equals(type)) return StandIn.find("newcomer_games", "task_id", taskId) != null;
        JSONObject task = StandIn.find("tasks", "id", taskId);
        return StandIn.find("newcomer_tasks", "task_id", taskId) != null && task != null && type.equals(task.optString("type"));
    }

    /**
     * Distinct newcomer tasks the member has taken up, whichever screen applied: the gift list's
     * records and the task hall's applications (not given up) of the list's tasks.
     */
    private static int taskCount(String memberId) throws Exception {
        java.util.Set<String> tasks = new java.util.HashSet<>();
        for (String list : new String[]{"newcomer_applies", "task_applications"}) {
            JSONArray applies = StandIn.list(list);
            for (int i = 0; i < applies.length(); i++) {
                JSONObject a = applies.getJSONObject(i);
                String type = a.optString("type"), id = a.optString("task_id");
                if (a.optString("member_id").equals(memberId) && a.optInt("status") != 5 && listed(type, id)) tasks.add(type + "/" + id);
            }
        }
        return tasks.size();
    }

    private static Object newcomer(StandIn.Call call) throws Exception {
        JSONObject m = StandIn.member(call, "user_id");
        if (m == null) return StandIn.failure(400, "用户不存在");
        JSONObject a = activity(NEWCOMER);
        JSONObject p = progress("newcomer_progress", m.getString("member_id"));
        return StandIn.success(new JSONObject().put("portrait", m.optString("portrait")).put("nickname", m.optString("nickname"))
                .put("status", p.optInt("status")).put("video_num", p.optInt("video_num"))
                .put("task_num", taskCount(m.getString("member_id"))).put("all_video", a.getInt("all_video"))
                .put("all_task", a.getInt("all_task")).put("activity_money", a.getDouble("activity_money")));
    }

    private static Object newcomerVideo(StandIn.Call call) throws Exception {
        JSONObject m = StandIn.member(call, "user_id");
        if (m == null) return StandIn.failure(400, "用户不存在");
        JSONObject p = progress("newcomer_progress", m.getString("member_id"));
        if (p.optInt("video_num") >= activity(NEWCOMER).getInt("all_video")) return StandIn.failure(400, "视频任务已完成");
        p.put("video_num", p.optInt("video_num") + 1);
        return StandIn.success(new JSONObject().put("video_num", p.getInt("video_num")));
    }

    /**
     * POST JSON {user_id, device_info, base}: the newcomer tasks (tasks of the task hall, "tasks") with
     * the member's state there (1 running, 2 in review, 4 refused, 5 passed, else 0), and the games.
     */
    private static Object newcomerTasks(StandIn.Call call) throws Exception {
        JSONObject m = StandIn.member(call, "user_id");
        if (m == null) return new JSONObject().put("code", -1).put("msg", "用户不存在");
        JSONArray tasks = new JSONArray();
        JSONArray picked = StandIn.list("newcomer_tasks");
        JSONArray apps = StandIn.list("task_applications");
        for (int i = 0; i < picked.length(); i++) {
            JSONObject task = StandIn.find("tasks", "id", picked.getJSONObject(i).getString("task_id"));
            if (task == null) continue;
            JSONObject t = new JSONObject(task.toString()).put("task_id", task.getInt("id")).put("status", 0);
            for (int j = 0; j < apps.length(); j++) {
                JSONObject a = apps.getJSONObject(j);
                int s = a.optInt("status");
                if (a.optString("member_id").equals(m.getString("member_id")) && a.optInt("task_id") == task.getInt("id") && s != 5) {
                    t.put("status", s == 3 ? 5 : s);
                }
            }
            tasks.put(t);
        }
        return new JSONObject().put("code", 200).put("msg", "ok").put("data",
                new JSONObject().put("task_list", tasks).put("game_list", StandIn.list("newcomer_games")));
    }

    /** user_id, task_id, type (0 game / 1 screenshot / 2 trial): records that the member took the task up. */
    private static Object applyTask(StandIn.Call call) throws Exception {
        JSONObject m = StandIn.member(call, "user_id");
        if (m == null) return StandIn.failure(400, "用户不存在");
        String taskId = call.param("task_id"), type = call.param("type");
        if (taskId.isEmpty() || !type.matches("[012]") || !listed(type, taskId)) return StandIn.failure(400, "参数错误");
        StandIn.list("newcomer_applies").put(new JSONObject().put("member_id", m.getString("member_id"))
                .put("task_id", taskId).put("type", type).put("time", LocalDateTime.now(StandIn.clock).format(TIME)));
        return StandIn.success(new JSONObject().put("task_num", taskCount(m.getString("member_id"))));
    }

    /** Pays the newcomer money once, when the video and task counts are reached. */
    private static Object gain(StandIn.Call call) throws Exception {
        JSONObject m = StandIn.member(call, "user_id");
        if (m == null) return StandIn.failure(400, "用户不存在");
        JSONObject a = activity(NEWCOMER);
        JSONObject p = progress("newcomer_progress", m.getString("member_id"));
        if (p.optInt("status") == 1) return StandIn.failure(400, "已领取");
        if (p.optInt("video_num") < a.getInt("all_video") || taskCount(m.getString("member_id")) < a.getInt("all_task")) {
            return StandIn.failure(400, "完成新人专享任务才能领取奖励哦！");
        }
        p.put("status", 1);
        addMoney(m, a.getDouble("activity_money"));
        return StandIn.success(new JSONObject().put("now_reward", m.getString("now_reward")));
    }

    private static void addMoney(JSONObject member, double amount) throws Exception {
        member.put("now_reward", String.format(Locale.ROOT, "%.2f", member.optDouble("now_reward", 0) + amount));
    }

    /**
     * The member's sign record: the streak is broken when a day was missed, and the day's video
     * count starts again on a new day (a record without a date holds today's count).
     */
    private static JSONObject signRecord(String memberId) throws Exception {
        JSONObject r = progress("sign_progress", memberId);
        String today = LocalDate.now(StandIn.clock).toString();
        String last = r.optString("sign_date");
        if (!last.isEmpty() && last.compareTo(LocalDate.now(StandIn.clock).minusDays(1).toString()) < 0) r.put("all_day", 0);
        if (r.has("date") && !today.equals(r.getString("date"))) r.put("video_num", 0);
        r.put("date", today);
        return r;
    }

    /** The day's task money: prices of the member's tasks and praise tasks submitted that day and not refused. */
    private static double taskMoney(String memberId, String day) throws Exception {
        double money = 0;
        for (String list : new String[]{"task_applications", "praise_submissions"}) {
            JSONArray all = StandIn.list(list);
            for (int i = 0; i < all.length(); i++) {
                JSONObject a = all.getJSONObject(i);
                int s = a.optInt("status");
                JSONObject task = StandIn.find(list.startsWith("task") ? "tasks" : "praise_tasks", "id", a.optString("task_id"));
                if (a.optString("member_id").equals(memberId) && (s == 2 || s == 3) && task != null
                        && time(a.optLong("submit_time")).startsWith(day)) money += task.optDouble("price", 0);
            }
        }
        return Math.round(money * 100) / 100.0;
    }

    /** The member's valid invitees of the day. */
    private static int invites(String memberId, String day) throws Exception {
        int n = 0;
        for (JSONObject r : InviteCashApi.invitees(memberId)) if (r.optInt("status") == 1 && r.optString("time").startsWith(day)) n++;
        return n;
    }

    /** Today's sign state (the task money capped at need_money); the invite task runs on days 12-15 and 23-30 of the streak. */
    private static Object signInfo(StandIn.Call call) throws Exception {
        JSONObject m = StandIn.member(call, "user_id");
        if (m == null) return StandIn.failure(400, "用户不存在");
        JSONObject rules = activity(SIGN);
        JSONObject r = signRecord(m.getString("member_id"));
        boolean signed = LocalDate.now(StandIn.clock).toString().equals(r.optString("sign_date"));
        int day = r.optInt("all_day") + (signed ? 0 : 1);
        return StandIn.success(new JSONObject().put("all_day", r.optInt("all_day")).put("day", day)
                .put("status", signed ? 1 : 0).put("need_money", rules.getDouble("need_money"))
                .put("money", Math.min(taskMoney(m.getString("member_id"), r.getString("date")), rules.getDouble("need_money"))).put("need_video", rules.getInt("need_video"))
                .put("video_num", r.optInt("video_num")).put("need_invite", rules.getInt("need_invite"))
                .put("invite_num", invites(m.getString("member_id"), r.getString("date"))));
    }

    /** Signs today only when the task money, the videos and (on an invite period's days) the invites are reached. */
    private static Object sign(StandIn.Call call) throws Exception {
        Object info = signInfo(call);
        JSONObject d = ((JSONObject) info).optJSONObject("data");
        if (d == null) return info;
        if (d.getInt("status") == 1) return StandIn.failure(400, "今日已签到");
        int day = d.getInt("day");
        if (d.getDouble("money") < d.getDouble("need_money") || d.getInt("video_num") < d.getInt("need_video")
                || (day > 11 && day < 16 || day > 22 && day < 31) && d.getInt("invite_num") < d.getInt("need_invite")) {
            return StandIn.failure(400, "请先完成签到任务");
        }
        JSONObject r = signRecord(StandIn.member(call, "user_id").getString("member_id"));
        r.put("all_day", day).put("sign_date", LocalDate.now(StandIn.clock).toString());
        StandIn.member(call, "user_id").put("today_sign", 1).put("today_sign_date", LocalDate.now(StandIn.clock).toString());
        return new JSONObject().put("status", "success").put("code", 200).put("msg", "签到成功，已连续签到" + day + "天")
                .put("data", new JSONObject().put("all_day", day));
    }

    /** The member's today_sign, which a sign sets for its day only. */
    static int todaySign(JSONObject member) {
        String date = member.optString("today_sign_date");
        return date.isEmpty() || date.equals(LocalDate.now(StandIn.clock).toString()) ? member.optInt("today_sign") : 0;
    }

    private static Object signVideo(StandIn.Call call) throws Exception {
        JSONObject m = StandIn.member(call, "user_id");
        if (m == null) return StandIn.failure(400, "用户不存在");
        JSONObject r = signRecord(m.getString("member_id"));
        r.put("video_num", r.optInt("video_num") + 1);
        return StandIn.success(new JSONObject().put("video_num", r.getInt("video_num")));
    }
}
