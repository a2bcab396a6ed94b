/*
 * Fills the same adapter_home_gallery_item card layout as GlleryAdapter, but through
 * BaseQuickAdapter for a RecyclerView. Content is picked by adapter position, not by item:
 * positions 0 to 3 each get a fixed picture, title, amount and subtitle. The item is read only for
 * its sign status at position 0. Compared with GlleryAdapter, positions 2 and 3 hold the download
 * and invite cards in reverse order, and several amounts differ.
 */
package com.evdalin.htsw.adapter.v3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.kits.bean.v3.HomeGalleryData;

import java.util.List;

public class HomeGalleryAdapter extends BaseQuickAdapter<HomeGalleryData, BaseViewHolder> {
    private Context context;

    public HomeGalleryAdapter(Context context, @Nullable List<HomeGalleryData> data) {
        super(R.layout.adapter_home_gallery_item, data);
        this.context = context;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(final BaseViewHolder helper, final HomeGalleryData item) {
        // Visibility is set in both branches because holders are reused. A holder that last showed
        // position 0 would otherwise carry its status label onto a later row.
        if (helper.getAdapterPosition() < 2) {
            helper.getView(R.id.tv_signStatus).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_signStatus).setVisibility(View.GONE);
        }
        // Each test reads the adapter position again. Rows at position 4 and later match none of
        // these branches and get no picture or texts set here.
        if (helper.getAdapterPosition() == 0) {
            // A status of 0 shows "未完成"; any other value shows "已完成".
            if (item.getSignStatus() == 0) {
                helper.setText(R.id.tv_signStatus, "未完成");
            } else {
                helper.setText(R.id.tv_signStatus, "已完成");
            }
            Glide.with(context).load(R.mipmap.ic_sign_home_bg).into((ImageView) helper.getView(R.id.iv_sign));
            helper.setText(R.id.tv_sign, "完成签到");
            helper.setText(R.id.tv_signMoney, "+5");
            helper.setText(R.id.tv_signMore, "签到领大额红包");
        } else if (helper.getAdapterPosition() == 1) {
            helper.setText(R.id.tv_signStatus, "限时");
            Glide.with(context).load(R.mipmap.ic_home_game_recharge_bg).into((ImageView) helper.getView(R.id.iv_sign));
            helper.setText(R.id.tv_sign, "游戏充值活动");
            helper.setText(R.id.tv_signMoney, "+600");
            helper.setText(R.id.tv_signMore, "充值领大额红包");
        } else if (helper.getAdapterPosition() == 2) {
            Glide.with(context).load(R.mipmap.ic_home_yingyong_bg).into((ImageView) helper.getView(R.id.iv_sign));
            helper.setText(R.id.tv_sign, "下载应用");
            helper.setText(R.id.tv_signMoney, "+312");
            helper.setText(R.id.tv_signMore, "下载领大额红包");
        } else if (helper.getAdapterPosition() == 3) {

            Glide.with(context).load(R.mipmap.ic_home_invite_bg).into((ImageView) helper.getView(R.id.iv_sign));
            helper.setText(R.id.tv_sign, "邀请领现金");
            helper.setText(R.id.tv_signMoney, "+48");
            helper.setText(R.id.tv_signMore, "邀请领大额红包");

        }

    }
}
