/*
 * Binds YyzTaskData rows into the adapter_yyz_head_wdrw layout. It shows the task name, the reward
 * wrapped as "+" amount "元", a status label chosen by currentStatus, and an icon. When the icon is
 * empty, the app's launcher image is shown instead of a remote image.
 */
package com.evdalin.htsw.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qq.e.comm.util.StringUtil;
import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.kits.bean.YyzTaskData;

import java.util.List;

public class YyzTaskStatusAdapter extends BaseQuickAdapter<YyzTaskData, BaseViewHolder> {

    private Context context;

    public YyzTaskStatusAdapter(Context context, List<YyzTaskData> list) {
        super(R.layout.adapter_yyz_head_wdrw, list);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final YyzTaskData item) {
        helper.setText(R.id.tv_head_name, item.getTaskDataName());
        // The reward is built by string concatenation; for example, an amount of 0.5 is shown as
        // +0.5元.
        helper.setText(R.id.tv_head_js,   "+"+item.getTaskDataCybemoney()+"元");
        TextView tvJs = helper.getView(R.id.tv_head_js);
        // Statuses 2, 3 and 4 each set one label. Any other value sets nothing, so tv_status keeps
        // whatever text the view already holds.
        if(item.getCurrentStatus()==2){
            helper.setText(R.id.tv_status,"审核中");
        }else if(item.getCurrentStatus()==3){
            helper.setText(R.id.tv_status,"已完成");

        }else if(item.getCurrentStatus()==4){
            helper.setText(R.id.tv_status,"未通过");

        }
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.fitCenter();
        // When StringUtil reports the icon as empty, the launcher mipmap is loaded. Otherwise the
        // icon string is handed to Glide as the image source.
        if(StringUtil.isEmpty(item.getIcon())){
            Glide.with(context).load(R.mipmap.ic_launcher).apply(requestOptions).into(((ImageView) helper.itemView.findViewById(R.id.iv_head_logo)));
        }else {
            Glide.with(context).load(item.getIcon()).apply(requestOptions).into(((ImageView) helper.itemView.findViewById(R.id.iv_head_logo)));
        }


    }
}
