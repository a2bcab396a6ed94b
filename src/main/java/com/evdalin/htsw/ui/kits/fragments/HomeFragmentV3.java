/*
 * Home screen fragment that, on every resume, fires a batch of asynchronous requests (Volley
 * through the app's shared queue, OkHttp, and one RxJava observer) and fills its views from their
 * callbacks. Task data flows from getAllTaskList into getYingYongList, which builds up to five
 * recommendation pages for an auto-scrolling ViewPager and its circle indicator. getHome feeds
 * refreshView, which on the first show calls getNewMemberActivity; that picks the newer-gift, sign
 * or invite dialog using the signStatus value stored just before. Ad containers are filled through
 * TTAdNative or YouLiangHuiAdUtils, chosen by Util.ADVTYPE. State is shared through fields: lists
 * cleared and refilled by callbacks, dnbCurrPosition used by the page listener, the exchange
 * button and the scroll runnable, and isShowFirstTime, which any tile click or unhide clears.
 */
package com.evdalin.htsw.ui.kits.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ayl.deviceinfo.BaseInfo;
import com.ayl.deviceinfo.BatteryInfo;
import com.ayl.deviceinfo.NetInfo;
import com.ayl.deviceinfo.util.AllInfo;
import com.ayl.deviceinfo.util.NetWorkSpeedUtils;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galriza.network.base.BaseBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mediamain.android.view.FoxWallView;
import com.mediamain.android.view.bean.MessageData;
import com.mediamain.android.view.interfaces.FoxListener;
import com.evdalin.htsw.App;
import com.evdalin.htsw.R;
import com.evdalin.htsw.activity.JdrwActivity;
import com.evdalin.htsw.activity.NewYyzActivity;
import com.evdalin.htsw.activity.SpzqActivity;
import com.evdalin.htsw.activity.XszqActivity;
import com.evdalin.htsw.activity.YxzActivity;
import com.evdalin.htsw.adapter.FragmentViewPagerAdapter;
import com.evdalin.htsw.adapter.v3.HomeGalleryAdapter;
import com.evdalin.htsw.config.TTAdManagerHolder;
import com.evdalin.htsw.game.bean.UserInfoBean;
import com.evdalin.htsw.game.network.ScalesNetApi;
import com.evdalin.htsw.ui.kits.GameRechargeActivity;
import com.evdalin.htsw.ui.kits.InviteActivity;
import com.evdalin.htsw.ui.kits.InviteRankingListActivity;
import com.evdalin.htsw.ui.kits.InviteTopRaceActivity;
import com.evdalin.htsw.ui.kits.MainActivity;
import com.evdalin.htsw.ui.kits.SignActivity;
import com.evdalin.htsw.ui.kits.TaskTrialDetailAty;
import com.evdalin.htsw.ui.kits.TaskTrialQuickDetailAty;
import com.evdalin.htsw.ui.kits.TaskscreenshotDetailAty;
import com.evdalin.htsw.ui.kits.YingYongTaskActivity;
import com.evdalin.htsw.ui.kits.bean.v3.HomeBannerData;
import com.evdalin.htsw.ui.kits.bean.v3.HomeBottomJxzData;
import com.evdalin.htsw.ui.kits.bean.v3.HomeGalleryData;
import com.evdalin.htsw.ui.kits.bean.v3.XianWanAdData;
import com.evdalin.htsw.ui.kits.bean.v3.YyzTaskData;
import com.evdalin.htsw.ui.kits.fragments.v3.HomeTuiJianFragment;
import com.evdalin.htsw.ui.view.DislikeDialog;
import com.evdalin.htsw.ui.view.HomeInviteDialog;
import com.evdalin.htsw.ui.view.HomeJxzDialog;
import com.evdalin.htsw.ui.view.LoadingDialog;
import com.evdalin.htsw.ui.view.NewerGiftDialog;
import com.evdalin.htsw.ui.view.updatadialog.AppUpdateManager;
import com.evdalin.htsw.utils.DeviceUtils;
import com.evdalin.htsw.utils.EmulatorDetector;
import com.evdalin.htsw.utils.GlideImage;
import com.evdalin.htsw.utils.GlideUtils;
import com.evdalin.htsw.utils.LogUtil;
import com.evdalin.htsw.utils.Md5Utils;
import com.evdalin.htsw.utils.OaidUtils;
import com.evdalin.htsw.utils.SystemUtil;
import com.evdalin.htsw.utils.TextUtil;
import com.evdalin.htsw.utils.ToastUtil;
import com.evdalin.htsw.utils.Util;
import com.evdalin.htsw.utils.YouLiangHuiAdUtils;
import com.evdalin.htsw.utils.emulatorcheck.EmulatorCheckCallback;
import com.evdalin.htsw.utils.emulatorcheck.EmulatorCheckUtil;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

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
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment built on BaseFragment, which inflates getLayoutId() and hands the view to initView;
 * onResume then refreshes all remote data.
 */
public class HomeFragmentV3 extends com.evdalin.htsw.ui.kits.BaseFragment {
	private View view_bottomTop,
			viewYxz, viewJdrw, viewXszq, viewDyzq, viewXyx, viewYyz;
	private MagicIndicator dnbIndicator;
	private ViewPager dnbViewPager;
	private TextView tv_exchange, tv_jxzContinue;
	private ImageView iv_inviteAd, iv_newerGift, iv_jxzMore, iv_zzjxIcon;
	private RecyclerView xianShiTJrecyclerView;
	private TextView tv_zzjx, tv_paiHangBang, tv_chongDingSai;
	private Banner banner;

	/**
	 * Combined task list for the recommendation pager: OkHttp task_list items are appended, then
	 * the server task list is prepended with flag 1; onResume clears it so each refresh starts
	 * from empty.
	 */
	private List<YyzTaskData> yyzTaskDataList = new ArrayList<>();
	private List<YyzTaskData>  yyzList = new ArrayList<>();
	private List<YyzTaskData>  gameList = new ArrayList<>();
	/**
	 * Filled from the "underway" array of each successful getYingYongList response.
	 */
	private List<YyzTaskData> jxzTaskList = new ArrayList<>();
	/**
	 * Content string fetched by queryLuaCInfo and passed as the client id in getBase; stays empty
	 * until that request succeeds.
	 */
	private String content = "";
	/**
	 * Pages of dnbViewPager, at most five; its size is the wrap-around bound for dnbCurrPosition
	 * and the circle count of the indicator.
	 */
	private List<Fragment> listfragment1 = new ArrayList<Fragment>();
	private String token = "";
	/**
	 * Set when an express ad starts rendering so the render callbacks can log how many
	 * milliseconds rendering took.
	 */
	private long startTime = 0;
	private boolean mHasShowDownloadActive = false;
	private TTAdNative mTTAdNative;
	private TTNativeExpressAd mTTAd;
	private TTAdDislike mTTAdDislike;
	private FrameLayout tanChuanContainer;
	private FrameLayout mExpressContainer;

