/*
 * Shows a game list for three tabs, loads each tab's games from the network into one shared list,
 * and filters that list by app name on the device. Selecting a tab calls getListDatas, which picks
 * the request from the tab text, clears the list and the search box, then appends the response
 * rows. Both the search button and the debounced text stream filter mDataList into searchDataList
 * and switch the adapter to the result. An empty keyword switches the adapter back to mDataList.
 */
package com.evdalin.htsw.game.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.galriza.network.base.BaseBean;
import com.google.android.material.tabs.TabLayout;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.evdalin.htsw.R;
import com.evdalin.htsw.activity.YxzActivity;
import com.evdalin.htsw.game.adapter.GameCategoryAdapter;
import com.evdalin.htsw.game.bean.GameItemBean;
import com.evdalin.htsw.game.bean.GameListBean;
import com.evdalin.htsw.game.network.ScalesNetApi;
import com.evdalin.htsw.ui.view.LoadingDialog;
import com.evdalin.htsw.utils.OaidUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class GameCategiryActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    private GameCategoryAdapter gameCategoryAdapter;
    LoadingDialog loadingDialog;
    /**
     * These titles are also request keys: getListDatas compares the tab text against these same
     * strings, so changing one changes which request that tab sends.
     */
    private String[] titles = {"推荐", "最新上线", "进行中"};
    EditText searchContent;
    private List<GameItemBean> mDataList;
    private List<Fragment> fragmentList = new ArrayList<>();
    private String TAG = "TAGTAG";
    private List<GameItemBean> searchDataList;
    private GameCategoryAdapter searchGameCategoryAdapter;
    /**
     * Sent as the "limit" parameter and set high so that one request returns the whole category,
     * which lets search filter locally instead of querying the server.
     */
    private int DATA_NUM = 10000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_categiry);
        searchDataList = new ArrayList<>();
        mDataList = new ArrayList<>();
        BarUtils.setStatusBarColor(findViewById(R.id.view_top), Color.WHITE);
        recyclerView = findViewById(R.id.recyclerView);
        // The adapter starts on mDataList, which getListDatas clears and refills in place, so
        // notifyDataSetChanged is enough to show the new rows.
        gameCategoryAdapter = new GameCategoryAdapter(mDataList);
        recyclerView.setAdapter(gameCategoryAdapter);
        DividerItemDecoration mDivider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mDivider.setDrawable(getDrawable(R.color.color_light_grey));
        recyclerView.addItemDecoration(mDivider);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchContent = findViewById(R.id.et_search);
        TextView textTitle = findViewById(R.id.tv_title);
        textTitle.setText("X游戏");
        TabLayout tabs = findViewById(R.id.tabs);
        for (int i = 0; i < titles.length; i++) {//添加tab选项卡
            tabs.addTab(tabs.newTab().setText(titles[i]));
        }
        //监听tab选中
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.i(TAG, "onTabSelected: " + tab.getText());
                // Every tab selection refetches, while reselecting the current tab does nothing.
                getListDatas(tab.getText().toString());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The tabs were added before the listener was attached, so selecting the first tab fired
        // no callback; this call loads that tab by hand.
        getListDatas("推荐");

        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty box the button does nothing; otherwise it does a case-sensitive
                // substring match of app names over the full list, e.g. keyword "ab" keeps "abc"
                // but not "ABc".
                if (!TextUtils.isEmpty(searchContent.getText())) {
                    searchDataList.clear();
                    for (GameItemBean gameItemBean : mDataList) {
                        if (gameItemBean.getApp_name().contains(searchContent.getText())) {
                            searchDataList.add(gameItemBean);
                        }
                    }
                    gameCategoryAdapter.setNewData(searchDataList);
                }
            }
        });

        // Typing three characters within 300 ms produces a single emission, so filtering runs once
        // per pause in typing rather than per keystroke.
        RxTextView.textChanges(searchContent)
                .debounce(300, TimeUnit.MILLISECONDS)//延迟300ms执行
                .map(new Function<CharSequence, String>() {
                    @Override
                    public String apply(CharSequence charSequence) throws Exception {
                        return charSequence.toString();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())//切换线程
                .map(new Function<String, List<GameItemBean>>() {
                    @Override
                    public List<GameItemBean> apply(String keyWord) throws Exception {
                        // Returning the full list for empty text is how clearing the box,
                        // including the clear done in getListDatas, hands mDataList back to the
                        // adapter.
                        if (TextUtils.isEmpty(keyWord)) {
                            return mDataList;
                        }
                        // Reuses the same list that the search button fills, so both paths show
                        // whichever filter ran last.
                        searchDataList.clear();
                        for (GameItemBean gameItemBean : mDataList) {
                            if (gameItemBean.getApp_name().contains(keyWord)) {
                                searchDataList.add(gameItemBean);
                            }
                        }
                        return searchDataList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GameItemBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<GameItemBean> value) {
                        gameCategoryAdapter.setNewData(value);
                    }

                    // Errors are ignored, and after one the stream has terminated, so live
                    // filtering stops for the rest of the screen's life.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void getListDatas(String tag) {
        Observable observable = null;
        Map<String, String> map = new HashMap<>();
        map.put("member_id", YxzActivity.INVITAION_CODE);
        map.put("device_info", OaidUtils.getDeviceId(this));
        map.put("MobileModel", Build.MODEL);
        map.put("version", Build.VERSION.RELEASE);
        map.put("limit", "" + DATA_NUM);
        // First tab: list endpoint with sort 2; second tab: list endpoint with sort 1; third tab:
        // the underway endpoint with sort 1.
        if ("最新上线".equals(tag)) {
            map.put("sort", "1");
            observable = ScalesNetApi.getScalesNetService().getxApigameList(map);
        } else if ("推荐".equals(tag)) {
            map.put("sort", "2");
            observable = ScalesNetApi.getScalesNetService().getxApigameList(map);
        } else if ("进行中".equals(tag)) {
            map.put("sort", "1");
            observable = ScalesNetApi.getScalesNetService().getxApigameUnderway(map);
        }


        ScalesNetApi.addSubscibe(observable, new Observer<BaseBean<GameListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Runs before the request: drops the previous tab's rows, and clearing the search
                // text makes the text stream later restore mDataList as the adapter's data; focus
                // moves off the search box.
                mDataList.clear();
                searchContent.setText("");
                recyclerView.requestFocus();
                gameCategoryAdapter.notifyDataSetChanged();
                // The dialog is created on first load and reused for later tabs.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(GameCategiryActivity.this, R.style.MyDialog);
                }
                loadingDialog.show();
            }

            @Override
            public void onNext(BaseBean<GameListBean> beanBaseBean) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Rows are appended to the list just cleared in onSubscribe; a response with null
                // data leaves the list empty.
                if (beanBaseBean.getData() != null) {
                    mDataList.addAll(beanBaseBean.getData().getList());
                    gameCategoryAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure only the dialog is closed, so the list stays empty from the clear in
                // onSubscribe.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
