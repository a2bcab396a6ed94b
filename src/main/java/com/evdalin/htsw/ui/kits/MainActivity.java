/*
 * Hosts the app's bottom tab bar and swaps the home, task-center and more fragments inside one
 * container, while the sign-in and invite tabs open separate activities. onCreate loads the saved
 * user from the "htsw_user" preferences into static Util fields, builds the tab views, shows the
 * home fragment and may show a one-time privacy dialog. Tabs that need a user send a WeChat auth
 * request instead when Util.USERID is empty. currentFragment is the shared state behind every
 * switch: addOrShowFragment hides it and then adds or shows the target. EventBus events switch
 * tabs from elsewhere, and each resume refreshes `content`, which getBase uses as the client id
 * when it collects device info.
 */
package com.evdalin.htsw.ui.kits;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ayl.deviceinfo.BaseInfo;
import com.ayl.deviceinfo.BatteryInfo;
import com.ayl.deviceinfo.NetInfo;
import com.ayl.deviceinfo.util.AllInfo;
import com.ayl.deviceinfo.util.NetWorkSpeedUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;
import com.draralio.sdk.data.user.YLUser;
import com.evdalin.htsw.App;
import com.evdalin.htsw.R;
import com.evdalin.htsw.bean.event.CashOutEvent;
import com.evdalin.htsw.bean.event.LessMoneyEvent;
import com.evdalin.htsw.bean.event.TabZhuanQianEvent;
import com.evdalin.htsw.http.RequestExample;
import com.evdalin.htsw.ui.kits.fragments.HomeFragmentV3;
import com.evdalin.htsw.ui.kits.fragments.MoreFragment;
import com.evdalin.htsw.ui.kits.fragments.TaskCenterFragment;
import com.evdalin.htsw.ui.view.CustomDialog;
import com.evdalin.htsw.utils.AESUtils;
import com.evdalin.htsw.utils.AbScreenUtils;
import com.evdalin.htsw.utils.SignUtils;
import com.evdalin.htsw.utils.TextUtil;
import com.evdalin.htsw.utils.ToastUtil;
import com.evdalin.htsw.utils.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * The fragment now visible in content_layout; initTab sets it to the home fragment before any
     * switch can run, because addOrShowFragment passes it to hide().
     */
    private Fragment currentFragment;
    /**
     * The tab fragments are created lazily and then kept, and switching hides rather than removes
     * them, so each keeps its state between visits.
     */
    private Fragment homeFragment;
    private Fragment yyzFragment;
    private Fragment moreFragment;
    private RelativeLayout rl_sign, rl_home, rl_game, rl_invite, rl_zhuanqian, rl_mine;
    private ImageView iv_home, iv_game, iv_mine, iv_sign, iv_zhuanqian,iv_invite;
    private TextView tv_home, tv_game, tv_mine, tv_zhuanqian,tv_invite;
    private CustomDialog dialog;
    /**
     * Request codes for runtime permission prompts; onRequestPermissionsResult reacts to
     * CHECKREADPHONETOGAME.
     */
    private final int CHECKREADPHONETOGAME = 1, CHECKREADPHONETOINVITE = 2;
    protected String[] needPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA
    };
    private RequestExample example = new RequestExample();
    private int currPosition = 0, currCashoutPosition = 0;
    private String todayTime;
    private long startTime = 0;
    private boolean mHasShowDownloadActive = false;
    /**
     * Written by queryLuaCInfo's callback on an OkHttp worker thread and read by getBase as the
     * client id; it stays empty until a response with code 200 arrives.
     */
    private String content = "";
    /**
     * Queried on every onResume.
     */
    private static final String LUA_CINFO = "https://api.aibianxian.net/igame/api/v1.0/cpa/getLuaCInfo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //EventBus 基本用法： 1.先提供事件的对象实体 2.在需要接收的地方注册 3.取消注册
        EventBus.getDefault().register(this);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Width and height are converted from pixels to dp before they go into Util; for example,
        // 1080 px at density 3.0 gives 360.
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        float desity = displayMetrics.density;
        int density = displayMetrics.densityDpi;
        // The saved user fills static Util fields that other screens read; with no saved user, all
        // three are null.
        SharedPreferences userPref = getSharedPreferences("htsw_user", Context.MODE_PRIVATE);
        String userId = userPref.getString("user_id", null);
        String status = userPref.getString("status", null);
        Util.MOBILE = userPref.getString("user_mobile", null);
        Util.USERID = userId;
        Util.STATUS = status;
        Util.SCREEN_WIDTH = (int) (screenWidth / desity);
        Util.SCREEN_HEIGHT = (int) (screenHeight / desity);
        // YLUser is logged in only when a user id was saved, passing the mobile number in two
        // places, an empty string and the id.
        if (!TextUtil.isEmpty(Util.USERID)) {
            YLUser.getInstance().login(Util.MOBILE, "", Util.MOBILE,Util.USERID);
        }
        // initUI must run first, because initTab sets icons and colours on the views that initUI
        // looks up.
        initUI();
        initTab();//初始化底部导航
        // The privacy dialog shows on every launch until its agree button stores a round_id, and
        // the AB build never shows it.
        SharedPreferences ysxyPref = getSharedPreferences("htsw_ysxy", Context.MODE_PRIVATE);
        String round_id = ysxyPref.getString("round_id", null);
        if (TextUtils.isEmpty(round_id) && !App.isAbApk) {
            initYszc();
        }
        setStatusBar();
        checkPermissions(needPermissions);
        // Logs the signing certificate fingerprint computed by sHA1.
        Log.e("ffffff", "sHA1===" + sHA1(this));
        //友盟推送开启心跳 属于push的应用启动服务
        PushAgent.getInstance(this).onAppStart();
        // Posts a boxed Integer -1, which reaches subscribers of Integer events; this activity's
        // subscribers take other event types.
        EventBus.getDefault().post(-1);
    }



    /**
     * Calls checkSelfPermission by reflection on the runtime class and returns -1, the value of
     * PERMISSION_DENIED, if the lookup or the call throws.
     */
    private int checkMySelfPermission(String permission) {
        try {
            Method method = getClass().getMethod("checkSelfPermission", String.class);
            int result = (int) method.invoke(this, permission);
            return result;
        } catch (Throwable e) {
        }
        return -1;
    }

    /**
     * Same reflective pattern for shouldShowRequestPermissionRationale, returning false on any
     * failure.
     */
    private boolean shouldShowMyRequestPermissionRationale(String permission) {
        try {
            Method method = getClass().getMethod("shouldShowRequestPermissionRationale", String.class);
            boolean result = (boolean) method.invoke(this, permission);
            return result;
        } catch (Throwable e) {
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The game tab opens after the phone-state prompt whatever the user chose, since
        // grantResults is not read; other request codes do nothing.
        if (requestCode == CHECKREADPHONETOGAME) {
            clickTabGameLayout();
        }
    }

    /**
     * Shows the privacy text from assets in a custom dialog and records agreement by storing a
     * random round_id. onCreate checks only that the id is present, so any value counts:
     * Math.random() * 1000000000 cast to int gives 0 to 999999999, and even "0" is non-empty.
     */
    private void initYszc() {
        // initAssets returns null if the asset cannot be opened.
        String content = initAssets("yszc.txt");
        final View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_xieyi_yinsi_style, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("隐私政策");
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content.setText(content);

        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(view)
                .show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The width and height are raw pixels, not dp, so the dialog covers a different share of
        // the screen on each density; they are applied after show().
        params.width = 900;
        params.height = 1200;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tv_agree = (TextView) view.findViewById(R.id.tv_agree);
        // Only this button stores round_id; closing the default-cancelable dialog with back stores
        // nothing, so it appears again on the next launch.
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPref = getSharedPreferences("htsw_ysxy", Context.MODE_PRIVATE);
                int num = (int) (Math.random() * 1000000000);
                sharedPref.edit().putString("round_id", num + "").apply();
                dialog.dismiss();
            }
        });

    }

    /**
     * Returns the whole asset as text, or null when opening fails.
     */
    public String initAssets(String fileName) {
        String content = null;
        try {
            InputStream is = getAssets().open(fileName);
            content = getString(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * readLine strips each line terminator and a "\n" is appended instead, so "a\r\nb" becomes
     * "a\nb\n", and an empty stream gives "". UTF-8 is always supported, so the catch branch after
     * the reader is created does not occur in practice.
     */
    public static String getString(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException noe) {
            noe.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes `content` on every return to the foreground, not just once at startup.
        queryLuaCInfo();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    private void initUI() {
        rl_home = findViewById(R.id.rl_home);
        rl_game = findViewById(R.id.rl_game);
        rl_invite = findViewById(R.id.rl_invite);
        rl_mine = findViewById(R.id.rl_mine);
        rl_sign = findViewById(R.id.rl_sign);
        iv_sign = findViewById(R.id.iv_sign);

        rl_zhuanqian = findViewById(R.id.rl_zhuanqian);
        // The AB build hides the game and invite tabs; their listeners are still set below.
        if(App.isAbApk){
            rl_game.setVisibility(View.GONE);
            rl_invite.setVisibility(View.GONE);
        }

        rl_home.setOnClickListener(this);
        rl_game.setOnClickListener(this);
        rl_invite.setOnClickListener(this);
        iv_sign.setOnClickListener(this);
        rl_mine.setOnClickListener(this);
        rl_sign.setOnClickListener(this);
        // rl_zhuanqian gets the same click handling as rl_game; see onClick.
        rl_zhuanqian.setOnClickListener(this);

        iv_home = findViewById(R.id.iv_home);
        iv_game = findViewById(R.id.iv_game);
        iv_invite = findViewById(R.id.iv_invite);
        iv_mine = findViewById(R.id.iv_mine);
        iv_zhuanqian = findViewById(R.id.iv_zhuanqian);

        tv_home = findViewById(R.id.tv_home);
        tv_game = findViewById(R.id.tv_game);
        tv_invite = findViewById(R.id.tv_invite);
        tv_mine = findViewById(R.id.tv_mine);
        tv_zhuanqian = findViewById(R.id.tv_zhuanqian);
    }

    /**
     * Adds the home fragment once and marks home as the selected tab. The isAdded guard stops a
     * second add of the same instance.
     */
    private void initTab() {
        if (homeFragment == null) {
            homeFragment = new HomeFragmentV3();

        }
        if (!homeFragment.isAdded()) {
            // A plain commit is fine here because onCreate runs before any state is saved.
            getSupportFragmentManager().beginTransaction().add(R.id.content_layout, homeFragment).commit();
            currentFragment = homeFragment;

            // A selected tab uses the "_s" icon and the appname_bg colour; the others get the
            // normal icon and bottomtab_normal. Every tab switch below repeats this pattern.
            iv_home.setImageResource(R.mipmap.bg_tab_home_s);
            tv_home.setTextColor(getResources().getColor(R.color.appname_bg));
            iv_game.setImageResource(R.mipmap.bg_tab_task);
            tv_game.setTextColor(getResources().getColor(R.color.bottomtab_normal));
            iv_zhuanqian.setImageResource(R.mipmap.bg_tab_zhuanqian);
            tv_zhuanqian.setTextColor(getResources().getColor(R.color.bottomtab_normal));
            iv_invite.setImageResource(R.mipmap.bg_home_tab_invite);
            tv_invite.setTextColor(getResources().getColor(R.color.bottomtab_normal));
            iv_mine.setImageResource(R.mipmap.bg_tab_user);
            tv_mine.setTextColor(getResources().getColor(R.color.bottomtab_normal));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The sign icon and its row share one action, and so do the zhuanqian and game rows.
            case R.id.iv_sign:
            case R.id.rl_sign:
                clickTabSign();//签到
                break;
            case R.id.rl_home:
                clickHomeLayout();//首页
                break;
            case R.id.rl_zhuanqian:
            case R.id.rl_game:
                tabGame();//玩游戏
                break;
            case R.id.rl_invite:
                tabYqz();//邀请赚钱
                break;
            case R.id.rl_mine://我的
                clickMineLayout();
                break;
        }
    }
    /**
     * Opens InviteActivity without the login check that clickTabInviteList makes.
     */
    public void tabYqz(){
        Intent intent;
        intent = new Intent(this,InviteActivity.class);
        // With CLEAR_TOP, an InviteActivity already in the task is brought back, and the
        // activities above it are finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * READ_PHONE_STATE must be granted or requested first; if a prompt is needed, the tab opens
     * later from onRequestPermissionsResult. It is public so the EventBus handlers can route
     * through it.
     */
    public void tabGame() {
        if (ContextCompat.checkSelfPermission(MainActivity.this,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainActivity.this,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    CHECKREADPHONETOGAME);
        } else {
            clickTabGameLayout();
        }
    }

    /**
     * Public entry points that forward to the private tab actions.
     */
    public void tabHome() {

        clickHomeLayout();
    }

    public void apprentice() {
        clickTabInviteList();
    }

    public void sign() {
        clickTabSign();
    }

    /**
     * The home tab needs no login, unlike the game and mine tabs.
     */
    private void clickHomeLayout() {
        if (homeFragment == null) {
            homeFragment = new HomeFragmentV3();

        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        addOrShowFragment(ft, homeFragment);

        iv_home.setImageResource(R.mipmap.bg_tab_home_s);
        tv_home.setTextColor(getResources().getColor(R.color.appname_bg));
        iv_game.setImageResource(R.mipmap.bg_tab_task);
        tv_game.setTextColor(getResources().getColor(R.color.bottomtab_normal));
        iv_zhuanqian.setImageResource(R.mipmap.bg_tab_zhuanqian);
        tv_zhuanqian.setTextColor(getResources().getColor(R.color.bottomtab_normal));
        iv_invite.setImageResource(R.mipmap.bg_home_tab_invite);
        tv_invite.setTextColor(getResources().getColor(R.color.bottomtab_normal));
        iv_mine.setImageResource(R.mipmap.bg_tab_user);
        tv_mine.setTextColor(getResources().getColor(R.color.bottomtab_normal));
    }

    private void clickTabGameLayout() {
        // With no user id the tab does not switch, and a WeChat auth request is sent instead.
        if (TextUtil.isEmpty(Util.USERID)) {
            login();
        } else {
            if (yyzFragment == null) {
                yyzFragment = new TaskCenterFragment();
            }
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            addOrShowFragment(ft, yyzFragment);

            iv_home.setImageResource(R.mipmap.bg_tab_home);
            tv_home.setTextColor(getResources().getColor(R.color.bottomtab_normal));
            iv_invite.setImageResource(R.mipmap.bg_home_tab_invite);
            tv_invite.setTextColor(getResources().getColor(R.color.bottomtab_normal));
            iv_game.setImageResource(R.mipmap.bg_tab_task_s);
            tv_game.setTextColor(getResources().getColor(R.color.appname_bg));
            // The zhuanqian icon stays unselected here, even though rl_zhuanqian leads to this
            // tab.
            iv_zhuanqian.setImageResource(R.mipmap.bg_tab_zhuanqian);
            tv_zhuanqian.setTextColor(getResources().getColor(R.color.bottomtab_normal));
            iv_mine.setImageResource(R.mipmap.bg_tab_user);
            tv_mine.setTextColor(getResources().getColor(R.color.bottomtab_normal));
        }
    }

    private void clickMineLayout() {
        // Same login gate as the game tab.
        if (TextUtil.isEmpty(Util.USERID)) {
            login();
        } else {
            if (moreFragment == null) {
                moreFragment = new MoreFragment();
            }
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            addOrShowFragment(ft, moreFragment);

            iv_home.setImageResource(R.mipmap.bg_tab_home);
            tv_home.setTextColor(getResources().getColor(R.color.bottomtab_normal));
            iv_invite.setImageResource(R.mipmap.bg_home_tab_invite);
            tv_invite.setTextColor(getResources().getColor(R.color.bottomtab_normal));
            iv_game.setImageResource(R.mipmap.bg_tab_task);
            tv_game.setTextColor(getResources().getColor(R.color.bottomtab_normal));
            iv_zhuanqian.setImageResource(R.mipmap.bg_tab_zhuanqian);
            tv_zhuanqian.setTextColor(getResources().getColor(R.color.bottomtab_normal));
            iv_mine.setImageResource(R.mipmap.bg_tab_user_s);
            tv_mine.setTextColor(getResources().getColor(R.color.appname_bg));
        }
    }

    /**
     * Opens SignActivity with no login check.
     */
    private void clickTabSign() {
        Intent intent = new Intent(this, SignActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);


    }

    private void clickTabInviteList() {
        if (TextUtil.isEmpty(Util.USERID)) {
            login();
        } else {
            Intent intent = new Intent(this, InviteActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(intent);

        }
    }
    /**
     * Sends a WeChat SendAuth request with the userinfo scope and a fixed state string. Its reply
     * is not handled in this class; this method only sends the request.
     */
    private void login() {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "com_evdalin_htsw";
        wxapi.sendReq(req);
    }

    /**
     * Does nothing when the target is already current; otherwise it hides the current fragment and
     * adds the target the first time or shows it later. commitAllowingStateLoss avoids an
     * exception when a switch comes after state is saved, for example from the permission callback
     * or an EventBus event.
     */
    private void addOrShowFragment(FragmentTransaction transaction, Fragment fragment) {

        if (currentFragment == fragment)
            return;

        if (!fragment.isAdded()) {
            transaction.hide(currentFragment).add(R.id.content_layout, fragment).commitAllowingStateLoss();
        } else {
            transaction.hide(currentFragment).show(fragment).commitAllowingStateLoss();
        }
        // Updated after the commit so that the next switch hides this fragment.
        currentFragment = fragment;
    }

    /**
     * Asks the server for the one-key-login phone number, decrypts it and continues with
     * requestUserInfo. Retrofit delivers both callbacks on the Android main thread, and both close
     * the progress dialog if there is one.
     */
    private void getPhone(String appid, String asessid, String sign) {
        Call<ResponseBody> call = example.getOneKeyLoginMobile(appid, asessid, sign);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (dialog != null) {
                        dialog.cancel();
                    }
                    // On a non-2xx reply body() is null; the exception is caught and logged below,
                    // and no toast appears.
                    String json = new String(response.body().bytes());
                    JSONObject resultObj = new JSONObject(json);
                    int resultCode = resultObj.optInt("code");
                    // Only code 200000 counts as success; any other code shows the server's
                    // message.
                    if (resultCode == 200000) {
                        String dataObj = resultObj.optJSONObject("data").optString("mobileName");
                        // The MD5 of the app key is split into its first 16 characters and the
                        // rest, and both parts go to AESUtils.decrypt to recover the mobile
                        // number.
                        String keySign = SignUtils.md5("YOUR_APP_KEY");
                        // 手机号
                        String mobileName = AESUtils.decrypt(dataObj, keySign.substring(0, 16), keySign.substring(16));
                        AbScreenUtils.showToast(MainActivity.this, "登录成功");
                        requestUserInfo(mobileName);
                    } else {
                        String errorMsg = resultObj.optString("message");
                        AbScreenUtils.showToast(MainActivity.this,errorMsg);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("logger", "getPhone()json=" + e.toString());

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("logger", "onFailure()call=" + t.toString());
                if (dialog != null) {
                    dialog.cancel();
                }

            }
        });
    }
    /**
     * Registers or logs in the user by mobile number with a GET request whose parameters are all
     * in the query string. The IMEI and MAC fields are sent empty, and the invite fields come from
     * the static Util values.
     */
    private void requestUserInfo(String mobile) {
        String url = "https://app-server.example/api/member/regLogin";
        Log.i("regLogin_url", url);
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("format", "json");
        builder.appendQueryParameter("nojsoncallback", "1");
        builder.appendQueryParameter("mobile", mobile);
        builder.appendQueryParameter("device_imei", "");
        builder.appendQueryParameter("device_mac", "");
        builder.appendQueryParameter("invite_key", Util.INVITEKEY);
        builder.appendQueryParameter("invite_id", Util.INVITEID);
        builder.appendQueryParameter("share_channel", Util.SHARECHANNEL);

        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.GET,
                builder.toString(), null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Log.i("regLogin_logger", response.getString("status"));
                    String status = response.getString("status");
                    // Any status other than "success" is dropped without a message; only network
                    // or HTTP errors reach the toast below.
                    if (status.equals("success")) {
                        JSONObject data = response.getJSONObject("data");
                        refreshUserView(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showToast(MainActivity.this, "请求失败!");

            }
        });
        // Volley waits 5000 ms on the first try; with DEFAULT_MAX_RETRIES, which is 1, and a
        // multiplier of 1.0 the timeout grows by 5000 × 1.0, so the retry waits 10000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        App.getInstance().addToRequestQueue(request);
    }
    /**
     * The user id and status are saved both to preferences and to the globals before MainActivity
     * is started again in place of this one, so the new instance reads the logged-in user in
     * onCreate.
     */
    private void refreshUserView(JSONObject jo) {
        try {
            String memberId = jo.getString("member_id");
            String status = jo.getString("status");
            // A missing member_id, status or today_sign makes the getter throw; the catch then
            // skips both the save and the restart. today_sign goes only to Util, not to
            // preferences.
            int todaySign = jo.getInt("today_sign");

            SharedPreferences sharedPref = getSharedPreferences("htsw_user", Context.MODE_PRIVATE);
            sharedPref.edit().putString("user_id", memberId).putString("status", status).apply();
            Util.USERID = memberId;
            Util.STATUS = status;
            Util.USERSIGNSTATUS = todaySign;
            this.startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the layout extend under a transparent status bar and asks for dark status-bar icons, so
     * content at the top must leave room for the bar itself.
     */
    private void setStatusBar() {
        //自定义状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//如果API大于等于21
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// FLAG_TRANSLUCENT_STATUS使状态栏不再透明
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

    }

    /**
     * Builds the SHA-1 fingerprint of the first signing certificate as upper-case hex pairs joined
     * by colons. 0xFF & b turns a negative byte into 0 to 255, so -1 gives "FF", and a single
     * digit gets a leading zero, so 10 gives "0A". The 20 digest bytes give 59 characters once the
     * last colon is cut off. The method returns null if the package or the algorithm is not found.
     */
    private String sHA1(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                String appendString = Integer.toHexString(0xFF & publicKey[i])
                        .toUpperCase(Locale.US);
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            return result.substring(0, result.length() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching an activity that is
        // being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The subscribers run on the main thread because they change views and commit fragment
     * transactions. A cash-out event switches to home, while the less-money and zhuanqian events
     * both go through tabGame, permission prompt included.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cashoutDialog(CashOutEvent event) {
        Log.e("TAG","收到切换tab的通知了！！！！");
        tabHome();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void lessMoneyDialog(LessMoneyEvent event) {
        tabGame();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tabZhuanQianEvent(TabZhuanQianEvent event) {
        tabGame();

    }
    /**
     * Gathers device info with `content` as the client id, adds downloadSpeed to the NetInfo map
     * as the max speed divided by 1024 (for example 2048 gives 2.0), adds battery info and merges
     * every map into one JSON object. With putAll, a key found in a later map replaces the earlier
     * value, and any exception gives an empty object.
     */
    public JSONObject getBase() {
        try {
            AllInfo.InfoBuilder builder = new AllInfo.InfoBuilder(this)
                    .addClientId(content);

            List<BaseInfo> allInfo = builder.getAllInfo();
            for (BaseInfo info : allInfo) {
                if (info instanceof NetInfo) {
                    Map map = info.getMap();
                    map.put("downloadSpeed", NetWorkSpeedUtils.getMaxSpeed() * 1.0f / 1024);
                }
            }
            BatteryInfo batteryInfo = new BatteryInfo();
            batteryInfo.buildParams();
            allInfo.add(batteryInfo);
            builder.addInfo(batteryInfo);
            Map d = new HashMap<>();
            for (BaseInfo info : allInfo) {
                Map map = info.getMap();
                d.putAll(map);
            }
            return new JSONObject(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    /**
     * Builds a new OkHttp client for each call, with 5-second connect, read and write timeouts.
     * The callbacks run on OkHttp's worker thread, so `content` is written off the main thread. A
     * failure, a code other than 200 or a bad body leaves the previous value.
     */
    private void queryLuaCInfo() {
        OkHttpClient client = new OkHttpClient.Builder().
                connectTimeout(5, TimeUnit.SECONDS).
                readTimeout(5, TimeUnit.SECONDS).
                writeTimeout(5, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url(LUA_CINFO).get().build();
        okhttp3.Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {

            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                try {
                    String result = response.body().string();
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    if (code == 200) {
                        JSONObject data = object.getJSONObject("data");
                        content = data.getString("content");

                    }

                } catch (IOException | JSONException ee) {
                    ee.printStackTrace();

                }
            }
        });
    }
    /**
     * Delegates to the default back behaviour unchanged.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void checkPermissions(String... permissions) {
    }

    private void clickZhuanQianLayout() {
    }

}