	/**
	 * Gates the one-time dialog request in refreshView; cleared there after first use, by every
	 * entry tile click and whenever the fragment is unhidden.
	 */
	private boolean isShowFirstTime = true;
	/**
	 * Created on the thread that constructs the fragment and used only to post the pager
	 * auto-scroll runnable.
	 */
	private Handler handler = new Handler();
	private Runnable runnable;
	/**
	 * Current page of dnbViewPager, written by the page listener, the exchange button and the
	 * auto-scroll runnable so all three continue from the same page.
	 */
	private int dnbCurrPosition;

	private FragmentViewPagerAdapter homeFragmentViewPagerAdapter1, homeFragmentViewPagerAdapter2;
	private final int osVersionCode = Build.VERSION.SDK_INT;
	private final static String LUA_CINFO = "https://api.aibianxian.net/igame/api/v1.0/cpa/getLuaCInfo";
	//默认请求第一页
	private static String xwGameURL = "https://h5.17xianwan.com/try/API/try_api_list";
	private static String xwJxzUrl = "https://h5.17xianwan.com/adwall/api/myActionAdList";
	private List<XianWanAdData> xianWanAdDataList = new ArrayList<>();
	/**
	 * First ten items of a full twenty-item game page from getNewGameList.
	 */
	private List<XianWanAdData> txdnList = new ArrayList<>();
	/**
	 * Items ten to nineteen of a full twenty-item game page from getNewGameList.
	 */
	private List<XianWanAdData> byssList = new ArrayList<>();
	private HomeGalleryAdapter homeGalleryAdapter;
	/**
	 * Result of the emulator checks; read by uploadMemberDevice when building the unusual_type
	 * parameter, so it must be set before that call.
	 */
	private boolean currIsEmulator = false;
	private List<HomeGalleryData> homeGalleryDataList = new ArrayList<>();
	/**
	 * Limits re-entry into getAllTaskList: calls with count 0 and 1 proceed, the third is dropped
	 * until getYingYongList succeeds and resets it to 0.
	 */
	private int requestCount = 0;
	/**
	 * Holds at most one entry, the item shown in the bottom "in progress" bar; its currType
	 * decides where a tap on that bar navigates.
	 */
	private List<HomeBottomJxzData> homeBottomJxzDataList = new ArrayList<>();
	/**
	 * All in-progress tasks from getJxzList, regular ones (currType 0) first, then the second list
	 * (currType 1); handed to the dialog opened by iv_jxzMore.
	 */
	private List<HomeBottomJxzData> currJxzDataList = new ArrayList<>();
	private List<HomeBannerData> homeBannerDataList = new ArrayList<>();
	private HomeJxzDialog homeJxzDialog;
	private FoxWallView mOxWallView;

