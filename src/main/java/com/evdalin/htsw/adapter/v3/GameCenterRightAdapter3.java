/*
 * Binds GameCenterData into the shared adapter_game_center_right_item layout from the logo,
 * appName, byStagesNum and goldSum fields. The subtitle says whether old users are supported.
 */
package com.evdalin.htsw.adapter.v3;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.kits.bean.v3.GameCenterData;
import com.evdalin.htsw.utils.GlideUtils;

import java.util.List;

public class GameCenterRightAdapter3 extends BaseQuickAdapter<GameCenterData, BaseViewHolder> {

    private Context context;


    public GameCenterRightAdapter3(Context context, List<GameCenterData> data) {
        super(R.layout.adapter_game_center_right_item, data);
        this.context = context;

    }

    @Override
    protected void convert(final BaseViewHolder helper, final GameCenterData gameCenterData) {
        GlideUtils.display(gameCenterData.getLogo(), context, helper.getView(R.id.iv_logo));
        helper.setText(R.id.tv_name, gameCenterData.getAppName());
        // For example, byStagesNum 3 shows 第3期.
        helper.setText(R.id.tv_desc, "第"+gameCenterData.getByStagesNum()+"期");
        helper.setText(R.id.tv_money,gameCenterData.getGoldSum());
        // Only 0 selects the unsupported label; every other value shows the supported label.
        if(gameCenterData.getIsSupportOldUser()==0){
            helper.setText(R.id.tv_subTitle,"不支持老用户");
        }else {
            helper.setText(R.id.tv_subTitle,"支持老用户");
        }


    }
}
