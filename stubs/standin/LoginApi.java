/*
 * Stand-in for the login side of the servers: the ShanYan one-key login server (token -> encrypted
 * mobile number), WeChat's OAuth API, the aibianxian client-id service and the backend's member
 * routes (regLogin, getMemberInfo, bindWxOrMobile, memberDevice) over the "members" collection.
 * The seed's "onekey_apps" and "wechat_apps" hold the app keys and secrets these servers know.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class LoginApi {
    private LoginApi() {
    }

    public static void register(Map<String, StandIn.Route> routes) {
        routes.put("api.253.com/open/flashsdk/mobile-query", LoginApi::mobileQuery);
        routes.put("member/reglogin", LoginApi::regLogin);
        routes.put("member/getmemberinfo", LoginApi::memberInfo);
        routes.put("member/bindwxormobile", LoginApi::bindWx);
        routes.put("member/memberdevice", LoginApi::memberDevice);
        routes.put("api.weixin.qq.com/sns/oauth2/access_token", LoginApi::wxToken);
        routes.put("api.weixin.qq.com/sns/userinfo", LoginApi::wxUser);
        routes.put("api.aibianxian.net/igame/api/v1.0/cpa/getLuaCInfo", LoginApi::luaCInfo);
    }

    /** Token "shanyan:<phone>" from a known app with a valid sign -> code 200000, mobileName = AES(phone). */
    private static Object mobileQuery(StandIn.Call call) throws Exception {
        JSONObject app = StandIn.find("onekey_apps", "appId", call.param("appId"));
        if (app == null) return new JSONObject().put("code", 400001).put("message", "unknown appId");
        String token = call.param("token");
        String key = app.getString("appKey");
        String sign = hex(hmac(key, "appId" + call.param("appId") + "token" + token)).toUpperCase();
        if (!sign.equals(call.param("sign"))) return new JSONObject().put("code", 400002).put("message", "签名错误");
        // The phone number is read straight out of a token of the form shanyan: followed by the
        // number, whereas the real one-key login service issues opaque tokens from its SDK and
        // resolves them on its own side.
        if (!token.matches("shanyan:1\\d{10}")) return new JSONObject().put("code", 400003).put("message", "token无效");
        String md5 = hex(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)));
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(md5.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(md5.substring(16).getBytes(StandardCharsets.UTF_8)));
        String mobile = hex(aes.doFinal(token.substring(8).getBytes(StandardCharsets.UTF_8)));
        return new JSONObject().put("code", 200000).put("message", "成功").put("data", new JSONObject().put("mobileName", mobile));
    }

    /** Finds the member by mobile or registers one (crediting the inviter); answers member_id, status, today_sign. */
    private static Object regLogin(StandIn.Call call) throws Exception {
        String mobile = call.param("mobile");
        if (!mobile.matches("1\\d{10}")) return StandIn.failure(400, "手机号不正确");
        JSONObject member = StandIn.find("members", "mobile", mobile);
        if (member == null) {
            JSONArray members = StandIn.list("members");
            long id = 1000;
            for (int i = 0; i < members.length(); i++) id = Math.max(id, members.getJSONObject(i).optLong("member_id"));
            String memberId = String.valueOf(id + 1);
            JSONObject inviter = StandIn.find("members", "member_id", call.param("invite_id"));
            member = new JSONObject().put("member_id", memberId).put("mobile", mobile)
                    .put("nickname", "用户" + memberId).put("portrait", "").put("sex", 0)
                    .put("invitation_code", "A" + memberId).put("invite_key", call.param("invite_key"))
                    .put("invite_id", inviter == null ? "" : call.param("invite_id"))
                    .put("share_channel", call.param("share_channel")).put("status", 1).put("today_sign", 0)
                    .put("openid", "").put("unionid", "").put("headimgurl", "").put("alipay", "")
                    .put("realname", "").put("idcard", "").put("now_reward", "0.00").put("invitation_count", 0)
                    .put("cash_one_count", 0).put("cash_type", 0).put("device_imei", call.param("device_imei"))
                    .put("unusual_type", "");
            members.put(member);
        }
        return StandIn.success(new JSONObject().put("member_id", member.getString("member_id"))
                .put("status", member.optString("status")).put("today_sign", ActivityApi.todaySign(member)));
    }

    private static Object memberInfo(StandIn.Call call) throws Exception {
        JSONObject member = StandIn.find("members", "member_id", call.param("member_id"));
        if (member == null) return StandIn.failure(404, "用户不存在");
        int valid = 0;
        for (JSONObject r : InviteCashApi.invitees(member.getString("member_id"))) if (r.optInt("status") == 1) valid++;
        return StandIn.success(new JSONObject(member.toString()).put("invitation_count", valid));
    }

    /** type 2: binds the WeChat user to the member; an openid bound to another member is refused. */
    private static Object bindWx(StandIn.Call call) throws Exception {
        JSONObject member = StandIn.find("members", "member_id", call.param("member_id"));
        if (member == null) return StandIn.failure(404, "用户不存在");
        String openid = call.param("openid");
        if (!"2".equals(call.param("type")) || openid.isEmpty()) return StandIn.failure(400, "参数错误");
        JSONObject owner = StandIn.find("members", "openid", openid);
        if (owner != null && owner != member) return StandIn.failure(201, "该微信已绑定其他账号");
        member.put("openid", openid).put("unionid", call.param("unionid")).put("headimgurl", call.param("headimgurl"))
                .put("sex", call.param("sex")).put("device_imei", call.param("device_imei"));
        if (member.optString("portrait").isEmpty()) member.put("portrait", call.param("headimgurl"));
        if (!call.param("nickname").isEmpty()) member.put("nickname", call.param("nickname"));
        return StandIn.success(new JSONObject().put("member_id", member.getString("member_id")));
    }

    private static Object memberDevice(StandIn.Call call) throws Exception {
        JSONObject member = StandIn.find("members", "member_id", call.param("member_id"));
        if (member == null) return StandIn.failure(404, "用户不存在");
        member.put("unusual_type", call.param("unusual_type"));
        return StandIn.success(new JSONObject());
    }

    /** Code "wx:<user>" from a known app and secret, used once -> access_token and the app's openid for the user. */
    private static Object wxToken(StandIn.Call call) throws Exception {
        JSONObject app = StandIn.find("wechat_apps", "appid", call.param("appid"));
        if (app == null || !app.getString("secret").equals(call.param("secret"))) return wxError(40125, "invalid appsecret");
        String code = call.param("code");
        // Any code of the form wx:<word> is accepted, and the word after the prefix names the
        // user; WeChat accepts only codes it issued through its own authorization step.
        if (!code.matches("wx:\\w+")) return wxError(40029, "invalid code");
        JSONArray used = StandIn.list("wechat_codes");
        for (int i = 0; i < used.length(); i++) {
            if (code.equals(used.getString(i))) return wxError(40163, "code been used");
        }
        used.put(code);
        String user = code.substring(3);
        String openid = "o" + hex(MessageDigest.getInstance("MD5").digest((call.param("appid") + user).getBytes(StandardCharsets.UTF_8)));
        String token = hex(MessageDigest.getInstance("MD5").digest(code.getBytes(StandardCharsets.UTF_8)));
        StandIn.list("wechat_tokens").put(new JSONObject().put("access_token", token).put("openid", openid).put("user", user));
        return new JSONObject().put("access_token", token).put("expires_in", 7200).put("openid", openid)
                .put("scope", "snsapi_userinfo");
    }

    private static Object wxUser(StandIn.Call call) throws Exception {
        JSONObject token = StandIn.find("wechat_tokens", "access_token", call.param("access_token"));
        if (token == null || !token.getString("openid").equals(call.param("openid"))) return wxError(40001, "invalid credential");
        String user = token.getString("user");
        // The profile is made up from the user part of the code, with sex fixed at 0 and a made-up
        // head image URL, whereas WeChat returns the user's actual profile.
        return new JSONObject().put("openid", token.getString("openid")).put("nickname", user).put("sex", 0)
                .put("headimgurl", "http://images.example/wx/" + user + ".png")
                .put("unionid", "u" + hex(MessageDigest.getInstance("MD5").digest(user.getBytes(StandardCharsets.UTF_8))));
    }

    /** The client id of the device that asks, made from its request headers. */
    private static Object luaCInfo(StandIn.Call call) throws Exception {
        String client = hex(MessageDigest.getInstance("MD5").digest((call.header("user-agent") + call.header("host"))
                .getBytes(StandardCharsets.UTF_8)));
        return new JSONObject().put("code", 200).put("msg", "ok").put("data", new JSONObject().put("content", client));
    }

    private static JSONObject wxError(int code, String msg) throws Exception {
        return new JSONObject().put("errcode", code).put("errmsg", msg);
    }

    private static byte[] hmac(String key, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String hex(byte[] bytes) {
        return String.format("%0" + bytes.length * 2 + "x", new BigInteger(1, bytes));
    }
}
