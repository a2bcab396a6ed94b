/*
 * Drives a game-earnings screen with three parts: a grid of tiles that each open a partner H5
 * activity with a URL from UrlUtil, a template banner ad loaded through the TTAdNative SDK into
 * express_container, and two paged strips with circle indicators fed by a task-list request.
 * initData sets up and loads the ad, then requests user info; its invitation code feeds a second
 * request that supplies the tile-6 URL held in abxUrl. Each onResume fetches the content string
 * and the task list again. A successful task reply splits its first twenty items into txdnList and
 * byssList, rebuilds both fragment lists and rebinds the pagers and their indicators. The view
 * lookups in initView are what the ad and pager code use.
 */
package com.evdalin.htsw.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.galriza.network.base.BaseBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xyxcpl.sdk.XYXSDK;
import com.evdalin.htsw.App;
import com.evdalin.htsw.R;
import com.evdalin.htsw.adapter.FragmentViewPagerAdapter;
import com.evdalin.htsw.config.TTAdManagerHolder;
import com.evdalin.htsw.game.bean.UserInfoBean;
import com.evdalin.htsw.game.network.ScalesNetApi;
import com.evdalin.htsw.game.ui.AiYinliH5Activity;
import com.evdalin.htsw.game.ui.DYouH5Activity;
import com.evdalin.htsw.game.ui.JXWH5Activity;
import com.evdalin.htsw.game.ui.QuWanH5Activity;
import com.evdalin.htsw.game.ui.Tj91Activity;
import com.evdalin.htsw.game.ui.WWanH5Activity;
import com.evdalin.htsw.game.ui.XiquH5Activity;
import com.evdalin.htsw.game.ui.YWanH5Activity;
import com.evdalin.htsw.game.ui.activity.GameCategiryActivity;
import com.evdalin.htsw.game.util.UrlUtil;
import com.evdalin.htsw.ui.kits.BaseActivity;
import com.evdalin.htsw.ui.kits.bean.v3.XianWanAdData;
import com.evdalin.htsw.ui.kits.bean.v3.YXZTopData;
import com.evdalin.htsw.ui.kits.fragments.v3.BaiYuanShouSuFragment1;
import com.evdalin.htsw.ui.kits.fragments.v3.BaiYuanShouSuFragment2;
import com.evdalin.htsw.ui.kits.fragments.v3.BaiYuanShouSuFragment3;
import com.evdalin.htsw.ui.kits.fragments.v3.TiXianDaNiuFragment1;
import com.evdalin.htsw.ui.kits.fragments.v3.TiXianDaNiuFragment2;
import com.evdalin.htsw.ui.kits.fragments.v3.TiXianDaNiuFragment3;
import com.evdalin.htsw.ui.kits.fragments.v3.TiXianDaNiuFragment4;
import com.evdalin.htsw.ui.kits.fragments.v3.TiXianDaNiuFragment5;
import com.evdalin.htsw.ui.view.AutoPollRecyclerView;
import com.evdalin.htsw.ui.view.DislikeDialog;
import com.evdalin.htsw.utils.DeviceUtils;
import com.evdalin.htsw.utils.Md5Utils;
import com.evdalin.htsw.utils.OaidUtils;
import com.evdalin.htsw.utils.TToast;
import com.evdalin.htsw.utils.TextUtil;
import com.evdalin.htsw.utils.ToastUtil;
import com.evdalin.htsw.utils.Util;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the tile clicks itself through onClick; the back arrow and its larger touch area use
 * lambdas instead.
 */
public class YxzActivity extends BaseActivity implements View.OnClickListener {


    private ImageView iv_back;
    private View view_back;

    /**
     * Holds the one ad kept from the latest load; onDestroy releases it.
     */
    private TTNativeExpressAd mTTAd;
    /**
     * Ad slot: cleared before each load and on a load error, filled on render success, hidden when
     * the user picks a dislike reason.
     */
    private FrameLayout mExpressContainer;
    private Context mContext;

    public String mediaId = "";

