/*
 * Binds GameCenterData into the shared adapter_game_center_right_item layout from the images,
 * name, periods, max_prize and total fields. Each numeric field is wrapped in fixed Chinese text.
 */
package com.evdalin.htsw.adapter.v3;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.kits.bean.v3.GameCenterData;
import com.evdalin.htsw.utils.GlideUtils;

import java.util.List;

public class GameCenterRightAdapter2 extends BaseQuickAdapter<GameCenterData, BaseViewHolder> {

    private Context context;


    public GameCenterRightAdapter2(Context context, List<GameCenterData> data) {
        super(R.layout.adapter_game_center_right_item, data);
        this.context = context;

    }

    @Override
    protected void convert(final BaseViewHolder helper, final GameCenterData gameCenterData) {
        GlideUtils.display(gameCenterData.getImages(), context, helper.getView(R.id.iv_logo));
        helper.setText(R.id.tv_name, gameCenterData.getName());
        // The description is 第 followed by the periods value; for example, periods 5 shows 第5.
        helper.setText(R.id.tv_desc, "第"+gameCenterData.getPeriods());
        helper.setText(R.id.tv_money, String.valueOf(gameCenterData.getMax_prize()));
        // For example, a total of 120 shows 已有120人参与试玩.
        helper.setText(R.id.tv_subTitle,"已有"+gameCenterData.getTotal()+"人参与试玩");
    }
}
