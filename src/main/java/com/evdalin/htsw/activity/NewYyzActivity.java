/*
 * Shows four tabs (待完成, 审核中, 已完成, 未通过) over a ViewPager, where tab i shows listfragment entry i: a
 * YyzAllFragment first, then YyzShzFragment instances built with 2, 3 and 4. initView finds the
 * views, fills the fragment list, builds the pager, and then builds a MagicIndicator tab strip
 * bound to it, so swiping and tapping titles stay in step. A DoTaskEvent posted on the default
 * EventBus jumps back to the first tab; the subscription lasts from initView until onDestroy. Both
 * the back arrow and view_back close the screen.
 */
package com.evdalin.htsw.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.evdalin.htsw.R;
import com.evdalin.htsw.adapter.FragmentViewPagerAdapter;
import com.evdalin.htsw.bean.event.DoTaskEvent;
import com.evdalin.htsw.ui.kits.BaseActivity;
import com.evdalin.htsw.ui.kits.fragments.YyzAllFragment;
import com.evdalin.htsw.ui.kits.fragments.YyzShzFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewYyzActivity extends BaseActivity {
    private ImageView iv_home_back_bg;
    private MagicIndicator indicator;
    private ViewPager view_pager;
    private View view_back;
    private FragmentViewPagerAdapter homeFragmentViewPagerAdapter;
    /**
     * Title order must match the fragment order in initView; both have four entries.
     */
    private static final String[] CHANNELS = new String[]{"待完成", "审核中", "已完成", "未通过"};
    private List<String> mDataList = Arrays.asList(CHANNELS);

    private List<Fragment> listfragment = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yyz_new;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);

        iv_home_back_bg = findViewById(R.id.iv_home_back_bg);
        indicator = findViewById(R.id.indicator);
        view_pager = findViewById(R.id.view_pager);
        view_back = findViewById(R.id.view_back);

        // Position in this list is the tab position; the YyzShzFragment arguments 2, 3 and 4 sit
        // on tabs 1, 2 and 3.
        listfragment.add(new YyzAllFragment());
        listfragment.add(new YyzShzFragment(2));
        listfragment.add(new YyzShzFragment(3));
        listfragment.add(new YyzShzFragment(4));

        // The pager gets its adapter before the tab strip is created and bound to it.
        initViewPager();
        initMagicIndicator();
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onBackPressed() {
        // Only defers to the default behaviour, so Back closes the screen just as the back arrow
        // does.
        super.onBackPressed();

    }

    @Override
    protected void initListener() {
        //退出
        iv_home_back_bg.setOnClickListener(v -> finish());
        // Forwards to the arrow's click so both views share the same finish action.
        view_back.setOnClickListener((v) -> iv_home_back_bg.performClick());

        // All callbacks are empty; the tab strip follows the pager through ViewPagerHelper.bind
        // instead.
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode makes the four titles share the strip's width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // mDataList comes from Arrays.asList and is never reassigned, so this returns 4 in
                // practice.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The colour-transition title blends between the grey normal colour and the red
                // selected colour as the pager scrolls.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#EB412D"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured per title, so tapping title 2 moves the pager to the
                        // 已完成 page.
                        view_pager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The height is in raw pixels rather than dp, so the line's thickness varies with
                // screen density.
                indicator.setLineHeight(6);
                indicator.setColors(Color.parseColor("#EB412D"));
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);

        // Connects the pager's scroll and selection callbacks to the indicator so the underline
        // and title colours track swipes.
        ViewPagerHelper.bind(indicator, view_pager);
    }

    private void initViewPager() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        homeFragmentViewPagerAdapter = new FragmentViewPagerAdapter(fragmentManager, listfragment);
        view_pager.setAdapter(homeFragmentViewPagerAdapter);
        // Keeps one page on each side of the current one alive; for example, on tab 0 only tab 1
        // is kept, and tabs 2 and 3 may be torn down.
        view_pager.setOffscreenPageLimit(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doTaskEvents(DoTaskEvent doTaskEvents) {
        // Guards against an event arriving before initView has found these views.
        if (view_pager != null && indicator != null) {
            view_pager.setCurrentItem(0);
            // Moves both the pager and the tab strip to the first tab, 待完成.
            indicator.onPageSelected(0);
        }
    }
}
