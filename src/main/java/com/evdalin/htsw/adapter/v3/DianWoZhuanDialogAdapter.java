/*
 * Fills adapter_dian_wo_zhuan_item rows from DianWoZhuanFalseData, putting each item's name in tv1
 * and its money value in tv2.
 */
package com.evdalin.htsw.adapter.v3;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.kits.bean.v3.DianWoZhuanFalseData;

import java.util.List;

public class DianWoZhuanDialogAdapter extends BaseQuickAdapter<DianWoZhuanFalseData, BaseViewHolder> {

    private Context context;

    public DianWoZhuanDialogAdapter(Context context, List<DianWoZhuanFalseData> list) {
        super(R.layout.adapter_dian_wo_zhuan_item, list);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DianWoZhuanFalseData item) {
        helper.setText(R.id.tv1, item.getName());
        helper.setText(R.id.tv2, item.getMoney());
    }
}