    /**
     * Set just before render() so the render-success and render-fail logs print the elapsed
     * milliseconds.
     */
    private long startTime = 0;
    //下载类广告开始下载时只标记一次
    private boolean mHasShowDownloadActive = false;
    private AutoPollRecyclerView mRecyclerView1, mRecyclerView2;
    private List<YXZTopData> yxzTopDataList = new ArrayList<>();
    private List<YXZTopData> yxzTopDataList2 = new ArrayList<>();

    private TTAdNative mTTAdNative;
    private TTAdDislike mTTAdDislike;


    public static String appKey = "YOUR_ABX_APP_KEY";//接入方id
    public static String secret = "YOUR_ABX_SECRET";
    /**
     * Static initializers run once when the class loads, so targetId and yw_mediauserid copy
     * Util.USERID at that moment and do not follow later changes to it.
     */
    public static String targetId = Util.USERID;

    public static String mt_key = "YOUR_MT_KEY";  //maitian info
    public static String mt_callback_key = "YOUR_MT_CALLBACK_KEY";//maitian info
    public static String mt_id = "YOUR_MT_ID";//maitian info

    public static String tj_appId = "YOUR_TJ_APP_ID";
    public static String tj_appKey = "YOUR_TJ_APP_KEY";


    public static String yw_appId = "YOUR_YW_APP_ID"; //鱼玩
    public static String yw_appsecre = "YOUR_YW_APP_SECRET";//鱼玩
    public static String yw_mediauserid = Util.USERID;//鱼玩  // 用户ID


    private static final String LUA_CINFO = "https://api.aibianxian.net/igame/api/v1.0/cpa/getLuaCInfo";

    private Toolbar toolbar;  // 标题

    /**
     * Filled by getDataCode from the user-info reply and sent as target_id by getData; it stays
     * empty until that reply arrives.
     */
    public static String INVITAION_CODE = "";


    private FragmentViewPagerAdapter homeFragmentViewPagerAdapter1, homeFragmentViewPagerAdapter2;

    private MagicIndicator dnbIndicator;

    private ViewPager dnbViewPager;

    private MagicIndicator ssbIndicator;
    private ViewPager ssbViewPager;


    /**
     * Pages for dnbViewPager (five) and ssbViewPager (three); their sizes must match the circle
     * counts set in initMagicIndicator.
     */
    private List<Fragment> listfragment1 = new ArrayList<>();
    private List<Fragment> listfragment2 = new ArrayList<>();

    /**
     * txdnList holds items 0 to 9 of the latest task page and byssList holds items 10 to 19; the
     * same list objects are cleared and refilled on each reply.
     */
    private List<XianWanAdData> txdnList = new ArrayList<>();
    private List<XianWanAdData> byssList = new ArrayList<>();

    /**
     * Each successful task page is appended here, and this class never clears it.
     */
    private List<XianWanAdData> gameTaskDataList = new ArrayList<>();
    /**
     * Written by the queryLuaCInfo callback from data.content when the reply code is 200.
     */
    private String content = "";


    /**
     * Holds only the latest task page; it is cleared before each copy in.
     */
    private List<XianWanAdData> xianWanAdDataList = new ArrayList<>();

    /**
     * Base URL for getAllTaskList; the query parameters are appended to it on each request.
     */
    private static String xwGameURL = "https://h5.17xianwan.com/try/API/try_api_list";
    /**
     * Platform API level, sent as androidosv and also part of the keycode signature string.
     */
    private final int osVersionCode = Build.VERSION.SDK_INT;

