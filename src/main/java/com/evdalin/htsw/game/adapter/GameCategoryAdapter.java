/*
 * Binds each GameItemBean to one row of the game category list. Glide loads the logo, and the
 * name, tips and gold total go into text views. Tapping a row builds a game URL from the item's
 * round id and opens XGameH5Activity with it.
 */
package com.evdalin.htsw.game.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdalin.htsw.R;
import com.evdalin.htsw.game.bean.GameItemBean;
import com.evdalin.htsw.game.ui.XGameH5Activity;
import com.evdalin.htsw.game.util.XgameUrlUtil;

import java.util.List;

public class GameCategoryAdapter extends BaseQuickAdapter<GameItemBean, BaseViewHolder> {

  public GameCategoryAdapter(List<GameItemBean> data) {
    super(R.layout.game_catergory_item, data);
  }

  /**
   * Runs for every bound row, so each rebind replaces the click listener, which then captures the
   * item now shown in that row.
   */
  @Override protected void convert(BaseViewHolder helper, final GameItemBean item) {
    ImageView view =  helper.getView(R.id.img);
    Glide.with(mContext).load(item.getLogo()).into(view);
    TextView tvName = helper.getView(R.id.tv_name);
    tvName.setText(item.getApp_name());
    TextView tvTips = helper.getView(R.id.tv_tips);
    tvTips.setText(item.getTips());
    TextView tvHaveC = helper.getView(R.id.tv_num_person);
    tvHaveC.setText("已有"+ item.getApp_name()+"参与试玩");
    TextView tvNum = helper.getView(R.id.tv_num);
    // String concatenation turns a null gold_sum into the text null rather than throwing.
    tvNum.setText(""+item.getGold_sum());
    helper.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        String url = XgameUrlUtil.buildUrl(mContext, item.getRound_id());
        Intent intent = new Intent(mContext, XGameH5Activity.class);
        intent.putExtra("url_path", url);
        mContext.startActivity(intent);
      }
    });
  }
}