	/**
	 * Stores today_sign before getNewMemberActivity runs, because that request's callback reads
	 * signStatus to choose between the sign and invite dialogs.
	 */
	private void refreshView(JSONObject data) {
		try {
			// If today_sign is missing, getInt throws before the flag check, so isShowFirstTime
			// stays true and the next getHome response tries again.
			signStatus = data.getInt("today_sign");

			if (isShowFirstTime) {
				isShowFirstTime = false;
				// The one-time dialog request is skipped in the isAbApk build, though the flag is
				// still consumed.
				if (!App.isAbApk) getNewMemberActivity();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		// Every resume re-issues all home requests, so callbacks must replace rather than
		// accumulate the lists they own.
		super.onResume();
		detectEmulator();
		// Cleared before getAllTaskList because that request and getYingYongList append and
		// prepend into this list.
		yyzTaskDataList.clear();
		loadingDialog = new LoadingDialog(getActivity(), R.style.MyDialog);
		queryLuaCInfo();
		getAllTaskList();
		//现玩推荐广告
		getNewGameList(osVersionCode);

		getHome();
		getSignInfo();
		getJxzList();
		getHomeBanner();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	public void showToast(String text)
	{
		Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_home_v3;
	}

	@Override
	protected void initView(View view) {
		// Fetches the invitation code in the background; its result only lands in a static field
		// on YxzActivity.
		getDataCode();
		mTTAdNative = TTAdManagerHolder.get().createAdNative(getActivity());
		TTAdManagerHolder.get().requestPermissionIfNecessary(getActivity());

		int ver = Util.getVersion(getActivity());
		Log.i("ddd", Util.getVersionName(getActivity()));
		getVersion(ver);
		showLoadingDialog();

		View view_zzjx = view.findViewById(R.id.view_zzjx);
		// The in-progress bar is hidden in the isAbApk build; its listeners are still attached.
		if (App.isAbApk){view_zzjx.setVisibility(View.GONE);}
		mOxWallView = (FoxWallView) view.findViewById(R.id.TMAw1);
		viewYyz = view.findViewById(R.id.view_yyz);
		viewYxz = view.findViewById(R.id.view_yxz);
		viewJdrw = view.findViewById(R.id.view_jdrw);
		viewXszq = view.findViewById(R.id.view_xszq);
		viewDyzq = view.findViewById(R.id.view_dyzq);
		viewXyx = view.findViewById(R.id.view_xyx);
		dnbViewPager = view.findViewById(R.id.dnb_viewPager);
		dnbIndicator = view.findViewById(R.id.dnb_indicator);
		tv_exchange = view.findViewById(R.id.tv_exchange);
		view_bottomTop = view.findViewById(R.id.view_bottomTop);
		iv_zzjxIcon = view.findViewById(R.id.iv_zzjxIcon);
		iv_jxzMore = view.findViewById(R.id.iv_jxzMore);
		tv_jxzContinue = view.findViewById(R.id.tv_jxzContinue);
		iv_newerGift = view.findViewById(R.id.iv_newerGift);
		banner = view.findViewById(R.id.banner);
		iv_inviteAd = view.findViewById(R.id.iv_inviteAd);
		xianShiTJrecyclerView = view.findViewById(R.id.xianShiTJrecyclerView);
		mExpressContainer = view.findViewById(R.id.container);

		tv_zzjx = view.findViewById(R.id.tv_zzjx);
		tv_paiHangBang = view.findViewById(R.id.tv_paiHangBang);
		tv_chongDingSai = view.findViewById(R.id.tv_chongDingSai);

		initFoxWall();

		//初始化界面
		setDefaultView();

		//启动推荐轮播
		initData();

		//控件监听事件
		setListener();

		/**
		 * 穿山甲 / 优量汇广告
		 */
		if(!TextUtil.isEmpty(Util.ADVTYPE)){
			// Only the exact values "chuanshanjia" and "youlianghui" load an ad; any other
			// non-empty value leaves mExpressContainer untouched.
			if(Util.ADVTYPE.equals("chuanshanjia")){
				// The SDK path keeps the container hidden until onRenderSuccess adds the ad view.
				initChuanShanJiaAd();
			} else if(Util.ADVTYPE.equals("youlianghui")){
				new YouLiangHuiAdUtils().loadNativeExpressAD2(getActivity(), "2031288684764254", mExpressContainer, 375, 0);
				// Unlike the SDK path, the container is made visible right away, before the ad
				// arrives.
				mExpressContainer.setVisibility(View.VISIBLE);
			}

		}
	}

	private void initFoxWall() {
		// Every listener callback only logs; ad failures do not change any view state.
		mOxWallView.setAdListener(new FoxListener() {
			@Override
			public void onReceiveAd() {
				Log.d("========","onReceiveAd");
			}

			@Override
			public void onFailedToReceiveAd(int errorCode, String errorMsg) {
				Log.d("========","onFailedToReceiveAd="+errorMsg);
			}

			@Override
			public void onCloseClick() {
				Log.d("========","onCloseClick");
			}

			@Override
			public void onLoadFailed() {
				Log.d("========","onLoadFailed");
			}

			@Override
			public void onAdClick() {
				Log.d("========","onAdClick");
			}

			@Override
			public void onAdExposure() {
				Log.d("========","onAdExposure");
			}

			@Override
			public void onAdActivityClose(String s) {
				Log.d("========","onAdActivityClose"+s);
			}

			@Override
			public void onAdMessage(MessageData messageData) {
			}
		});
		// Starts the wall load with a fixed slot number and the current user id.
		mOxWallView.loadAd(382935, Util.USERID);
	}

	private void setListener() {
		dnbViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Forwards the selection to the indicator and records it, so a manual swipe moves
				// the auto-scroll and exchange button from the new page.
				dnbIndicator.onPageSelected(position);
				dnbCurrPosition = position;
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		//添加监听
		viewYyz.setOnClickListener(v -> {
			// Each tile click also clears isShowFirstTime so a getHome response that arrives after
			// leaving does not pop up the first-show dialog.
			startActivity(new Intent(getActivity(), NewYyzActivity.class));
			isShowFirstTime = false;
		});
		viewYxz.setOnClickListener(v -> {
			startActivity(new Intent(getActivity(), YxzActivity.class));
			isShowFirstTime = false;
		});

		viewJdrw.setOnClickListener(v -> {
			startActivity(new Intent(getActivity(), JdrwActivity.class));
			isShowFirstTime = false;
		});

		viewXszq.setOnClickListener(v -> {
			startActivity(new Intent(getActivity(), XszqActivity.class));
			isShowFirstTime = false;
		});

		viewDyzq.setOnClickListener(v -> {
			startActivity(new Intent(getActivity(), SpzqActivity.class));
			isShowFirstTime = false;
		});

		viewXyx.setOnClickListener(v -> {
			startActivity(new Intent(getActivity(), SignActivity.class));
			isShowFirstTime = false;
		});

		iv_newerGift.setOnClickListener(v -> showNewerGiftDialog("",""));

		// Casts the host to MainActivity, so this fragment must be hosted by that activity for the
		// tap to work.
		tv_zzjx.setOnClickListener(v -> ((MainActivity) getActivity()).tabGame());
		tv_exchange.setOnClickListener(v -> {
			// Steps to the next page and wraps with >=, e.g. five pages at position 4 becomes 5
			// and resets to 0; with no pages it stays at 0.
			dnbCurrPosition = dnbCurrPosition + 1;
			if (dnbCurrPosition >= listfragment1.size()) {
				dnbCurrPosition = 0;
			}
			dnbViewPager.setCurrentItem(dnbCurrPosition);
		});

		iv_inviteAd.setOnClickListener(v -> {
			startActivity(new Intent(getActivity(), InviteActivity.class));
		});

		view_bottomTop.setOnClickListener(v -> {
			// Returns before getJxzList has produced the single entry this bar shows.
			if (homeBottomJxzDataList.isEmpty()) {
				return;
			}
			// currType -1 is the placeholder built when no task is in progress, so the tap opens
			// the sign screen instead.
			if (homeBottomJxzDataList.get(0).getCurrType() == -1){
				startActivity(new Intent(getActivity(), SignActivity.class));
			}else if(homeBottomJxzDataList.get(0).getCurrType() == 0){
				// Regular tasks (currType 0): type 1 opens the screenshot task detail, otherwise
				// task_type 2 opens the quick trial detail, else the normal trial detail, each
				// with the task id as "id".
				if (homeBottomJxzDataList.get(0).getType() == 1) {
					Intent mIntent = new Intent(getActivity(), TaskscreenshotDetailAty.class);
					mIntent.putExtra("id", homeBottomJxzDataList.get(0).getTask_id());
					startActivity(mIntent);

				} else if (homeBottomJxzDataList.get(0).getTask_type() == 2) {
					Intent mIntent = new Intent(getActivity(), TaskTrialQuickDetailAty.class);
					mIntent.putExtra("id", homeBottomJxzDataList.get(0).getTask_id());
					startActivity(mIntent);
				} else {
					Intent mIntent = new Intent(getActivity(), TaskTrialDetailAty.class);
					mIntent.putExtra("id", homeBottomJxzDataList.get(0).getTask_id());
					startActivity(mIntent);
				}
			}else {
				homeBottomJxzDataList.get(0).getCurrType();
			}
		});

		iv_jxzMore.setOnClickListener(v -> {
			showHomeBottomJxzDialog();
		});

		/**
		 * 首页banner
		 */
		banner.setOnBannerListener(new OnBannerListener() {
			@Override
			public void OnBannerClick(int position) {
				// Banner taps are ignored in the isAbApk build.
				if (App.isAbApk){return;}
				// position indexes homeBannerDataList, which getHomeBanner fills in the same order
				// as the image urls; actions "1" to "4" open activities and "5" only shows a
				// notice.
				if (homeBannerDataList.get(position).getAction().equals("1")) {
					startActivity(new Intent(getActivity(), SignActivity.class));
				} else if (homeBannerDataList.get(position).getAction().equals("2")) {
					startActivity(new Intent(getActivity(), InviteActivity.class));

				} else if (homeBannerDataList.get(position).getAction().equals("3")) {
					startActivity(new Intent(getActivity(), GameRechargeActivity.class));

				} else if (homeBannerDataList.get(position).getAction().equals("4")) {
					startActivity(new Intent(getActivity(), YingYongTaskActivity.class));
				}else if (homeBannerDataList.get(position).getAction().equals("5")) {

					Toast.makeText(getActivity(),"活动正在筹备中！邀请冲击888元现金大奖！敬请期待！",Toast.LENGTH_SHORT).show();


				}
			}
		});
		//总排行榜
		tv_paiHangBang.setOnClickListener(v -> startActivity(new Intent(getActivity(), InviteRankingListActivity.class)));
		tv_chongDingSai.setOnClickListener(v -> startActivity(new Intent(getActivity(), InviteTopRaceActivity.class)));


	}

	/**
	 * Starts the auto-scroll chain: first step after one second, then the runnable reposts itself
	 * every three seconds until onDestroy removes it.
	 */
	private void initData() {
		//viewpage滚动
		runnable = new Runnable() {
			@Override
			public void run() {
				dnbCurrPosition = dnbCurrPosition + 1;
				// Wraps with ==, e.g. three pages: 0, 1, 2, then 3 equals the size and resets to
				// 0.
				if (dnbCurrPosition == listfragment1.size()) {
					dnbCurrPosition = 0;
				}
				dnbViewPager.setCurrentItem(dnbCurrPosition);
				handler.postDelayed(this, 3 * 1000);
			}
		};
		handler.postDelayed(runnable, 1000);
	}


	private void setDefaultView() {
		// The gallery adapter only exists outside the isAbApk build; getSignInfo returns early in
		// that build, so its notifyDataSetChanged is not reached while the adapter is null.
		if (!App.isAbApk){

			//初始化首页推荐列表
			homeGalleryAdapter = new HomeGalleryAdapter(getActivity(), homeGalleryDataList);
			homeGalleryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
					// Only the third gallery cell reacts to taps; the others do nothing.
					if (position == 2) {
						startActivity(new Intent(getActivity(), YingYongTaskActivity.class));
					}
				}
			});
			xianShiTJrecyclerView.setAdapter(homeGalleryAdapter);
		}

	}


