/*
 * Shows a three-page swipeable guide in which each page is a GuideFragment given its index through
 * a "position" argument, and lets other code turn the page by posting a ChangeGuideEvent on the
 * default EventBus. initView registers with the bus and builds the pages, and onDestroy
 * unregisters, so events only move the pager while the activity is registered.
 * forwardGuideActivity opens the guide and closes the calling screen.
 */
package com.evdalin.htsw.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.evdalin.htsw.R;
import com.evdalin.htsw.adapter.ViewPagerAdapter;
import com.evdalin.htsw.bean.event.ChangeGuideEvent;
import com.evdalin.htsw.fragment.GuideFragment;
import com.evdalin.htsw.ui.kits.BaseActivity;
import com.evdalin.htsw.ui.kits.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuideActivity extends BaseActivity {
    public ViewPager viewPager;
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.main_activity_guide;
    }

    @Override
    public void initView() {
        // Paired with unregister in onDestroy; without it the bus would keep delivering to a
        // destroyed activity and hold a reference to it.
        EventBus.getDefault().register(this);
        viewPager = findViewById(R.id.ve_paper);
        //设置ViewPager的适配器
        for (int i = 0; i < 3; i++) {
            GuideFragment fragment = new GuideFragment();
            Bundle bundle = new Bundle();
            bundle.putString("position", String.valueOf(i));
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        ViewPagerAdapter fragAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragAdapter);
    }

    @Override
    protected void initListener() {
        // Reads viewPager, which initView assigns, so initView must have run first; every callback
        // here is empty.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
    protected void initData() {

    }


    public static void forwardGuideActivity(Activity activity) {
        Intent intent = new Intent(activity, GuideActivity.class);
        activity.startActivity(intent);
        // Finishing the caller means Back from the guide does not return to it.
        activity.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeGuideEvents(ChangeGuideEvent changeGuideEvents) {
        // Guards against an event arriving before initView has assigned viewPager; the event's
        // position picks the page directly.
        if (viewPager != null) {
            viewPager.setCurrentItem(changeGuideEvents.getPosition());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
