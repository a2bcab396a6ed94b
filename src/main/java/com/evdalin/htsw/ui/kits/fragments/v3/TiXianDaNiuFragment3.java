/*
 * Shows the TOP3 entry of a ranking card, with fixed name, 46分钟前 time and 86.00元 amount texts and
 * a bundled head image, above a RecyclerView of ad tasks. The task list arrives through the
 * constructor and feeds HomeGameAdapter directly. Tapping a row passes its adid and the OAID-based
 * device id to XianWanUtils to open the task details.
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

public class TiXianDaNiuFragment3 extends BaseFragment {

    private RecyclerView recyclerView;
    private HomeGameAdapter homeGameAdapter;
    /**
     * Not copied: whatever list the caller passed is the one the adapter renders and the click
     * handler indexes.
     */
    private List<XianWanAdData> gameTaskDataList;
    private ImageView iv_head;
    private TextView tv_topLeft, tv_shijian, tv_money, tv_name;

    public TiXianDaNiuFragment3(List<XianWanAdData> data) {
        gameTaskDataList = data;
    }

    public TiXianDaNiuFragment3() {
        // Delegates with an empty list so the field is never null; a fragment re-created by
        // Android through this constructor shows no task rows.
        this(new ArrayList<XianWanAdData>());
    }

    @Override
    protected void initView(View viewRoot) {
        tv_topLeft = (TextView) viewRoot.findViewById(R.id.tv_topLeft);
        tv_shijian = (TextView) viewRoot.findViewById(R.id.tv_shijian);
        tv_money = (TextView) viewRoot.findViewById(R.id.tv_money);
        recyclerView = (RecyclerView) viewRoot.findViewById(R.id.recyclerView);
        tv_name = (TextView) viewRoot.findViewById(R.id.tv_name);
        iv_head = (ImageView) viewRoot.findViewById(R.id.iv_head);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.fitCenter();
        // Glide.with(this) scopes the image request to this fragment; fitCenter fits the image
        // inside the view while keeping its proportions.
        Glide.with(this).load(R.mipmap.ic_head23).apply(requestOptions).into(iv_head);
        homeGameAdapter = new HomeGameAdapter(getActivity(), gameTaskDataList);
        recyclerView.setAdapter(homeGameAdapter);
        // Fixed texts; only these four values and the head resource differ among the TiXianDaNiu
        // fragments.
        tv_topLeft.setText("TOP3");
        tv_shijian.setText("46分钟前");
        tv_money.setText("86.00元");
        tv_name.setText("飞鸟");
        homeGameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row by adapter position from the shared list, so the adid is the
                // tapped task's.
                XianWanUtils.jumpToXWDetails(gameTaskDataList.get(position).getAdid(), OaidUtils.getDeviceId(getActivity()));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // Layout shared with the sibling ranking fragments; it must declare all ids read in
        // initView.
        return R.layout.fragment_home_txdn;
    }

    @Override
    public String getPageName() {
        return null;
    }

}
