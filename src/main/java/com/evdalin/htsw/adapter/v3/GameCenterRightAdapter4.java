/*
 * Binds GameCenterData into the shared adapter_game_center_right_item layout from the iconLink,
 * name, recommend, allPrice and type fields.
 */
package com.evdalin.htsw.adapter.v3;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.kits.bean.v3.GameCenterData;
import com.evdalin.htsw.utils.GlideUtils;

import java.util.List;

public class GameCenterRightAdapter4 extends BaseQuickAdapter<GameCenterData, BaseViewHolder> {

    private Context context;


    public GameCenterRightAdapter4(Context context, List<GameCenterData> data) {
        super(R.layout.adapter_game_center_right_item, data);
        this.context = context;

    }

    @Override
    protected void convert(final BaseViewHolder helper, final GameCenterData gameCenterData) {
        GlideUtils.display(gameCenterData.getIconLink(), context, helper.getView(R.id.iv_logo));
        helper.setText(R.id.tv_name, gameCenterData.getName());
        helper.setText(R.id.tv_desc, gameCenterData.getRecommend());
        // String.valueOf turns the price into text before display; for example, 30 is shown as 30.
        helper.setText(R.id.tv_money, String.valueOf(gameCenterData.getAllPrice()));
        helper.setText(R.id.tv_subTitle,gameCenterData.getType());
    }
}
