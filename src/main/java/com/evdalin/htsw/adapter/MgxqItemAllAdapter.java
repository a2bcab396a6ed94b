package com.evdalin.htsw.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fendasz.moku.planet.source.bean.ClientSampleTaskData;
import com.evdalin.htsw.R;

import java.util.List;

/**
 * Shows sample tasks with their name, description, reward, remaining count and a Glide-loaded
 * icon, and draws a divider under every row except the last. The list is kept to find that last
 * row.
 */
public class MgxqItemAllAdapter extends BaseQuickAdapter<ClientSampleTaskData, BaseViewHolder> {
    private Context context;
    private List<ClientSampleTaskData> list;

    public MgxqItemAllAdapter(Context context, List<ClientSampleTaskData> data) {
        super(R.layout.adapter_all_yyz_item, data);
        this.context = context;
        this.list = data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ClientSampleTaskData item) {
        // Removes the literal "（简单）" marker wherever it appears, so "Foo（简单）" shows as "Foo";
        // getShowName must not return null.
        helper.setText(R.id.tv_head_name, item.getShowName().replace("（简单）",""));

        helper.setText(R.id.tv_head_js, item.getDesc());
        helper.setText(R.id.tv_price, item.getShowMoney() + "");
        helper.setText(R.id.tv_left, item.getSurplusNum() + "");

        RequestOptions options = new RequestOptions();
        options.fitCenter();

        Glide.with(context).load(item.getIcon()).apply(options).into((ImageView) helper.itemView.findViewById(R.id.iv_head_logo));

        // 最后一项不显示分割线
        if (helper.getAdapterPosition() == list.size() - 1) {
            // Visibility is set in both branches because rows are recycled; with 5 items only
            // position 4, which equals list.size() - 1, hides the divider.
            helper.getView(R.id.divider).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.divider).setVisibility(View.VISIBLE);
        }
    }
}
