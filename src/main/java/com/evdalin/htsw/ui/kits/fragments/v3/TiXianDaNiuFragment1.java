/*
 * Shows the TOP1 entry of a ranking card above a list of ad tasks supplied at construction. The
 * entry has fixed name, time-ago and 20.00元 amount texts plus a bundled head image.
 * HomeGameAdapter draws task rows from that same list, and tapping a row opens its details through
 * XianWanUtils with the row's adid and the OAID-based device id.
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

public class TiXianDaNiuFragment1 extends BaseFragment {

    private RecyclerView recyclerView;
    private HomeGameAdapter homeGameAdapter;
    /**
     * Held by reference, not copied; the adapter is built on this same object, so a click position
     * indexes exactly the rows shown.
     */
    private List<XianWanAdData> gameTaskDataList;
    private ImageView iv_head;
    private TextView tv_topLeft, tv_shijian, tv_money, tv_name;

    public TiXianDaNiuFragment1(List<XianWanAdData> data) {
        gameTaskDataList = data;
    }

    public TiXianDaNiuFragment1() {
        // Android re-creates fragments through the no-argument constructor, so a restored instance
        // gets this empty list and shows no task rows.
        this(new ArrayList<XianWanAdData>());
    }

    @Override
    protected void initView(View viewRoot) {
        tv_topLeft = (TextView) viewRoot.findViewById(R.id.tv_topLeft);
        tv_shijian = (TextView) viewRoot.findViewById(R.id.tv_shijian);
        tv_money = (TextView) viewRoot.findViewById(R.id.tv_money);
        tv_name = (TextView) viewRoot.findViewById(R.id.tv_name);
        recyclerView = (RecyclerView) viewRoot.findViewById(R.id.recyclerView);
        iv_head = (ImageView) viewRoot.findViewById(R.id.iv_head);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.fitCenter();
        // Glide.with(this) ties the load to this fragment's lifecycle; fitCenter scales the image
        // to fit inside the view, keeping its aspect ratio.
        Glide.with(this).load(R.mipmap.ic_head21).apply(requestOptions).into(iv_head);
        homeGameAdapter = new HomeGameAdapter(getActivity(), gameTaskDataList);
        recyclerView.setAdapter(homeGameAdapter);
        // These fixed texts and the head image are what distinguish the five TiXianDaNiu fragments
        // from one another.
        tv_topLeft.setText("TOP1");
        tv_name.setText("张三");
        tv_shijian.setText("1分钟前");
        tv_money.setText("20.00元");
        homeGameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                XianWanUtils.jumpToXWDetails(gameTaskDataList.get(position).getAdid(), OaidUtils.getDeviceId(getActivity()));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // Shared with the other ranking fragments; it must hold every id looked up in initView.
        return R.layout.fragment_home_txdn;
    }

    @Override
    public String getPageName() {
        return null;
    }
}
