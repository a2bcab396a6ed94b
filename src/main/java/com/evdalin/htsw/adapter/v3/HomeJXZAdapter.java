/*
 * Shows rows of XianWanAdData where row 0 is always a fixed sign-in entry and later rows show each
 * ad's image, name and amount. Two lists are held. showData is what BaseQuickAdapter displays,
 * while the separate data list is checked only for emptiness when row 1 binds. When that list is
 * empty, row 1 hides its top view and shows its no-more view; every other row does the opposite.
 */
package com.evdalin.htsw.adapter.v3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.kits.bean.v3.XianWanAdData;

import java.util.List;

public class HomeJXZAdapter extends BaseQuickAdapter<XianWanAdData, BaseViewHolder> {
    private Context context;
    /**
     * Read only for its size at position 1, so it must be non-null by the time a second row binds,
     * even though the constructor accepts null.
     */
    private List<XianWanAdData> data;

    public HomeJXZAdapter(Context context, @Nullable List<XianWanAdData> showData, @Nullable List<XianWanAdData> data) {
        super(R.layout.adapter_home_jxz_v3_item, showData);
        this.context = context;
        this.data = data;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(final BaseViewHolder helper, final XianWanAdData item) {
        View viewTop = helper.getView(R.id.view_top);
        View viewNoMore = helper.getView(R.id.view_noMore);

        RequestOptions options = new RequestOptions();
        options.fitCenter();
        // Row 0 ignores its item and shows a local sign-in picture with fixed texts, so the first
        // entry of showData never appears on screen.
        if (helper.getAdapterPosition() == 0) {
            Glide.with(context).load(R.mipmap.ic_home_jxz_sign).apply(options).into((ImageView) helper.itemView.findViewById(R.id.iv_logo));
            helper.setText(R.id.tv_name, "首次签到");
            helper.setText(R.id.tv_money, "+1元");

            viewTop.setVisibility(View.VISIBLE);
            viewNoMore.setVisibility(View.GONE);
        } else if (helper.getAdapterPosition() == 1) {
            Glide.with(context).load(item.getImgurl()).apply(options).into((ImageView) helper.itemView.findViewById(R.id.iv_logo));
            helper.setText(R.id.tv_name, item.getAdname());
            helper.setText(R.id.tv_money, item.getShowmoney());


            // For example, with an empty data list and two shown items, row 1 ends with the
            // no-more view visible. With any entries in data, row 1 looks like the rows after it.
            if (data.size() == 0) {
                viewTop.setVisibility(View.GONE);
                viewNoMore.setVisibility(View.VISIBLE);
            } else {
                viewTop.setVisibility(View.VISIBLE);
                viewNoMore.setVisibility(View.GONE);
            }

        } else {
            Glide.with(context).load(item.getImgurl()).apply(options).into((ImageView) helper.itemView.findViewById(R.id.iv_logo));
            helper.setText(R.id.tv_name, item.getAdname());
            helper.setText(R.id.tv_money, item.getShowmoney());
            // Both views are set on every branch, because a recycled holder may come from row 1
            // with the opposite state.
            viewTop.setVisibility(View.VISIBLE);
            viewNoMore.setVisibility(View.GONE);
        }

    }
}
