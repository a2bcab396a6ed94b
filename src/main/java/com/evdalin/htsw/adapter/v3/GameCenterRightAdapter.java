/*
 * Binds GameCenterData into the shared adapter_game_center_right_item layout from the imgurl,
 * adname, intro and showmoney fields. intro fills both the description and the subtitle.
 */
package com.evdalin.htsw.adapter.v3;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.kits.bean.v3.GameCenterData;
import com.evdalin.htsw.utils.GlideUtils;

import java.util.List;

public class GameCenterRightAdapter extends BaseQuickAdapter<GameCenterData, BaseViewHolder> {

    private Context context;


    public GameCenterRightAdapter(Context context, List<GameCenterData> data) {
        super(R.layout.adapter_game_center_right_item, data);
        this.context = context;

    }

    @Override
    protected void convert(final BaseViewHolder helper, final GameCenterData gameCenterData) {
        GlideUtils.display(gameCenterData.getImgurl(), context, helper.getView(R.id.iv_logo));
        helper.setText(R.id.tv_name, gameCenterData.getAdname());
        helper.setText(R.id.tv_desc, gameCenterData.getIntro());
        // Every "+" and "元" is removed; for example, "+12.5元" is shown as 12.5.
        helper.setText(R.id.tv_money, gameCenterData.getShowmoney().replace("+","").replace("元",""));
        helper.setText(R.id.tv_subTitle, gameCenterData.getIntro());
    }
}