	//magicIndicator初始化
	private void initMagicIndicator() {
		// Circle count comes from listfragment1, so this must run after the page list is rebuilt;
		// getYingYongList calls initViewPager first and then this.
		CircleNavigator circleNavigator = new CircleNavigator(getActivity());
		circleNavigator.setCircleCount(listfragment1.size());
		circleNavigator.setCircleColor(Color.parseColor("#FB6A4E"));
		circleNavigator.setCircleClickListener(new CircleNavigator.OnCircleClickListener() {
			@Override
			public void onClick(int index) {
				dnbViewPager.setCurrentItem(index);
			}
		});
		dnbIndicator.setNavigator(circleNavigator);
		// Binds pager scroll events to the indicator; the page listener in setListener also
		// reports selections to it.
		ViewPagerHelper.bind(dnbIndicator, dnbViewPager);
	}

	//初始化viewPager
	private void initViewPager() {
		// A new adapter over the rebuilt page list is created on every refresh, using the child
		// fragment manager because the pages are nested fragments.
		homeFragmentViewPagerAdapter1 = new FragmentViewPagerAdapter(getChildFragmentManager(), listfragment1);
		dnbViewPager.setAdapter(homeFragmentViewPagerAdapter1);
		dnbViewPager.setOffscreenPageLimit(1);
	}

	private LoadingDialog loadingDialog;

