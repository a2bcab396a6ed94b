/*
 * Binds two kinds of rows from one NewerTaskListData list into adapter_newer_task_list_item:
 * dataType 0 rows describe a task with a reward or status, and any other dataType describes a
 * game. convert picks the branch, sets the visibility of the money, remaining-count and play views
 * for that kind, then fills icon, name and description from the fields that kind uses. Icons go
 * through GlideUtils with the stored context.
 */
package com.evdalin.htsw.adapter.v3;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.kits.bean.v3.NewerTaskListData;
import com.evdalin.htsw.utils.GlideUtils;

import java.util.List;

public class NewerTaskListAdapter extends BaseQuickAdapter<NewerTaskListData, BaseViewHolder> {


    private Context context;

    public NewerTaskListAdapter(Context context, List<NewerTaskListData> data) {
        super(R.layout.adapter_newer_task_list_item, data);
        this.context =  context;

    }

    @Override
    protected void convert(final BaseViewHolder helper, final NewerTaskListData item) {
        // Each branch sets the visibility of every view it toggles, because a recycled row may
        // have last shown the other kind.
        if (item.getDataType()==0){
            helper.getView(R.id.tv_money).setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the play view's space, so task rows keep the same
            // layout width as game rows.
            helper.getView(R.id.tv_playGame).setVisibility(View.INVISIBLE);
            GlideUtils.display(item.getIcon(), context, (ImageView) helper.getView(R.id.iv_logo));
            helper.setText(R.id.tv_name,item.getName());
            helper.setText(R.id.tv_desc,item.getDescribe());

            // Status 0 shows the price and remaining count, e.g. price 1.5 and now_nums 3 give
            // "+1.5元" and "剩余3份"; any other status hides the count and puts a status label in
            // tv_money.
            if (item.getStatus()==0){
                helper.getView(R.id.tv_leftCount).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_money,"+"+item.getPrice()+"元");
                helper.setText(R.id.tv_leftCount,"剩余"+item.getNow_nums()+"份");
            }else {
                helper.getView(R.id.tv_leftCount).setVisibility(View.GONE);
                // Status 3 or any code outside 1, 2, 4, 5 clears tv_money so a recycled row shows
                // no stale text.
                if (item.getStatus()==1){
                    helper.setText(R.id.tv_money,"任务进行中");
                }else if (item.getStatus()==2){
                    helper.setText(R.id.tv_money,"任务审核中");
                }
                else if (item.getStatus()==4){
                    helper.setText(R.id.tv_money,"审核已拒绝");
                }
                else if (item.getStatus()==5){
                    helper.setText(R.id.tv_money,"审核已通过");
                }
                else {
                    helper.setText(R.id.tv_money,"");
                }
            }
        }else {
            helper.getView(R.id.tv_money).setVisibility(View.GONE);
            helper.getView(R.id.tv_leftCount).setVisibility(View.GONE);
            helper.getView(R.id.tv_playGame).setVisibility(View.VISIBLE);
            // Game rows read icon_link, game_name and recommend instead of the task fields.
            GlideUtils.display(item.getIcon_link(), context, (ImageView) helper.getView(R.id.iv_logo));
            helper.setText(R.id.tv_name,item.getGame_name());
            helper.setText(R.id.tv_desc,item.getRecommend());

        }
    }
}
