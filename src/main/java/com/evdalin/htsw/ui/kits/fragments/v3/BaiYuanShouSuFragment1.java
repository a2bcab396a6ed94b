/*
 * Shows a fixed ranking header (head image, player name, rank label and a time text) above a list
 * of ad entries, and opens the detail page of whichever entry is tapped. The list given to the
 * constructor becomes the adapter's data, so the adapter and the click handler read the same list;
 * views, adapter and listener exist only after initView has run.
 */
package com.evdalin.htsw.ui.kits.fragments.v3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdalin.htsw.R;
import com.evdalin.htsw.adapter.v3.HomeGameAdapter;
import com.evdalin.htsw.ui.kits.BaseFragment;
import com.evdalin.htsw.ui.kits.bean.v3.XianWanAdData;
import com.evdalin.htsw.utils.OaidUtils;
import com.evdalin.htsw.utils.xianwan.XianWanUtils;

import java.util.ArrayList;
import java.util.List;

public class BaiYuanShouSuFragment1 extends BaseFragment {
    private RecyclerView recyclerView;
    private HomeGameAdapter homeGameAdapter;
    private List<XianWanAdData> gameTaskDataList;
    private TextView tv_topLeft, tv_money, tv_name;
    private ImageView iv_head;

    /**
     * Keeps the caller's list by reference rather than a copy, so entries the caller adds later
     * are what the adapter shows once it is notified.
     */
    public BaiYuanShouSuFragment1(List<XianWanAdData> gameTaskDataList) {
        this.gameTaskDataList = gameTaskDataList;
    }

    public BaiYuanShouSuFragment1() {
        // Delegates with a new empty list, so the recycler view has no rows and only the header
        // shows.
        this(new ArrayList<XianWanAdData>());
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_byss;
    }

    @Override
    protected void initView(View rootView) {
        tv_topLeft = rootView.findViewById(R.id.tv_topLeft);
        tv_money = rootView.findViewById(R.id.tv_money);
        tv_name = rootView.findViewById(R.id.tv_name);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        iv_head = rootView.findViewById(R.id.iv_head);
        RequestOptions options = new RequestOptions();
        // fitCenter scales the whole head image to fit inside iv_head without cropping;
        // Glide.with(this) ties the load to this fragment's lifecycle.
        options.fitCenter();
        Glide.with(this).load(R.mipmap.ic_head11).apply(options).into(iv_head);
        homeGameAdapter = new HomeGameAdapter(getActivity(), gameTaskDataList);
        recyclerView.setAdapter(homeGameAdapter);
        // These header texts are fixed strings; the two sibling fragments differ from this one
        // only in these texts and the head image resource.
        tv_name.setText("玩家甲");
        tv_topLeft.setText("TOP1");
        tv_money.setText("3时15分");
        homeGameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes gameTaskDataList directly, which lines up with the rows because
                // the adapter was built on that same list; the entry's ad id and the value from
                // OaidUtils.getDeviceId go to jumpToXWDetails.
                XianWanUtils.jumpToXWDetails(gameTaskDataList.get(position).getAdid(), OaidUtils.getDeviceId(getActivity()));
            }
        });
    }
}