    @Override
    protected void initView() {

        ((TextView) findViewById(R.id.tv_title)).setText("游戏赚");

        // Tiles cl1 to cl9 all route to onClick, which switches on the view id.
        findViewById(R.id.cl1).setOnClickListener(this); // 聚享玩
        findViewById(R.id.cl2).setOnClickListener(this); // 91添加
        findViewById(R.id.cl3).setOnClickListener(this); // 鱼玩
        findViewById(R.id.cl4).setOnClickListener(this); // 多鱼
        findViewById(R.id.cl5).setOnClickListener(this); // 趣玩
        findViewById(R.id.cl6).setOnClickListener(this); // 爱因力
        findViewById(R.id.cl7).setOnClickListener(this); // 沃玩
        findViewById(R.id.cl8).setOnClickListener(this); // 游戏分类
        findViewById(R.id.cl9).setOnClickListener(this); //稀趣网络

        iv_back = findViewById(R.id.iv_back);
        view_back = findViewById(R.id.view_back);


        // Initialises this SDK with mt_id, mt_key and the current user id each time the views are
        // set up.
        XYXSDK.init(YxzActivity.mt_id, YxzActivity.mt_key, Util.USERID);

        mediaId= OaidUtils.getDeviceId(App.getInstance());

        mExpressContainer = (FrameLayout) findViewById(R.id.express_container);
        dnbIndicator = findViewById(R.id.dnb_indicator);
        dnbViewPager = findViewById(R.id.dnb_viewPager);
        ssbIndicator = findViewById(R.id.ssb_indicator);
        ssbViewPager = findViewById(R.id.ssb_viewPager);

        // The back arrow closes the screen; view_back forwards its taps to the arrow, so both
        // behave the same.
        iv_back.setOnClickListener(view -> finish());

        view_back.setOnClickListener(view -> iv_back.performClick());

    }


    /**
     * Builds mTTAdNative, which loadExpressAd calls, so this must come before the ad request; the
     * permission request also goes out before the load.
     */
    private void initTTSDKConfig() {
        //step4:创建TTAdNative对象,createAdNative(Context context) banner广告context需要传入Activity对象
        mTTAdNative = TTAdManagerHolder.get().createAdNative(YxzActivity.this);
        //step5:请求广告
        TTAdManagerHolder.get().requestPermissionIfNecessary(YxzActivity.this);

        loadExpressAd("YOUR_AD_CODE_ID");
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yxz;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Ad setup first, then the user-info chain. The task list and content string are fetched
        // in onResume instead.
        initTTSDKConfig();
        setData();
        getDataCode();
    }

    @Override
    public void onClick(View view) {
        // Each tile starts its own H5 activity with the page URL passed under the extra key
        // url_path; cl8 opens the category screen with no extra.
        switch (view.getId()) {
            case R.id.cl1:  //  H5  聚享玩
                Intent intent = new Intent(YxzActivity.this, JXWH5Activity.class);
                intent.putExtra("url_path", UrlUtil.getJuxiangwanPath(this,"https://m.juxiangwan.com/"));
                startActivity(intent);

                break;

            case R.id.cl2: //  H5  91添加

                Intent intent2 = new Intent(this, Tj91Activity.class);
                intent2.putExtra("url_path", UrlUtil.get91TjPath(this));
                startActivity(intent2);

                break;

            case R.id.cl3: //  鱼玩

                Intent intent3 = new Intent(this, YWanH5Activity.class);

                intent3.putExtra("url_path", UrlUtil.getYuwanPath(this,"https://yuwan.xinliangxiang.com/"));

                startActivity(intent3);

                break;

            case R.id.cl4: // 多鱼

                Intent intent4 = new Intent(this, DYouH5Activity.class);

                intent4.putExtra("url_path", UrlUtil.getDuoyu(this));

                startActivity(intent4);

                break;

            case R.id.cl5: // 趣玩

                Intent intent5 = new Intent(this, QuWanH5Activity.class);

                intent5.putExtra("url_path", UrlUtil.getQuwan(this));

                startActivity(intent5);

                break;

            case R.id.cl6: //  爱因力

                // If abxUrl is still empty, the tap only starts getData; the page opens on a later
                // tap once onNext has stored the URL.
                if (!TextUtil.isEmpty(abxUrl)) {
                    Intent intent6 = new Intent(this, AiYinliH5Activity.class);
                    intent6.putExtra("url_path", abxUrl);
                    startActivity(intent6);
                }else {
                    getData();
                }

                break;

            case R.id.cl7: // 沃玩

                Intent intent7 = new Intent(this, WWanH5Activity.class);

                intent7.putExtra("url_path", UrlUtil.getWowan(this));

                startActivity(intent7);

                break;

            case R.id.cl8: // 游戏分类

                Intent intent8 = new Intent(this, GameCategiryActivity.class);

                startActivity(intent8);

                break;

            case R.id.cl9: //稀趣

                Intent intent9 = new Intent(this, XiquH5Activity.class);
                intent9.putExtra("url_path", UrlUtil.getXiquUrl(this));

                startActivity(intent9);

                break;

        }
    }

