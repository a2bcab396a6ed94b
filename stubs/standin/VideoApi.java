/*
 * Stand-in for the video SDK's server (part of StandIn), host video.example: creators ("video_cps"),
 * videos ("videos": cp, type 1 long / 2 short, tag, album and order), follows ("video_follows" per
 * member_id), comments ("video_comments"), the short-video feed cursor ("video_feed_cursor") and user
 * event reports ("video_reports"). user_hash is the member_id the host logged the SDK in with.
 * The ad config ("video_ad_configs" by sid) goes out AES/CBC/PKCS5-encrypted with the SDK's key and
 * iv strings (UTF-8, zero-padded to 16 bytes), Base64, in the answer's data field.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class VideoApi {
    private VideoApi() {
    }

    public static void register(Map<String, StandIn.Route> routes) {
        routes.put("video/cp_info", VideoApi::cpInfo);
        routes.put("video/cp_video", call -> {
            String cp = call.param("cp_id"), type = call.param("video_type");
            return page(call, v -> cp.equals(v.optString("cp_id")) && type.equals(v.optString("video_type")));
        });
        routes.put("video/search", call -> {
            String word = call.param("keyword"), type = call.param("video_type");
            if (word.isEmpty()) return StandIn.failure(400, "keyword required");
            return page(call, v -> v.optString("title").contains(word) && type.equals(v.optString("video_type")));
        });
        routes.put("video/relate", VideoApi::relate);
        routes.put("video/ugc_feed", VideoApi::ugcFeed);
        routes.put("video/ugc_album", VideoApi::album);
        routes.put("commu/check_follow", VideoApi::checkFollow);
        routes.put("commu/follow", VideoApi::follow);
        routes.put("commu/comment_list", call -> {
            String id = call.param("video_id");
            return page(StandIn.list("video_comments"), call, c -> id.equals(c.optString("video_id")));
        });
        routes.put("commu/comment_add", VideoApi::addComment);
        routes.put("ad/config", VideoApi::adConfig);
        routes.put("report/event", call -> {
            JSONObject report = new JSONObject();
            for (Map.Entry<String, String> e : call.params.entrySet()) report.put(e.getKey(), e.getValue());
            StandIn.list("video_reports").put(report);
            return StandIn.success(new JSONObject());
        });
    }

    /** A video as the SDK reads it: its media url, its creator and album info nested. */
    private static JSONObject media(JSONObject v) throws Exception {
        JSONObject m = new JSONObject(v.toString());
        m.put("url", "http://video.example/media/" + v.optString("video_id") + ".mp4");
        JSONObject cp = StandIn.find("video_cps", "id", v.optString("cp_id"));
        if (cp != null) m.put("provider", cp);
        if (v.has("album_id")) m.put("album_info", new JSONObject().put("album_id", v.optString("album_id"))
                .put("order_num", v.optInt("order_num")).put("order_desc", "第" + v.optInt("order_num") + "集 "));
        return m;
    }

    private static List<JSONObject> videos(Predicate<JSONObject> match) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray all = StandIn.list("videos");
        for (int i = 0; i < all.length(); i++) if (match.test(all.optJSONObject(i))) out.add(all.optJSONObject(i));
        return out;
    }

    private static JSONObject list(List<JSONObject> items) throws Exception {
        JSONArray data = new JSONArray();
        for (JSONObject v : items) data.put(media(v));
        return StandIn.success(data);
    }

    /** Page pg (from 1) of sz videos that match. */
    private static Object page(StandIn.Call call, Predicate<JSONObject> match) throws Exception {
        List<JSONObject> found = videos(match);
        int sz = Integer.parseInt(call.param("sz").isEmpty() ? "20" : call.param("sz"));
        int pg = Math.max(1, Integer.parseInt(call.param("pg").isEmpty() ? "1" : call.param("pg")));
        int from = Math.min(found.size(), (pg - 1) * sz);
        return list(found.subList(from, Math.min(found.size(), from + sz)));
    }

    private static Object page(JSONArray all, StandIn.Call call, Predicate<JSONObject> match) throws Exception {
        JSONArray found = new JSONArray();
        for (int i = 0; i < all.length(); i++) if (match.test(all.getJSONObject(i))) found.put(all.getJSONObject(i));
        int sz = Integer.parseInt(call.param("sz").isEmpty() ? "20" : call.param("sz"));
        int pg = Math.max(1, Integer.parseInt(call.param("pg").isEmpty() ? "1" : call.param("pg")));
        JSONArray data = new JSONArray();
        for (int i = (pg - 1) * sz; i < Math.min(found.length(), pg * sz); i++) data.put(found.get(i));
        return StandIn.success(data);
    }

    private static Object cpInfo(StandIn.Call call) throws Exception {
        JSONObject cp = StandIn.find("video_cps", "id", call.param("cp_id"));
        if (cp == null) return StandIn.failure(404, "作者不存在");
        JSONObject out = new JSONObject(cp.toString());
        out.put("videos", videos(v -> cp.optString("id").equals(v.optString("cp_id"))).size());
        return StandIn.success(out);
    }

    /** Other videos of the same tag. */
    private static Object relate(StandIn.Call call) throws Exception {
        JSONObject video = StandIn.find("videos", "video_id", call.param("video_id"));
        if (video == null) return StandIn.failure(404, "视频不存在");
        return list(videos(v -> v.optString("tag").equals(video.optString("tag")) && v != video));
    }

    /** Short videos in turn: load_type 2 starts over, others go on from where the last page ended. */
    private static Object ugcFeed(StandIn.Call call) throws Exception {
        List<JSONObject> shorts = videos(v -> "2".equals(v.optString("video_type")));
        JSONObject state = StandIn.state();
        int from = "2".equals(call.param("load_type")) ? 0 : state.optInt("video_feed_cursor");
        int sz = Integer.parseInt(call.param("sz").isEmpty() ? "8" : call.param("sz"));
        List<JSONObject> out = shorts.subList(Math.min(from, shorts.size()), Math.min(shorts.size(), from + sz));
        state.put("video_feed_cursor", from + out.size());
        return list(out);
    }

    /** The album's videos before (load_type 0) or after (1) order_num, nearest first, in order. */
    private static Object album(StandIn.Call call) throws Exception {
        String album = call.param("album_id");
        int order = Integer.parseInt(call.param("order_num"));
        boolean before = "0".equals(call.param("load_type"));
        List<JSONObject> found = videos(v -> album.equals(v.optString("album_id"))
                && (before ? v.optInt("order_num") < order : v.optInt("order_num") > order));
        found.sort((a, b) -> a.optInt("order_num") - b.optInt("order_num"));
        int size = 5;
        return list(before ? found.subList(Math.max(0, found.size() - size), found.size()) : found.subList(0, Math.min(size, found.size())));
    }

    private static JSONObject follow(String member, String cp) {
        JSONArray all = StandIn.list("video_follows");
        for (int i = 0; i < all.length(); i++) {
            JSONObject f = all.optJSONObject(i);
            if (member.equals(f.optString("member_id")) && cp.equals(f.optString("cp_id"))) return f;
        }
        return null;
    }

    private static Object checkFollow(StandIn.Call call) throws Exception {
        String member = call.param("user_hash");
        if (StandIn.find("members", "member_id", member) == null) return StandIn.failure(400, "用户不存在");
        JSONArray cps = new JSONArray();
        for (String id : call.param("ids").split(",")) {
            if (!id.isEmpty()) cps.put(new JSONObject().put("id", id).put("islike", follow(member, id) == null ? 0 : 1));
        }
        return StandIn.success(new JSONObject().put("cp", cps));
    }

    /** is_del 0 follows, 1 unfollows; the creator's fans change with it. */
    private static Object follow(StandIn.Call call) throws Exception {
        String member = call.param("user_hash");
        if (StandIn.find("members", "member_id", member) == null) return StandIn.failure(400, "用户不存在");
        JSONObject cp = StandIn.find("video_cps", "id", call.param("id"));
        if (cp == null) return StandIn.failure(404, "作者不存在");
        JSONObject existing = follow(member, cp.optString("id"));
        boolean unfollow = "1".equals(call.param("is_del"));
        if (unfollow == (existing == null)) return StandIn.failure(409, unfollow ? "未关注" : "已关注");
        JSONArray all = StandIn.list("video_follows");
        if (unfollow) {
            for (int i = 0; i < all.length(); i++) if (all.get(i) == existing) all.remove(i);
        } else {
            all.put(new JSONObject().put("member_id", member).put("cp_id", cp.optString("id")));
        }
        cp.put("fans", cp.optInt("fans") + (unfollow ? -1 : 1));
        return StandIn.success(new JSONObject());
    }

    private static Object adConfig(StandIn.Call call) throws Exception {
        JSONObject app = StandIn.find("video_ad_configs", "sid", call.param("sid"));
        if (app == null || !"android".equals(call.param("os"))) return StandIn.failure(404, "no ad config");
        app.put("requests", app.optInt("requests") + 1);
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE,
                new javax.crypto.spec.SecretKeySpec(java.util.Arrays.copyOf("YOUR_AES_KEY".getBytes("UTF-8"), 16), "AES"),
                new javax.crypto.spec.IvParameterSpec(java.util.Arrays.copyOf("YOUR_AES_IV".getBytes("UTF-8"), 16)));
        byte[] sealed = cipher.doFinal(app.getJSONObject("config").toString().getBytes("UTF-8"));
        return StandIn.success(java.util.Base64.getEncoder().encodeToString(sealed));
    }

    private static Object addComment(StandIn.Call call) throws Exception {
        JSONObject member = StandIn.find("members", "member_id", call.param("user_hash"));
        if (member == null) return StandIn.failure(400, "用户不存在");
        if (StandIn.find("videos", "video_id", call.param("video_id")) == null) return StandIn.failure(404, "视频不存在");
        if (call.param("content").trim().isEmpty()) return StandIn.failure(400, "评论不能为空");
        JSONArray all = StandIn.list("video_comments");
        JSONObject comment = new JSONObject().put("id", "cm" + (all.length() + 1)).put("video_id", call.param("video_id"))
                .put("member_id", member.optString("member_id")).put("nickname", member.optString("nickname"))
                .put("content", call.param("content").trim()).put("like_num", 0);
        JSONArray updated = new JSONArray().put(comment);
        for (int i = 0; i < all.length(); i++) updated.put(all.get(i));
        StandIn.state().put("video_comments", updated);
        return StandIn.success(comment);
    }
}
