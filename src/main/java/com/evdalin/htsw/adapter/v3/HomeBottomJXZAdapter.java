/*
 * Binds HomeBottomJxzData entries into adapter_home_bottom_jxz_item rows through BaseQuickAdapter,
 * which calls convert with each bound row's item. convert loads a logo through GlideUtils and
 * writes a plus-prefixed amount.
 */
package com.evdalin.htsw.adapter.v3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.kits.bean.v3.HomeBottomJxzData;
import com.evdalin.htsw.utils.GlideUtils;

import java.util.List;

public class HomeBottomJXZAdapter extends BaseQuickAdapter<com.evdalin.htsw.ui.kits.bean.v3.HomeBottomJxzData, BaseViewHolder> {
    private Context context;

    public HomeBottomJXZAdapter(Context context, @Nullable List<HomeBottomJxzData> data) {
        super(R.layout.adapter_home_bottom_jxz_item, data);
        this.context = context;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(final BaseViewHolder helper, final HomeBottomJxzData item) {
        // Only type 0 uses the icon and the price. Any other type, including -1, which
        // HomeBottomAutoPollAdapter groups with 0, uses the icon link and the all price.
        if (item.getCurrType() == 0) {
            GlideUtils.display(item.getIcon(), context, (ImageView) helper.getView(R.id.iv_logo));
            helper.setText(R.id.tv_money, "+" + item.getPrice());
        } else {
            GlideUtils.display(item.getIconLink(), context, (ImageView) helper.getView(R.id.iv_logo));
            helper.setText(R.id.tv_money, "+" + item.getAllPrice());

        }

    }
}