    private String TAG = "addSubscibe";

    /**
     * Asks the H5 access endpoint for the tile-6 page URL, keyed by the app key, the device id and
     * INVITAION_CODE as target_id. Only a reply with code 200 sets abxUrl; other codes and errors
     * are just logged.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("app_key", "YOUR_ABX_H5_APP_KEY");
        map.put("device", "android");
        map.put("device_info", OaidUtils.getDeviceId(this));
        // Read at call time, so a tap before the user-info reply sends an empty target_id;
        // getDataCode calls getData again once the code is filled.
        map.put("target_id", YxzActivity.INVITAION_CODE);

        ScalesNetApi.addSubscibe(ScalesNetApi.getScalesNetService().getAiYinli("https://api.aibianxian.net/igame/h5/v1.0/access", map), new Observer<BaseBean<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                Log.i(TAG, "onSubscribe: ");
            }

            @Override
            public void onNext(BaseBean<String> stringBaseBean) {
                Log.i(TAG, "onNext: ");
                if (stringBaseBean.getCode() == 200) {
                    abxUrl = stringBaseBean.getData();

                }


            }

            @Override
            public void onError(Throwable e) {
                Log.i(TAG, "onError: ");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fetches user info for Util.USERID, stores the invitation code and then calls getData, so the
     * abxUrl request carries that code; network errors are ignored.
     */
    private void getDataCode() {
        Observer<BaseBean<UserInfoBean>> observer = new Observer<BaseBean<UserInfoBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean<UserInfoBean> stringBaseBean) {

                // Any exception here, such as a reply without data, shows the log-in-again toast
                // and skips getData.
                try {
                    INVITAION_CODE = stringBaseBean.getData().getInvitaion_code();

                    getData();
                } catch (Exception e) {
                    ToastUtils.showShort("请重新登陆");
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        ScalesNetApi.addSubscibe(ScalesNetApi.getScalesNetService().getUserInfo(Util.USERID), observer);
    }


    private void setData() {
    }


    // bind listener
    private void bindAdListener(TTNativeExpressAd ad) {

        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
                TToast.show(mContext, msg + " code:" + code);
            }

            // Replaces whatever is already in the container with the rendered view, so a repeat
            // render still shows a single ad.
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                //返回view的宽高 单位 dp
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
                // Visibility is set again because the dislike handlers may have set the container
                // to GONE.
                mExpressContainer.setVisibility(View.VISIBLE);


            }
        });
        //dislike设置
        bindDislike(ad, false);
        //只有下载类广告需要设置下载监听

        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // The flag flips on the first active-download callback and then stays true for the
                // life of the Activity.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }


    /**
     * With customStyle true, builds a DislikeDialog from the ad's dislike info and returns, or
     * returns without a dialog when there are no filter words; otherwise it registers the default
     * popup callback. On either path, picking a reason hides the container.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义样式
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }

            final DislikeDialog dislikeDialog = new DislikeDialog(this, dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //用户选择不喜欢原因后，移除广告展示
                    mExpressContainer.removeAllViews();
                    mExpressContainer.setVisibility(View.GONE);
                }
            });
            dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                @Override
                public void onClick(PersonalizationPrompt personalizationPrompt) {
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(YxzActivity.this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                //用户选择不喜欢原因后，移除广告展示
                mExpressContainer.removeAllViews();
                mExpressContainer.setVisibility(View.GONE);

            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onRefuse() {
            }

            @Override
            public void onShow() { //用于统计dislike事件
            }
        });
    }


    /**
     * Requests one template ad for the given code id and renders it into mExpressContainer; it
     * needs the container from initView and mTTAdNative from initTTSDKConfig.
     */
    private void loadExpressAd(String adcode) {
        // When App.isAbApk is true, no ad is shown: the container is left untouched and no request
        // goes out.
        if (App.isAbApk) {
            return;
        }


        mExpressContainer.removeAllViews();
        //step4:创建feed广告请求类型参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adcode)
                .setAdCount(1) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(375, 120) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(375, 120)
                //这个参数设置即可，不影响模板广告的size
                .build();
        //step5:请求广告，调用feed广告异步请求接口，加载到广告后，拿到广告素材自定义渲染
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result leaves the container empty after the clear above.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // adCount is 1, so only the first entry is used, and it replaces any earlier mTTAd
                // reference.
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }


    /**
     * 在Activity销毁时调用mTTAd.destroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mTTAd stays null if no ad ever loaded, for example when App.isAbApk is true, hence the
        // check.
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }


    /**
     * Binds a five-circle navigator to the dnb pager and a three-circle one to the ssb pager.
     * Tapping a circle selects that page, and ViewPagerHelper moves the circles as the pages are
     * swiped. getAllTaskList calls this right after initViewPager.
     */
    private void initMagicIndicator() {

        CircleNavigator circleNavigator1 = new CircleNavigator(this);
        circleNavigator1.setCircleCount(5);
        circleNavigator1.setCircleColor(Color.parseColor("#FB6A4E"));
        circleNavigator1.setCircleClickListener(new CircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                dnbViewPager.setCurrentItem(index);
            }
        });
        dnbIndicator.setNavigator(circleNavigator1);
        ViewPagerHelper.bind(dnbIndicator, dnbViewPager);

        CircleNavigator circleNavigator2 = new CircleNavigator(this);
        circleNavigator2.setCircleCount(3);
        circleNavigator2.setCircleColor(Color.parseColor("#FB6A4E"));
        circleNavigator2.setCircleClickListener(new CircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                ssbViewPager.setCurrentItem(index);
            }
        });
        ssbIndicator.setNavigator(circleNavigator2);
        ViewPagerHelper.bind(ssbIndicator, ssbViewPager);

    }


    /**
     * Builds fresh adapters over listfragment1 and listfragment2 on every successful task reply;
     * an offscreen limit of 1 keeps one page on each side alive.
     */
    private void initViewPager() {
        homeFragmentViewPagerAdapter1 = new FragmentViewPagerAdapter(getSupportFragmentManager(), listfragment1);
        dnbViewPager.setAdapter(homeFragmentViewPagerAdapter1);
        dnbViewPager.setOffscreenPageLimit(1);

        homeFragmentViewPagerAdapter2 = new FragmentViewPagerAdapter(getSupportFragmentManager(), listfragment2);
        ssbViewPager.setAdapter(homeFragmentViewPagerAdapter2);
        ssbViewPager.setOffscreenPageLimit(1);

    }


    /**
     * Loads one page of tasks with a GET signed by keycode, then fills the two pagers; a status of
     * 0 counts as success.
     */
    private void getAllTaskList() {
        // 签名串：appid + deviceid + msaoaid + androidosv + ptype + appsign + key，取MD5作为keycode
        String method = "YOUR_XW_APP_ID" + DeviceUtils.getDeviceId(this) + OaidUtils.getDeviceId(this) + osVersionCode + String.valueOf(2) + Util.USERID + "YOUR_XW_APP_KEY";
        Uri.Builder builder = Uri.parse(xwGameURL).buildUpon();
        builder.appendQueryParameter("ptype", String.valueOf(2));
        builder.appendQueryParameter("androidosv", String.valueOf(osVersionCode));
        builder.appendQueryParameter("msaoaid", OaidUtils.getDeviceId(this));
        builder.appendQueryParameter("appid", "YOUR_XW_APP_ID");
        builder.appendQueryParameter("deviceid", DeviceUtils.getDeviceId(this));
        builder.appendQueryParameter("appsign", Util.USERID);
        builder.appendQueryParameter("keycode", Md5Utils.md5(method));
        // Page 1 with pagesize 20 matches the later split into two groups of up to ten.
        builder.appendQueryParameter("xwversion", String.valueOf(2));
        builder.appendQueryParameter("page", String.valueOf(1));
        builder.appendQueryParameter("pagesize", String.valueOf(20));

        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.GET, builder.toString(), null,
                (JSONObject response) -> {
                    try {
                        // Gson turns the items array into XianWanAdData objects. A missing key or
                        // bad JSON throws into the catch below, which only prints the trace.
                        if (response.getInt("status") == 0) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<XianWanAdData>>() {
                            }.getType();
                            List<XianWanAdData> xianWanAdDataList2 = gson.fromJson(response.getString("items"), type);
                            xianWanAdDataList.clear();
                            xianWanAdDataList.addAll(xianWanAdDataList2);

                            gameTaskDataList.addAll(xianWanAdDataList);

                            // The split runs whenever the latest page holds items: the first 10
                            // go to txdnList and the rest, up to 20, to byssList.
                            // xianWanAdDataList holds only the latest page, so the pages are
                            // rebuilt on each onResume.
                            if (!xianWanAdDataList.isEmpty()) {

                                txdnList.clear();
                                byssList.clear();
                                // With 15 items, txdnList gets indices 0 to 9 and byssList gets 10
                                // to 14; with 7 items, txdnList gets all 7 and the second loop
                                // never runs, leaving byssList empty.
                                for (int i = 0; i < Math.min(10, xianWanAdDataList.size()); i++) {
                                    txdnList.add(xianWanAdDataList.get(i));
                                }
                                for (int i = 10; i < Math.min(20, xianWanAdDataList.size()); i++) {
                                    byssList.add(xianWanAdDataList.get(i));
                                }

                                // Cleared so the rebuilt pages replace the previous five and three
                                // instead of adding to them.
                                if (listfragment1.size() > 0) {
                                    listfragment1.clear();
                                }

                                if (listfragment2.size() > 0) {
                                    listfragment2.clear();
                                }

                                // Both pagers mix the two lists: dnb pages go txdn, byss, txdn,
                                // byss, txdn and ssb pages go byss, txdn, byss.
                                listfragment1.add(new TiXianDaNiuFragment1(txdnList));
                                listfragment1.add(new TiXianDaNiuFragment2(byssList));
                                listfragment1.add(new TiXianDaNiuFragment3(txdnList));
                                listfragment1.add(new TiXianDaNiuFragment4(byssList));
                                listfragment1.add(new TiXianDaNiuFragment5(txdnList));


                                listfragment2.add(new BaiYuanShouSuFragment1(byssList));
                                listfragment2.add(new BaiYuanShouSuFragment2(txdnList));
                                listfragment2.add(new BaiYuanShouSuFragment3(byssList));


                                initViewPager();
                                initMagicIndicator();

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }, error -> {
            // A Volley error after the retry shows a failure toast and leaves the current pages as
            // they are.
            ToastUtil.showToast(YxzActivity.this, "请求失败!");
        });

        // A 5000 ms timeout, one retry and a multiplier of 1.0 let the retry wait up to 5000 +
        // 5000 × 1.0 = 10000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        //加入请求队列
        App.getInstance().addToRequestQueue(request);
    }


    /**
     * Fetches a content string with a new OkHttpClient on each call, using 5-second connect, read
     * and write timeouts; on failure, content keeps its last value.
     */
    private void queryLuaCInfo() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS) //设置连接超时
                .readTimeout(5, TimeUnit.SECONDS)  //设置读取超时
                .writeTimeout(5, TimeUnit.SECONDS)  //设置写入超时
                .build();

        Request request = new Request.Builder()
                .url(LUA_CINFO)
                .get()
                .build();

        // enqueue runs the callback on an OkHttp background thread, so content is written off the
        // main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    String string = response.body().string();
                    JSONObject jsonObject = new JSONObject(string);
                    int code = jsonObject.getInt("code");
                    // Only code 200 updates content; a missing data or content key throws
                    // JSONException, which is printed and ignored.
                    if (code == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        content = data.getString("content");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();

        // Both requests run on every resume, so coming back to this screen refreshes the content
        // string and rebuilds the task pages.
        queryLuaCInfo();

        getAllTaskList();

    }


    /**
     * Tile-6 page URL; it stays empty until a getData reply with code 200 fills it, and onClick
     * checks it before opening the page.
     */
    private String abxUrl = "";


}
