/*
 * Shows the TOP2 entry of a ranking card, with fixed name, 30分钟前 time and 60.00元 amount texts and
 * its own head image, above a list of ad tasks handed in through the constructor. The rows come
 * from HomeGameAdapter over that list, and a tap hands the row's adid and the OAID-based device id
 * to XianWanUtils to open its details.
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

public class TiXianDaNiuFragment2 extends BaseFragment {

    private RecyclerView recyclerView;
    private HomeGameAdapter homeGameAdapter;
    /**
     * Assigned by reference in the constructor, so the adapter and the click handler both read the
     * caller's own list object.
     */
    private List<XianWanAdData> gameTaskDataList;
    private ImageView iv_head;
    private TextView tv_topLeft, tv_shijian, tv_money, tv_name;

    public TiXianDaNiuFragment2(List<XianWanAdData> data) {
        gameTaskDataList = data;
    }

    public TiXianDaNiuFragment2() {
        // This is the constructor Android uses when restoring the fragment, which leaves the task
        // list empty after re-creation.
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
        // The image is a bundled resource; Glide cancels the load if this fragment's lifecycle
        // ends first, and fitCenter keeps the aspect ratio.
        Glide.with(this).load(R.mipmap.ic_head22).apply(requestOptions).into(iv_head);
        homeGameAdapter = new HomeGameAdapter(getActivity(), gameTaskDataList);
        // The adapter must exist before the click listener below is attached to it.
        recyclerView.setAdapter(homeGameAdapter);
        tv_topLeft.setText("TOP2");
        tv_shijian.setText("30分钟前");
        tv_money.setText("60.00元");
        tv_name.setText("小明");
        homeGameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is the adapter row, which matches the index in gameTaskDataList because
                // both use one list.
                XianWanUtils.jumpToXWDetails(gameTaskDataList.get(position).getAdid(), OaidUtils.getDeviceId(getActivity()));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // Same layout as the other TiXianDaNiu fragments; each id cast in initView must exist in
        // it.
        return R.layout.fragment_home_txdn;
    }

    @Override
    public String getPageName() {
        return null;
    }
}