	private void showLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.show();
		}
	}

	private void dissmissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Flattens the device info maps into one JSONObject; with HashMap.putAll a later map
	 * overwrites any duplicate key of an earlier one.
	 */
	private JSONObject getBase() {
		try {
			// The LuaC content fetched earlier is used as the client id, so it is empty if
			// queryLuaCInfo has not succeeded yet.
			AllInfo.InfoBuilder builder = new AllInfo.InfoBuilder(getActivity()).addClientId(content);
			List<BaseInfo> list = builder.getAllInfo();

			for (BaseInfo info : list) {
				if (info instanceof NetInfo) {
					// Adds the network speed to the NetInfo map as getMaxSpeed() divided by 1024,
					// e.g. 2048 becomes 2.0.
					info.getMap().put("downloadSpeed", (float) NetWorkSpeedUtils.getMaxSpeed() * 1f / 1024);
				}
			}

			BatteryInfo info = new BatteryInfo();
			info.buildParams();
			// Battery info is added last, so its keys win any clash when the maps are merged
			// below.
			list.add(info);
			builder.addInfo(info);

			Map<String, Object> map = new HashMap<>();
			for (BaseInfo baseInfo : list) {
				map.putAll(baseInfo.getMap());
			}
			return new JSONObject(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any failure while collecting info yields an empty object rather than null.
		return new JSONObject();
	}

	/**
	 * 穿山甲
	 */
	private void initChuanShanJiaAd() {
		// Loads one express ad into the main container at 335 dp wide with height 0.
		loadExpressAd("945979334", 335, 0, mExpressContainer);
	}

	/**
	 * 加载Express广告
	 */
	private void loadExpressAd(String codeId, float width, float height,  FrameLayout ftContainer) {
		// Clears old content first so a reload does not stack ad views.
		ftContainer.removeAllViews();
		//创建广告请求参数AdSlot,
		// 具体参数含义参考文档
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(codeId)
				.setAdCount(1)
				.setExpressViewAcceptedSize(width, height) //期望个性化模板广告view的size,单位dp
				.build();


		mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

			@Override
			public void onError(int code, String message) {
				ftContainer.removeAllViews();
			}

			@Override
			public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
				// An empty or null result leaves the container as cleared above.
				if (ads == null || ads.size() == 0) {
					return;
				}
				// mTTAd is shared by the main container and the sign dialog, so it holds whichever
				// load completed last.
				mTTAd = ads.get(0);

				bindAdListener(mTTAd, ftContainer);

				startTime = System.currentTimeMillis();

				// render() is asynchronous; the view reaches the container only in
				// onRenderSuccess.
				mTTAd.render();
			}
		});
	}

	/**
	 * Wires render, dislike and download callbacks; the ad view is placed in ftContainer only
	 * after a successful render.
	 */
	private void bindAdListener(TTNativeExpressAd ad, FrameLayout ftContainer) {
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
			}

			@Override
			public void onRenderSuccess(View view, float width, float height) {
				Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
				//返回view的宽高 单位 dp
				ftContainer.removeAllViews();
				ftContainer.addView(view);
				ftContainer.setVisibility(View.VISIBLE);
			}
		});
		//dislike设置

		bindDislike(ad, false, ftContainer);
		// Download callbacks are attached only for ads whose interaction type is a download.
		if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
			return;
		}
		ad.setDownloadListener(new TTAppDownloadListener() {
			@Override
			public void onIdle() {
			}

			@Override
			public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
				// Records that the first progress callback arrived; later callbacks leave it true.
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
	 * With customStyle the custom DislikeDialog is used, and only if the ad offers filter words;
	 * otherwise the SDK's default dislike popup is used. Both hide the container once a reason is
	 * picked.
	 */
	private void bindDislike(TTNativeExpressAd ad, boolean customStyle, FrameLayout ftContainer) {
		if (customStyle) {
			//使用自定义样式
			final DislikeInfo dislikeInfo = ad.getDislikeInfo();
			// No filter words means no custom dislike dialog is attached at all.
			if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
				return;
			}
			DislikeDialog dislikeDialog = new DislikeDialog(getActivity(), dislikeInfo);
			dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
				@Override
				public void onItemClick(FilterWord filterWord) {
					//用户选择不喜欢原因后，移除广告展示
					ftContainer.removeAllViews();
					ftContainer.setVisibility(View.GONE);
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
		ad.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
			@Override
			public void onSelected(int position, String value) {
				//用户选择不喜欢原因后，移除广告展示
				ftContainer.removeAllViews();
				ftContainer.setVisibility(View.GONE);
			}

			@Override
			public void onCancel() {
			}

			@Override
			public void onRefuse() {

			}
			@Override
			public void onShow() {

			}
		});
	}


	private HomeInviteDialog homeInviteDialog;
	private NewerGiftDialog newerGiftDialog;

	/**
	 * Reads the member summary; the member_id parameter is added only when a user id is set.
	 */
	private void getHome() {
		Uri.Builder builder = Uri.parse("http://api.backend.example/api/member/getMemberInfoIndex").buildUpon();
		if (Util.USERID != null && !"".equals(Util.USERID)) {
			builder.appendQueryParameter("member_id", Util.USERID);
		}
		JsonObjectRequest json = new JsonObjectRequest(
				com.android.volley.Request.Method.GET,
				builder.toString(),
				null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							Log.e("WeChat", "==========");
							// Only a "success" status reaches refreshView; other statuses are
							// ignored silently.
							if (response.getString("status").equals("success")) {
								JSONObject data = response.getJSONObject("data");

								refreshView(data);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtil.showToast(getActivity(), "请求失败!");
					}
				}
		);
		// 5000 ms timeout, one retry, backoff multiplier 1.0, so the retry also waits 5000 ms.
		json.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
		App.getInstance().addToRequestQueue(json);
	}




	private void getAllTaskList() {
		LogUtil.e("ceshiceshiceshi", "重新请求了！！！！！！！");
		// With requestCount at 2 or more the call is dropped; only a successful getYingYongList
		// resets it.
		if (requestCount > 1) {
			return;
		}
		requestCount = requestCount + 1;
		// gameList is cleared here although this method fills yyzTaskDataList.
		gameList.clear();
		//1.创建OKhttpClient
		OkHttpClient client = new OkHttpClient.Builder()
				.connectTimeout(5, TimeUnit.SECONDS)
				.readTimeout(5, TimeUnit.SECONDS)
				.writeTimeout(5, TimeUnit.SECONDS)
				.build();
		//2.创建RequestBody
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("member_id", Util.USERID);
			jsonObject.put("device_info", OaidUtils.getDeviceId(getActivity()));
			// Sends an empty object as "base".
			jsonObject.put("base", new JSONObject());
			RequestBody requestBody = RequestBody.create(
					MediaType.parse("application/json; charset=utf-8"),
					jsonObject.toString());
			//3.创建Request
			Request request = new Request.Builder()
					.url("http://api.backend.example/api/member/abxTaskIndex")// 接口地址
					.post(requestBody)//传递请求体
					.build();
			//4.创建Call
			Call call = client.newCall(request);
			//5.请求加入调度
			call.enqueue(new Callback() {
				// OkHttp calls back on a background thread, so the list writes below and the
				// getYingYongList call happen off the main thread.
				@Override
				public void onFailure(Call call, IOException e) {
					Log.e("TAG", e.getMessage());
				}
				@Override
				public void onResponse(Call call, okhttp3.Response response) {
					try {
						String body = response.body().string();
						// 这里返回的都是json串，自己解析
						Log.e("TAG", "cpa list = " + body);


						JSONObject jo = new JSONObject(body);
						int code = jo.optInt("code");
						// Only code 200 is parsed; every task field is read with a throwing
						// getter, so one bad entry aborts the loop, keeps the tasks added before
						// it and skips getYingYongList.
						if (code == 200) {
							JSONObject data = jo.optJSONObject("data");
							JSONArray taskList = data.getJSONArray("task_list");
							for (int i = 0; i <taskList.length() ; i++) {
								JSONObject infoDetail = taskList.getJSONObject(i);
								YyzTaskData task = new YyzTaskData();
								task.setOrderId(infoDetail.getString("orderId"));
								task.setTaskType(infoDetail.getInt("taskType"));
								task.setAppName(infoDetail.getString("appName"));
								task.setAppIcon(infoDetail.getString("appIcon"));
								task.setPrice(infoDetail.getDouble("price"));
								yyzTaskDataList.add(task);
							}
							// The server task list is fetched only after task_list parsing
							// succeeds, so it can be prepended in front of these items.
							getYingYongList();
						}
					} catch (IOException | JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}




	/**
	 * Prepends the server tasks to the list from getAllTaskList, builds at most five pager pages
	 * from the front of it and then rebuilds the pager and indicator.
	 */
	private void getYingYongList() {
		yyzList.clear();
		Uri.Builder builder = Uri.parse("http://api.backend.example/api/member/taskList").buildUpon();
		builder.appendQueryParameter("member_id", Util.USERID);
		JsonObjectRequest json = new JsonObjectRequest(
				com.android.volley.Request.Method.GET,
				builder.toString(),
				null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							int code = response.getInt("code");
							if (code == 200) {
								Gson gson = new Gson();
								Type type = new TypeToken<ArrayList<YyzTaskData>>() {
								}.getType();

								List<YyzTaskData> taskList = gson.fromJson(response.getString("data"), type);

								for (int i = 0; i < taskList.size(); i++) {
									// Flag 1 marks tasks from this list, as opposed to the
									// task_list entries, which keep their default flag.
									taskList.get(i).setFlag(1);
								}
								// Inserted at index 0 so these tasks fill the pages first, e.g. 3
								// here and 4 from task_list give 7 tasks and pages 0 to 4 hold the
								// 3 plus the first 2.
								yyzTaskDataList.addAll(0, taskList);

								if (listfragment1.size() > 0){
									listfragment1.clear();
								}

								// More than five tasks gives exactly five pages; five or fewer
								// gives one page per task, and zero tasks gives an empty pager.
								if (yyzTaskDataList.size() > 5) {
									for (int i = 0; i < 5; i++) {
										listfragment1.add(new HomeTuiJianFragment(yyzTaskDataList.get(i)));
									}
								} else {
									for (int i = 0; i < yyzTaskDataList.size(); i++) {
										listfragment1.add(new HomeTuiJianFragment(yyzTaskDataList.get(i)));
									}
								}

								// Success re-opens getAllTaskList for later resumes.
								requestCount = 0;
								// Pager and indicator are rebuilt together so the circle count
								// matches the new page count.
								getActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										initViewPager();
										initMagicIndicator();
									}
								});

								// Parsed after the pager is built, so a missing "underway" field
								// only skips this step.
								List<YyzTaskData> yyzDetailTasks = gson.fromJson(response.getString("underway"), type);
								jxzTaskList.addAll(yyzDetailTasks);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtil.showToast(getActivity(), "请求失败!");
					}
				}
		);
		json.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
		App.getInstance().addToRequestQueue(json);
	}

	private void getNewGameList(final int osVersionCode) {
		// keycode is the MD5 of app id, both device ids, OS version, ptype 2, user id and app
		// secret joined in this order; the query values must match these parts.
		String keycodeSource = "YOUR_APP_ID" + DeviceUtils.getDeviceId(getActivity()) + OaidUtils.getDeviceId(getActivity()) + osVersionCode + String.valueOf(2) + Util.USERID + "YOUR_APP_SECRET";
		Uri.Builder builder = Uri.parse(xwGameURL).buildUpon();
		builder.appendQueryParameter("ptype", String.valueOf(2));
		builder.appendQueryParameter("androidosv", String.valueOf(osVersionCode));
		builder.appendQueryParameter("msaoaid", OaidUtils.getDeviceId(getActivity()));
		builder.appendQueryParameter("appid", "YOUR_APP_ID");
		builder.appendQueryParameter("deviceid", DeviceUtils.getDeviceId(getActivity()));
		builder.appendQueryParameter("appsign", Util.USERID);
		builder.appendQueryParameter("keycode", Md5Utils.md5(keycodeSource));
		builder.appendQueryParameter("xwversion", String.valueOf(2));
		builder.appendQueryParameter("page", String.valueOf(1));
		builder.appendQueryParameter("pagesize", String.valueOf(20));
		JsonObjectRequest json = new JsonObjectRequest(
				com.android.volley.Request.Method.GET,
				builder.toString(),
				null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							int status = response.getInt("status");
							// Status 0 is success for this service; the previous item list is
							// replaced by the new page.
							if (status == 0) {
								if (xianWanAdDataList.size() > 0){xianWanAdDataList.clear();}
								Gson gson = new Gson();
								Type type = new TypeToken<ArrayList<XianWanAdData>>() {
								}.getType();
								List<XianWanAdData> xianWanAdData = gson.fromJson(response.getString("items"), type);
								xianWanAdDataList.addAll(xianWanAdData);
								// Split only when a full page of exactly twenty arrives; both
								// target lists are appended to here, not cleared.
								if (xianWanAdDataList.size() == 20) {
									for (int i = 0; i < 10; i++) {
										txdnList.add(xianWanAdDataList.get(i));
									}
									for (int i = 10; i < 20; i++) {
										byssList.add(xianWanAdDataList.get(i));
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtil.showToast(getActivity(), "请求失败!");
					}
				}
		);
		json.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
		App.getInstance().addToRequestQueue(json);
	}

	/**
	 * 获取 LuaC 配置内容
	 */
	private void queryLuaCInfo() {
		//1.创建OKhttpClient
		OkHttpClient client = new OkHttpClient.Builder()
				.connectTimeout(5, TimeUnit.SECONDS)
				.readTimeout(5, TimeUnit.SECONDS)
				.writeTimeout(5, TimeUnit.SECONDS)
				.build();
		//2.创建Request
		Request request = new Request.Builder().url(LUA_CINFO)
				.get()
				.build();
		//3.创建Call
		Call call = client.newCall(request);
		//4.请求加入调度
		call.enqueue(new Callback() {

			// Failures are ignored, leaving content at its previous value.
			@Override
			public void onFailure(Call call, IOException e) {
			}

			@Override
			public void onResponse(Call call, okhttp3.Response response) {
				try {
					String body = response.body().string();

					JSONObject jsonObject = new JSONObject(body);
					int code = jsonObject.getInt("code");
					// content is set only when code is 200; it is written on the OkHttp callback
					// thread.
					if (code == 200) {
						JSONObject newJo = jsonObject.getJSONObject("data");
						content = newJo.getString("content");
					}
				} catch (IOException | JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * today_sign from refreshView; 0 (also the default) makes getNewMemberActivity show the sign
	 * dialog instead of the invite dialog.
	 */
	private int signStatus;

	/**
	 * Compares the server version with the installed version code and builds the update dialog
	 * only when the installed one is lower.
	 */
	private void getVersion(final int version) {
		Uri.Builder builder = Uri.parse("http://api.backend.example/api/index/version").buildUpon();
		builder.appendQueryParameter("format", "json");
		builder.appendQueryParameter("nojsoncallback", "1");
		Log.d("version", builder.toString());
		JsonObjectRequest json = new JsonObjectRequest(
				com.android.volley.Request.Method.GET,
				builder.toString(),
				null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							if (response.getString("status").equals("success")) {
								String service_version_code = response.getJSONObject("data").getString("version");
								String version_name = response.getJSONObject("data").getString("version_name");
								String message = response.getJSONObject("data").getString("message");
								String link = response.getJSONObject("data").getString("link");
								int type = response.getJSONObject("data").getInt("type");
								// The server value is parsed as a double and truncated, e.g.
								// "12.0" becomes 12.
								int version_code = (int) Double.parseDouble(service_version_code);
								if (version_code != version) {
									if (version < version_code) {
										// Spaces are removed and the whole message becomes a
										// one-line update content array.
										message = message.replace(" ", "");
										String[] result = {message};
										AppUpdateManager.Builder builder = new AppUpdateManager
												.Builder(getActivity());
										// type 0 builds an optional update; any other type forces
										// it.
										if (type == 0) {
											//不强制更新
											builder.apkUrl(link)
													.updateForce(false)
													.updateContent(result)
													.build();
										} else {
											builder.apkUrl(link)
													.updateForce(true)
													.updateContent(result)
													.build();
										}
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtil.showToast(getActivity(), "请求失败!");
					}
				}
		);
		json.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
		App.getInstance().addToRequestQueue(json);
	}

	/**
	 * Shows the sign reminder dialog with an express ad slot inside; tapping the background opens
	 * the sign screen and closes the dialog.
	 */
	private void showSignDialog() {
		View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_home_task, null);
		Dialog dialog = new AlertDialog.Builder(getActivity())
				.setView(dialogView)
				.show();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		dialog.getWindow().setAttributes(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		ImageView iv_close = dialogView.findViewById(R.id.iv_close);
		ImageView iv_bg = dialogView.findViewById(R.id.iv_bg);

		tanChuanContainer = dialogView.findViewById(R.id.express_container);
		if(!TextUtil.isEmpty(Util.ADVTYPE)){
			if(Util.ADVTYPE.equals("chuanshanjia")){
				// The dialog uses a 275x104 dp slot and, through loadExpressAd, overwrites the
				// shared mTTAd.
				loadExpressAd("945980652", 275, 104, tanChuanContainer);
			} else if(Util.ADVTYPE.equals("youlianghui")){
				new YouLiangHuiAdUtils().loadNativeExpressAD2(getActivity(), "2031288684764254", tanChuanContainer, 275, 0);
			}
		}
		iv_bg.setOnClickListener(v -> {
			startActivity(new Intent(getActivity(), SignActivity.class));
			dialog.dismiss();
		});

		iv_close.setOnClickListener(v -> dialog.dismiss());


	}

	private void showNewerGiftDialog(String headUrl, String nickName) {
		// A new dialog is built on every call and kept in the field; its task button opens
		// YxzActivity.
		newerGiftDialog = new NewerGiftDialog(getActivity(), R.style.MyDialog);
		newerGiftDialog.setOnDoTaskCallBackListener(new NewerGiftDialog.OnDoTaskCallBack() {
			@Override
			public void onDoTask() {
				startActivity(new Intent(getActivity(), YxzActivity.class));
			}
		});
		newerGiftDialog.show();
	}

	private void showHomeInviteDialog() {
		// A new invite dialog is built on every call; its open button leads to InviteActivity.
		homeInviteDialog = new HomeInviteDialog(getActivity(), R.style.MyDialog);

		homeInviteDialog.setCanceledOnTouchOutside(true);
		homeInviteDialog.setOnOpenClickCallBackListener(new HomeInviteDialog.OnOpenClickCallBack() {
			@Override
			public void onOpenClick() {
				startActivity(new Intent(getActivity(), InviteActivity.class));
			}
		});
		homeInviteDialog.show();
	}


	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Returning to this tab via show/hide clears the first-show flag, so the first-show
		// dialogs are not raised then.
		if (!hidden) {
			isShowFirstTime = false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the self-reposting auto-scroll chain started in initData.
		handler.removeCallbacks(runnable);
	}

	/**
	 * Picks one first-show dialog per success response: newer gift when status is 0, else sign or
	 * invite depending on signStatus.
	 */
	private void getNewMemberActivity() {
		Uri.Builder builder = Uri.parse("http://api.backend.example/api/activity/newMemberActivity").buildUpon();
		if (Util.USERID != null && !"".equals(Util.USERID)) {
			builder.appendQueryParameter("user_id", Util.USERID);
		}
		JsonObjectRequest json = new JsonObjectRequest(
				com.android.volley.Request.Method.GET,
				builder.toString(),
				null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							Log.e("WeChat", response.toString());
							if (response.getString("status").equals("success")) {
								Log.e("WeChat", response.toString());

								JSONObject data = response.getJSONObject("data");

								String portrait = data.getString("portrait");
								String nickname = data.getString("nickname");

								// The root check result is only logged; it does not affect which
								// dialog is shown.
								Log.e("aaarrrraaaaa", "是否开启Root====" + SystemUtil.isSuEnable());
								int status = data.getInt("status");
								if (status == 0) {
									showNewerGiftDialog(portrait, nickname);
									// The newer-gift icon stays visible while the gift is
									// unclaimed, so the dialog can be reopened from it.
									iv_newerGift.setVisibility(View.VISIBLE);
								} else {
									iv_newerGift.setVisibility(View.GONE);
									//签到
									if (signStatus == 0) {
										showSignDialog();
									} else {
										showHomeInviteDialog();
									}
								}

							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtil.showToast(getActivity(), "请求失败!");
					}
				}
		);
		json.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
		App.getInstance().addToRequestQueue(json);
	}

	private void getSignInfo() {

		// Skipped in the isAbApk build, where the gallery adapter is never created.
		if (App.isAbApk){return;}
		Uri.Builder builder = Uri.parse("http://api.backend.example/api/member/signInfoNew").buildUpon();
		if (Util.USERID != null && !"".equals(Util.USERID)) {
			builder.appendQueryParameter("member_id", Util.USERID);
		}

		JsonObjectRequest json = new JsonObjectRequest(
				com.android.volley.Request.Method.GET,
				builder.toString(),
				null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {

						Log.i("WeChat", "signInfoNewsignInfoNew");
						try {
							// The gallery list is cleared before the status is checked.
							homeGalleryDataList.clear();
							Log.e("WeChat", response.toString());
							if (response.getString("status").equals("success")) {
								Log.e("WeChat", response.toString());

								JSONObject data = response.getJSONObject("data");

								int gain_status = data.getInt("gain_status");

								HomeGalleryData homeGalleryData = new HomeGalleryData();
								homeGalleryData.setSignStatus(gain_status);
								// The same HomeGalleryData object is added four times, so all four
								// gallery cells share one sign status.
								homeGalleryDataList.add(homeGalleryData);
								homeGalleryDataList.add(homeGalleryData);
								homeGalleryDataList.add(homeGalleryData);
								homeGalleryDataList.add(homeGalleryData);
								homeGalleryAdapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
							Log.i("WeChat", "Exception" + e.getMessage());

							e.printStackTrace();
						}

					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.i("WeChat", "onErrorResponse");

						ToastUtil.showToast(getActivity(), "请求失败!");
					}
				}
		);
		json.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
		App.getInstance().addToRequestQueue(json);
	}

	/**
	 * Reports the device as unusual; member_id and unusual_type are sent only when a user id is
	 * set, and the response is ignored.
	 */
	private void uploadMemberDevice() {
		Uri.Builder builder = Uri.parse("http://api.backend.example//api/member/memberDevice").buildUpon();
		if (Util.USERID != null && !"".equals(Util.USERID)) {
			builder.appendQueryParameter("member_id", Util.USERID);
			builder.appendQueryParameter("unusual_type", SystemUtil.getUnusualTypeStr(getActivity(), currIsEmulator));
		}
		JsonObjectRequest json = new JsonObjectRequest(
				com.android.volley.Request.Method.GET,
				builder.toString(),
				null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {

					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtil.showToast(getActivity(), "请求失败!");
					}
				}
		);
		json.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
		App.getInstance().addToRequestQueue(json);
	}

	/**
	 * Runs two checks: the detector first, and if it reports no emulator a system property check;
	 * either positive sets currIsEmulator and uploads the report.
	 */
	private void detectEmulator() {
		//模拟器检测
		EmulatorDetector.with(getActivity())
				.setDebug(false)
				.setCheckQumeProps(false)
				.detect(new EmulatorDetector.OnEmulatorDetectorListener() {

					@Override
					public void onResult(boolean isEmulator) {
						// Set before the UI runnable because uploadMemberDevice reads it when
						// building its query.
						currIsEmulator = isEmulator;

						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (isEmulator) {
									uploadMemberDevice();
								} else {
									EmulatorCheckCallback callback = new EmulatorCheckCallback() {
										@Override
										public void findEmulator(String name) {
										}
									};
									// The callback passed in is empty; only the boolean return
									// decides the second result.
									if (EmulatorCheckUtil.getSingleInstance().readSysProperty(getActivity(), callback)) {
										currIsEmulator = true;
										uploadMemberDevice();
									}
								}
							}
						});

					}
				});

	}

	/**
	 * Merges regular (currType 0) and second-list (currType 1) in-progress tasks into
	 * currJxzDataList and puts the first one, or a sign placeholder, into the bottom bar.
	 */
	private void getJxzList() {
		Uri.Builder builder = Uri.parse("http://api.backend.example//api/member/indexUnderWay").buildUpon();
		builder.appendQueryParameter("member_id", Util.USERID);
		builder.appendQueryParameter("device_info", OaidUtils.getDeviceId(getActivity()));
		builder.appendQueryParameter("page_num", "1");
		JsonObjectRequest json = new JsonObjectRequest(
				com.android.volley.Request.Method.GET,
				builder.toString(),
				null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {

							JSONObject data = response.getJSONObject("data");
							// Both lists are cleared only after "data" is found, so a response
							// without it leaves the previous bar entry in place.
							currJxzDataList.clear();
							homeBottomJxzDataList.clear();

							Gson gson = new Gson();
							Type type = new TypeToken<ArrayList<HomeBottomJxzData>>() {
							}.getType();

							List<HomeBottomJxzData> underwayList = gson.fromJson(data.getString("underway_list"), type);
							for (int i = 0; i < underwayList.size(); i++) {
								underwayList.get(i).setCurrType(0);
							}
							currJxzDataList.addAll(underwayList);

							List<HomeBottomJxzData> abxUnderwayList = gson.fromJson(data.getString("abx_underway_list"), type);
							for (int i = 0; i < abxUnderwayList.size(); i++) {
								abxUnderwayList.get(i).setCurrType(1);
							}
							currJxzDataList.addAll(abxUnderwayList);

							if (currJxzDataList.size() > 0) {
								homeBottomJxzDataList.add(currJxzDataList.get(0));

								// Regular tasks take their image from getIcon, second-list tasks
								// from getIconLink.
								if (homeBottomJxzDataList.get(0).getCurrType() == 0){
									GlideUtils.display(homeBottomJxzDataList.get(0).getIcon(), getActivity(), iv_zzjxIcon);
								}else {
									GlideUtils.display(homeBottomJxzDataList.get(0).getIconLink(), getActivity(), iv_zzjxIcon);
								}



							} else {

								// With no task in progress a placeholder with currType -1 is
								// shown, which routes bottom bar taps to the sign screen.
								HomeBottomJxzData homeBottomJxzData = new HomeBottomJxzData();
								homeBottomJxzData.setCurrType(-1);
								homeBottomJxzData.setName("签到任务");
								homeBottomJxzData.setPrice(132);
								homeBottomJxzDataList.add(homeBottomJxzData);
								GlideUtils.displayLocal(R.mipmap.ic_sign_home_bg, getActivity(), iv_zzjxIcon);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtil.showToast(getActivity(), "请求失败!");
					}
				}
		);
		// This and the banner request allow 9000 ms per attempt, longer than the 5000 ms of the
		// other requests.
		json.setRetryPolicy(new DefaultRetryPolicy(9000, 1, 1.0f));
		App.getInstance().addToRequestQueue(json);
	}

	/**
	 * Replaces the banner list and builds the url list in the same order, so banner click
	 * positions index homeBannerDataList directly.
	 */
	private void getHomeBanner() {
		Uri.Builder builder = Uri.parse("http://api.backend.example//api/activity/indexBanner").buildUpon();
		builder.appendQueryParameter("member_id", Util.USERID);
		JsonObjectRequest json = new JsonObjectRequest(
				com.android.volley.Request.Method.GET,
				builder.toString(),
				null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							homeBannerDataList.clear();
							Gson gson = new Gson();
							Type type = new TypeToken<ArrayList<HomeBannerData>>() {
							}.getType();
							List<HomeBannerData> homeBannerData = gson.fromJson(response.getString("data"), type);
							homeBannerDataList.addAll(homeBannerData);
							List<String> urls = new ArrayList<String>();
							for (int i = 0; i < homeBannerDataList.size(); i++) {
								urls.add(homeBannerDataList.get(i).getUrl());
							}

							// Restarts the banner with the new images, switching every 2000 ms
							// with a centred circle indicator.
							banner.setImages(urls).setDelayTime(2000)
									.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
									.setImageLoader(new GlideImage())
									.setIndicatorGravity(BannerConfig.CENTER).start();

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtil.showToast(getActivity(), "请求失败!");
					}
				}
		);
		json.setRetryPolicy(new DefaultRetryPolicy(9000, 1, 1.0f));
		App.getInstance().addToRequestQueue(json);
	}


	private void showHomeBottomJxzDialog() {
		// The dialog is given currJxzDataList, the merged list filled by getJxzList.
		homeJxzDialog = new HomeJxzDialog(getActivity(), R.style.MyDialog, currJxzDataList);
		homeJxzDialog.setOnSignClickListener(new HomeJxzDialog.onSignViewclickListener() {
			@Override
			public void onSignClick() {
				startActivity(new Intent(getActivity(), SignActivity.class));
			}
		});
		homeJxzDialog.setOnRecycleItemClickListener(new HomeJxzDialog.OnRecycleItemclickListener() {
			@Override
			public void onItemClick(HomeBottomJxzData data) {
				// Same dispatch as the bottom bar: -1 opens signing; currType 0 picks the detail
				// screen from type and task_type; currType 1 opens nothing.
				if (data.getCurrType() == -1){
					startActivity(new Intent(getActivity(), SignActivity.class));
				}else if (data.getCurrType() == 0){
					if (data.getType() == 1) {
						Intent mIntent = new Intent(getActivity(), TaskscreenshotDetailAty.class);
						mIntent.putExtra("id", data.getTask_id());
						startActivity(mIntent);

					} else if (data.getTask_type() == 2) {
						Intent mIntent = new Intent(getActivity(), TaskTrialQuickDetailAty.class);
						mIntent.putExtra("id", data.getTask_id());
						startActivity(mIntent);
					} else {
						Intent mIntent = new Intent(getActivity(), TaskTrialDetailAty.class);
						mIntent.putExtra("id", data.getTask_id());
						startActivity(mIntent);
					}
				}else {
					data.getCurrType();
				}
			}
		});
		homeJxzDialog.show();
	}

	private void getDataCode() {
		// Loads the user info through ScalesNetApi and stores the invitation code in a static
		// field on YxzActivity for that screen to read.
		ScalesNetApi.addSubscibe(ScalesNetApi.getScalesNetService().getUserInfo(Util.USERID),
				new Observer<BaseBean<UserInfoBean>>() {
					@Override
					public void onSubscribe(Disposable d) {

					}
					@Override
					public void onNext(BaseBean<UserInfoBean> userInfoBeanBaseBean) {
						try {
							// A missing data object throws here and shows the re-login toast
							// instead of storing a code.
							YxzActivity.INVITAION_CODE = userInfoBeanBaseBean.getData().getInvitaion_code();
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
				});
	}

	@Override
	public String getPageName() {
		// Returns null as the page name for the base class.
		return null;
	}

}
