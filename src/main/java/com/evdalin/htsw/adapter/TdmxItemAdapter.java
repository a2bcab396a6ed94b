package com.evdalin.htsw.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdalin.htsw.R;

import java.util.HashMap;
import java.util.List;

/**
 * Shows each row's remark and its task id prefixed with "ID:", so task_id "42" shows as "ID:42"
 * and a missing key shows "ID:null".
 */
public class TdmxItemAdapter extends BaseQuickAdapter<HashMap<String, String>, BaseViewHolder> {
    private Context context;

    public TdmxItemAdapter(Context context, List<HashMap<String, String>> data) {
        super(R.layout.adapter_tdmx_item, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HashMap<String, String> item) {
        helper.setText(R.id.tv_remark, item.get("remark"));
        helper.setText(R.id.tv_id, "ID:" + item.get("task_id"));

    }
}
