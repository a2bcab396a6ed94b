/*
 * Supplies the cards of an android.widget.Gallery from a list of HomeGalleryData, one card per
 * list entry. getCount follows the list size. getView fills each card's picture and texts with
 * fixed values chosen by position 0 to 3. From the data it reads only the sign status, and only on
 * the first card. Each card is given Gallery.LayoutParams of 300 by 400 pixels, so it is built for
 * a Gallery parent.
 */
package com.evdalin.htsw.adapter.v3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.kits.bean.v3.HomeGalleryData;

import java.util.List;

public class GlleryAdapter extends BaseAdapter {
    private Context currContext;

    private List<HomeGalleryData> homeGalleryDataList;

    public GlleryAdapter(Context context, List<HomeGalleryData> mHomeGalleryList) {
        this.currContext = context;
        // The list is stored as passed, not copied, and getCount and getView read it directly, so
        // it must be non-null before the Gallery asks for its count.
        homeGalleryDataList = mHomeGalleryList;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the HomeGalleryData at that
        // position, so callers of getItem get an index back.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return homeGalleryDataList.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call, and no parent is passed. The root's XML layout
        // params are therefore not applied, and the line below sets them instead.
        View v = LayoutInflater.from(currContext).inflate(R.layout.adapter_home_gallery_item, null);
        /***
         * 视图框宽高设置,单位：像素
         */
        v.setLayoutParams(new Gallery.LayoutParams(300, 400));

        ImageView ivSign = v.findViewById(R.id.iv_sign);
        TextView tvSign = v.findViewById(R.id.tv_sign);
        TextView tvSignMoney = v.findViewById(R.id.tv_signMoney);
        TextView tvSignMore = v.findViewById(R.id.tv_signMore);
        TextView tvSignStatus = v.findViewById(R.id.tv_signStatus);

        // The entry is read before the null check, so a position outside the list throws even when
        // a recycled view is passed in.
        final HomeGalleryData data = homeGalleryDataList.get(position);

        // Only a call without a recycled view fills the new card. When convertView is given, it is
        // returned as it stands and the view inflated above goes unused.
        if (convertView == null) {
            // The status label shows only on the first two cards. For example, position 1 shows
            // "限时", while positions 2 and 3 hide the label.
            if (position < 2) {
                tvSignStatus.setVisibility(View.VISIBLE);
            } else {
                tvSignStatus.setVisibility(View.GONE);
            }

            if (position == 0) {
                // A sign status of 0 picks "未完成"; any other value, including negatives, picks
                // "已完成".
                if (data.getSignStatus() == 0) {
                    tvSignStatus.setText("未完成");
                } else {
                    tvSignStatus.setText("已完成");
                }
                Glide.with(currContext).load(R.mipmap.ic_sign_home_bg).into(ivSign);
                tvSign.setText("完成签到");
                tvSignMoney.setText("+132");
                tvSignMore.setText("签到领大额红包");
            } else if (position == 1) {
                tvSignStatus.setText("限时");
                Glide.with(currContext).load(R.mipmap.ic_home_game_recharge_bg).into(ivSign);
                tvSign.setText("游戏充值活动");
                tvSignMoney.setText("+500");
                tvSignMore.setText("充值领大额红包");
            } else if (position == 2) {
                Glide.with(currContext).load(R.mipmap.ic_home_invite_bg).into(ivSign);
                tvSign.setText("邀请领现金");
                tvSignMoney.setText("+100");
                tvSignMore.setText("邀请领大额红包");
            } else if (position == 3) {
                Glide.with(currContext).load(R.mipmap.ic_home_yingyong_bg).into(ivSign);
                tvSign.setText("下载应用");
                tvSignMoney.setText("+312");
                tvSignMore.setText("下载领大额红包");
            }
            // Positions 4 and above match no branch above, so their card keeps whatever the layout
            // itself defines.
            convertView = v;
        }
        return convertView;
    }
}
