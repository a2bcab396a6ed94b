/*
 * Stand-in for the app tasks' side of the servers (part of StandIn): the task hall
 * (member/getMemberInfoIndex, member/taskList over "tasks"), each member's applications
 * ("task_applications": status 1 running, 2 in review, 3 done, 4 refused, 5 cancelled; a running one
 * past its expire_time is cancelled), apply / cancel / detail / submit of trial (type 2) and screenshot
 * (type 1) tasks, their history, praise tasks ("praise_tasks", "praise_submissions"), CPA tasks taken
 * from home's "abx_tasks" ("rob_tasks"), and the image storage: multipart uploads to upload.example
 * ("uploads"), served back at files.example / images.example, where seeded PNG URLs (also the game
 * SDK's, on xyx.example and img.example) get a plain one-colour PNG made here.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class TaskApi {
    private static final int RUNNING = 1, REVIEW = 2, CANCELLED = 5;
    private static final String IMAGE_HOSTS = "(files|images|xyx|img)\\.example";
    private static final Pattern IMAGE_URL = Pattern.compile("https?://" + IMAGE_HOSTS + "/(.+\\.png)");
    private static final Set<String> SEEDED = new HashSet<>();
    private static Map<String, StandIn.Route> routes;

    private TaskApi() {
    }

    public static void register(Map<String, StandIn.Route> map) throws Exception {
        routes = map;
        map.put("member/getmemberinfoindex", TaskApi::hall);
        map.put("member/tasklist", TaskApi::taskList);
        map.put("task/applytrialtask", call -> apply(call, 2));
        map.put("task/applyscreenshottask", call -> apply(call, 1));
        map.put("task/canceltrialtask", call -> cancel(call, 2));
        map.put("task/cancelscreentask", call -> cancel(call, 1));
        map.put("task/gettrialtaskview", call -> view(call, 2));
        map.put("task/getscreenshottaskview", call -> view(call, 1));
        map.put("task/submittrialtask", call -> submit(call, 2));
        map.put("task/submitscreenshottask", call -> submit(call, 1));
        map.put("task/gettrialtaskhistory", TaskApi::history);
        map.put("webservice/submitpraisetask", TaskApi::praise);
        map.put("member/robtaskindex", TaskApi::rob);
        map.put("member/delrobtask", TaskApi::delRob);
        map.put("", TaskApi::upload);
        seedImages(StandIn.state());
    }

    static long now() {
        return StandIn.clock.millis() / 1000;
    }

    private static String memberId(StandIn.Call call) {
        String id = call.param("member_id");
        return StandIn.find("members", "member_id", id) == null ? null : id;
    }

    private static JSONObject task(String id, int type) throws Exception {
        JSONObject t = StandIn.find("tasks", "id", id);
        return t != null && t.getInt("type") == type ? t : null;
    }

    /** Cancels the running applications whose expire time has passed, giving their places back. */
    private static void sweep() throws Exception {
        JSONArray apps = StandIn.list("task_applications");
        for (int i = 0; i < apps.length(); i++) {
            JSONObject a = apps.getJSONObject(i);
            if (a.getInt("status") == RUNNING && a.getLong("expire_time") <= now()) {
                a.put("status", CANCELLED).put("expired", true);
                giveBack(a);
            }
        }
    }

    private static void giveBack(JSONObject app) throws Exception {
        JSONObject t = StandIn.find("tasks", "id", app.getString("task_id"));
        t.put("now_nums", t.getInt("now_nums") + 1).put("apply_nums", t.getInt("apply_nums") - 1);
    }

    /** The member's applications with the status (0 = any), oldest first. */
    private static JSONArray apps(String memberId, int status) throws Exception {
        JSONArray all = StandIn.list("task_applications"), out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject a = all.getJSONObject(i);
            if (a.getString("member_id").equals(memberId) && (status == 0 || a.getInt("status") == status)) out.put(a);
        }
        return out;
    }

    /** The member's latest application for the task, or null. */
    private static JSONObject latest(String memberId, JSONObject task) throws Exception {
        JSONObject found = null;
        JSONArray mine = apps(memberId, 0);
        for (int i = 0; i < mine.length(); i++) {
            if (mine.getJSONObject(i).getString("task_id").equals(task.getString("id"))) found = mine.getJSONObject(i);
        }
        return found;
    }

    /** The tasks open to the member (null: anyone): online, places left, not taken up before. */
    private static JSONArray open(String memberId) throws Exception {
        JSONArray tasks = StandIn.list("tasks"), out = new JSONArray();
        for (int i = 0; i < tasks.length(); i++) {
            JSONObject t = tasks.getJSONObject(i);
            JSONObject last = memberId == null ? null : latest(memberId, t);
            if (t.getInt("t_status") == 1 && t.getInt("now_nums") > 0 && (last == null || last.getInt("status") == CANCELLED)) {
                out.put(t);
            }
        }
        return out;
    }

    /** The member's running tasks: the task's fields with the application's id, task_id, status and times. */
    private static JSONArray underway(String memberId) throws Exception {
        JSONArray running = apps(memberId, RUNNING), out = new JSONArray();
        for (int i = 0; i < running.length(); i++) {
            JSONObject a = running.getJSONObject(i);
            JSONObject row = new JSONObject(StandIn.find("tasks", "id", a.getString("task_id")).toString());
            for (String key : new String[]{"id", "task_id", "member_id", "status", "start_time", "expire_time"}) {
                row.put(key, a.get(key));
            }
            out.put(row);
        }
        return out;
    }

    private static Object hall(StandIn.Call call) throws Exception {
        String id = memberId(call);
        if (id == null && !call.param("member_id").isEmpty()) return StandIn.failure(400, "用户不存在");
        sweep();
        JSONObject member = StandIn.find("members", "member_id", id == null ? "" : id);
        return StandIn.success(new JSONObject().put("today_sign", member == null ? 0 : ActivityApi.todaySign(member))
                .put("underway_list", id == null ? new JSONArray() : underway(id)).put("task_list", open(id)));
    }

    private static Object taskList(StandIn.Call call) throws Exception {
        String id = memberId(call);
        if (id == null) return StandIn.failure(400, "用户不存在");
        sweep();
        return StandIn.success(open(id)).put("underway", underway(id));
    }

    private static Object apply(StandIn.Call call, int type) throws Exception {
        String id = memberId(call);
        if (id == null) return StandIn.failure(400, "用户不存在");
        sweep();
        JSONObject t = task(call.param("id"), type);
        if (t == null) return StandIn.failure(400, "任务不存在");
        JSONArray running = apps(id, RUNNING);
        if (running.length() > 0) {
            JSONObject r = running.getJSONObject(0);
            return StandIn.failure(203, "当前已存在进行中的任务").put("data", r.getString("task_id")).put("type", r.getString("type"));
        }
        JSONObject last = latest(id, t);
        if (last != null && last.getInt("status") != CANCELLED) return StandIn.failure(400, "您已参与过该任务");
        if (t.getInt("t_status") != 1 || t.getInt("now_nums") <= 0) return StandIn.failure(400, "任务已抢完");
        JSONArray all = StandIn.list("task_applications");
        int next = 1;
        for (int i = 0; i < all.length(); i++) next = Math.max(next, all.getJSONObject(i).getInt("id") + 1);
        JSONObject app = new JSONObject().put("id", next).put("task_id", t.getInt("id")).put("member_id", id)
                .put("type", type).put("task_type", t.getInt("task_type")).put("status", RUNNING)
                .put("start_time", now()).put("expire_time", now() + t.getLong("expire_duration"));
        all.put(app);
        t.put("now_nums", t.getInt("now_nums") - 1).put("apply_nums", t.getInt("apply_nums") + 1);
        return StandIn.success(app);
    }

    private static Object cancel(StandIn.Call call, int type) throws Exception {
        String id = memberId(call);
        if (id == null) return StandIn.failure(400, "用户不存在");
        sweep();
        JSONObject t = task(call.param("id"), type);
        JSONObject a = t == null ? null : latest(id, t);
        if (a == null) return StandIn.failure(400, "任务不存在");
        if (a.optBoolean("expired")) return StandIn.success("任务已过期取消");
        if (a.getInt("status") != RUNNING) return StandIn.failure(400, "任务不在进行中");
        a.put("status", CANCELLED);
        giveBack(a);
        return StandIn.success("已放弃任务");
    }

    /** The task's fields with the application's status and the seconds left (-1 when not running). */
    private static Object view(StandIn.Call call, int type) throws Exception {
        String id = memberId(call);
        if (id == null) return StandIn.failure(400, "用户不存在");
        sweep();
        JSONObject t = task(call.param("id"), type);
        JSONObject a = t == null ? null : latest(id, t);
        if (a == null) return StandIn.failure(400, "您未领取该任务");
        boolean running = a.getInt("status") == RUNNING;
        return StandIn.success(new JSONObject(t.toString()).put("status", a.getInt("status"))
                .put("expire_time", running ? a.getLong("expire_time") - now() : -1));
    }

    private static Object submit(StandIn.Call call, int type) throws Exception {
        String id = memberId(call);
        if (id == null) return StandIn.failure(400, "用户不存在");
        sweep();
        JSONObject t = task(call.param("id"), type);
        JSONObject a = t == null ? null : latest(id, t);
        if (a == null || a.getInt("status") != RUNNING) {
            return StandIn.failure(400, a != null && a.optBoolean("expired") ? "任务已过期" : "任务不在进行中");
        }
        JSONArray imgs = images(call, t, 4);
        if (imgs == null) return StandIn.failure(400, "请上传全部截图");
        if (type == 1) {
            if (call.param("username").trim().isEmpty()) return StandIn.failure(400, "姓名不能为空");
            if (!call.param("mobile").matches("1\\d{10}")) return StandIn.failure(400, "请正确输入手机号");
            a.put("username", call.param("username")).put("mobile", call.param("mobile")).put("oudata", call.param("oudata"));
        }
        a.put("status", REVIEW).put("submit_time", now()).put("imgs", imgs);
        t.put("review_nums", t.getInt("review_nums") + 1);
        return StandIn.success(new JSONObject().put("id", a.getInt("id")).put("status", REVIEW));
    }

    /** img1, img2, ... of the request when there are at least as many as the task's samples and each is a stored upload. */
    private static JSONArray images(StandIn.Call call, JSONObject task, int samples) throws Exception {
        JSONArray imgs = new JSONArray();
        for (int i = 1; !call.param("img" + i).isEmpty(); i++) {
            Matcher m = IMAGE_URL.matcher(call.param("img" + i));
            if (!m.matches() || StandIn.find("uploads", "key", m.group(2)) == null) return null;
            imgs.put(call.param("img" + i));
        }
        int needed = 1;
        for (int i = 2; i <= samples; i++) if (!task.optString("img" + i).isEmpty()) needed = i;
        return imgs.length() >= needed ? imgs : null;
    }

    /** task_status 2 in review, 3 done, 4 refused: the member's applications of that status, newest first. */
    private static Object history(StandIn.Call call) throws Exception {
        String id = memberId(call);
        if (id == null) return StandIn.failure(400, "用户不存在");
        sweep();
        JSONArray mine = apps(id, call.param("task_status").matches("\\d+") ? Integer.parseInt(call.param("task_status")) : -1);
        JSONArray out = new JSONArray();
        for (int i = mine.length() - 1; i >= 0; i--) {
            JSONObject a = mine.getJSONObject(i);
            JSONObject t = StandIn.find("tasks", "id", a.getString("task_id"));
            out.put(new JSONObject().put("id", t.getInt("id")).put("icon", t.getString("icon"))
                    .put("taskDataCybemoney", t.getDouble("price")).put("taskDataId", t.getInt("id"))
                    .put("taskDataName", t.getString("name")).put("type", a.getInt("type"))
                    .put("task_type", t.getInt("task_type")).put("status", a.getInt("status")));
        }
        return StandIn.success(out);
    }

    /** index.php?r=webService/submitPraiseTask: answers flag and msg. */
    private static Object praise(StandIn.Call call) throws Exception {
        String id = memberId(call);
        JSONObject t = StandIn.find("praise_tasks", "id", call.param("id"));
        String error = id == null ? "用户不存在" : t == null ? "任务不存在" : t.getInt("now_nums") <= 0 ? "任务已抢完" : null;
        JSONArray subs = StandIn.list("praise_submissions");
        for (int i = 0; error == null && i < subs.length(); i++) {
            JSONObject s = subs.getJSONObject(i);
            if (s.getString("member_id").equals(id) && s.getString("task_id").equals(t.getString("id")) && s.getInt("status") != 4) {
                error = "您已提交过该任务";
            }
        }
        JSONArray imgs = error == null ? images(call, t, 3) : null;
        if (error == null && imgs == null) error = "请上传全部截图";
        if (error != null) return new JSONObject().put("flag", "error").put("msg", error);
        subs.put(new JSONObject().put("id", subs.length() + 1).put("task_id", t.getInt("id")).put("member_id", id)
                .put("status", REVIEW).put("submit_time", now()).put("imgs", imgs));
        t.put("now_nums", t.getInt("now_nums") - 1);
        return new JSONObject().put("flag", "success").put("msg", "提交成功，请等待审核");
    }

    private static JSONObject runningRob(String memberId) throws Exception {
        JSONArray robs = StandIn.list("rob_tasks");
        for (int i = 0; i < robs.length(); i++) {
            JSONObject r = robs.getJSONObject(i);
            if (r.getString("member_id").equals(memberId) && r.getInt("status") == RUNNING) return r;
        }
        return null;
    }

    /** POST JSON {member_id, device_info, base, orderId, taskType}: 102 while another CPA task runs, else 200 + detail_url. */
    private static Object rob(StandIn.Call call) throws Exception {
        String id = memberId(call);
        if (id == null) return StandIn.failure(400, "用户不存在");
        JSONObject t = StandIn.find("abx_tasks", "orderId", call.param("orderId"));
        if (t == null) return StandIn.failure(400, "任务不存在");
        JSONObject r = runningRob(id);
        if (r != null && !r.getString("taskId").equals(t.getString("orderId"))) {
            return StandIn.failure(102, "当前已存在进行中的任务")
                    .put("data", new JSONObject().put("taskId", r.getString("taskId")).put("taskType", r.getInt("taskType")));
        }
        if (r == null) {
            r = new JSONObject().put("taskId", t.getString("orderId")).put("taskType", t.getInt("taskType"))
                    .put("member_id", id).put("status", RUNNING).put("start_time", now());
            StandIn.list("rob_tasks").put(r);
        }
        return StandIn.success(new JSONObject().put("detail_url",
                "http://tasks.example/abx/detail?orderId=" + r.getString("taskId") + "&member_id=" + id));
    }

    private static Object delRob(StandIn.Call call) throws Exception {
        String id = memberId(call);
        JSONObject r = id == null ? null : runningRob(id);
        if (r == null || !r.getString("taskId").equals(call.param("taskId"))) return StandIn.failure(400, "没有进行中的该任务");
        r.put("status", CANCELLED);
        return StandIn.success("取消成功");
    }

    /** upload.example: multipart fields "key" and "file"; the file is stored and then served under its key. */
    private static Object upload(StandIn.Call call) throws Exception {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(call.header("content-type"));
        if (!call.host.equals("upload.example") || !b.find()) throw new IllegalArgumentException("not a multipart upload");
        Map<String, byte[]> parts = new HashMap<>();
        String body = new String(call.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote("--" + b.group(1)))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
            if (name.find() && part.endsWith("\r\n")) {
                parts.put(name.group(1), part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        byte[] file = parts.get("file");
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : "";
        if (key.isEmpty() || file == null || file.length == 0) throw new IllegalArgumentException("key and file are needed");
        StandIn.list("uploads").put(new JSONObject().put("key", key).put("member_id", key.split("-")[0])
                .put("size", file.length).put("data", Base64.getEncoder().encodeToString(file)));
        routes.put(key.toLowerCase(), TaskApi::file);
        return new JSONObject().put("key", key).put("hash", Integer.toHexString(java.util.Arrays.hashCode(file)));
    }

    /** files.example / images.example: a stored upload; on these and the game SDK's hosts, a PNG for an image URL of the seed. */
    private static Object file(StandIn.Call call) throws Exception {
        String key = call.path.substring(1);
        JSONObject stored = StandIn.find("uploads", "key", key);
        if (!call.host.matches(IMAGE_HOSTS)) throw new FileNotFoundException(call.path);
        if (stored != null) return Base64.getDecoder().decode(stored.getString("data"));
        if (SEEDED.contains(key)) return png(key.hashCode() & 0xFFFFFF);
        throw new FileNotFoundException(call.path);
    }

    /** Routes every PNG URL of files, images, xyx and img.example found in the seed to {@link #file}. */
    private static void seedImages(Object value) throws Exception {
        if (value instanceof JSONObject) {
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                seedImages(((JSONObject) value).get(keys.next()));
            }
        } else if (value instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) value).length(); i++) seedImages(((JSONArray) value).get(i));
        } else if (value instanceof String) {
            Matcher m = IMAGE_URL.matcher((String) value);
            if (m.matches()) {
                SEEDED.add(m.group(2));
                routes.put(m.group(2).toLowerCase(), TaskApi::file);
            }
        }
    }

    /** A 16x16 PNG of one colour. */
    private static byte[] png(int rgb) throws Exception {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < 16; y++) {
                z.write(0);
                for (int x = 0; x < 16; x++) z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
        DataOutputStream d = new DataOutputStream(out);
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        d.writeInt(data.length);
        d.writeBytes(type);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
