/*
 * Binds TaskCenterData into activity cards. convert loads the background image through GlideUtils,
 * shows the time strip only when a start time exists, and lays an overlay over cards whose
 * activity status is positive.
 */
package com.evdalin.htsw.adapter.v3;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.kits.bean.v3.TaskCenterData;
import com.evdalin.htsw.utils.GlideUtils;
import com.evdalin.htsw.utils.TextUtil;

import java.util.List;

public class TaskCenterAdapter extends BaseQuickAdapter<TaskCenterData, BaseViewHolder> {
    private Context context;

    public TaskCenterAdapter(Context context, List<TaskCenterData> data) {
        super(R.layout.adapter_activite_center_item, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TaskCenterData item) {
        View cl_time = helper.getView(R.id.cl_time);
        View view_mengCeng = helper.getView(R.id.view_mengCeng);
        GlideUtils.display(item.getBg_img(), context, (ImageView) helper.getView(R.id.iv_activite));

        // The whole time group is hidden when start_time is empty per TextUtil.isEmpty; end_time
        // is not checked, so a row with a start time still shows the strip whatever end_time
        // holds.
        if (TextUtil.isEmpty(item.getStart_time())){
            cl_time.setVisibility(View.GONE);
        }else {
            cl_time.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_time,"活动时间:"+item.getStart_time()+"-"+item.getEnd_time());
        }
        // A status of 0 or below hides the overlay; both branches set visibility because rows are
        // recycled.
        if (item.getActivity_status()>0){
            view_mengCeng.setVisibility(View.VISIBLE);
        }else {
            view_mengCeng.setVisibility(View.GONE);
        }
    }
}
