/*
 * Attaches a list of TaskCenterData to BaseQuickAdapter with the adapter_activite_center_item
 * layout, so the list size sets how many of those rows are shown.
 */
package com.evdalin.htsw.adapter.v3;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.kits.bean.v3.TaskCenterData;

import java.util.List;

public class GameCenterAdapter extends BaseQuickAdapter<TaskCenterData, BaseViewHolder> {
    private Context context;

    public GameCenterAdapter(Context context, List<TaskCenterData> list) {
        super(R.layout.adapter_activite_center_item, list);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TaskCenterData item) {


    }

}
