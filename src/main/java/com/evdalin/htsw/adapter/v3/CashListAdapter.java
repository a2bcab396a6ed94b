/*
 * Renders withdrawal-amount tiles from CashData. The money string is shown with a 元 suffix and
 * trimmed of trailing zeros when it is above 1. The type picks a corner tag and a tile background.
 * After the default styling, an optional ItemSelectedCallBack receives the holder and its layout
 * position. The constructor passes only the layout id to the base adapter and keeps the given list
 * in its own field.
 */
package com.evdalin.htsw.adapter.v3;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.kits.bean.v3.CashData;

import java.math.BigDecimal;
import java.util.List;

public class CashListAdapter extends BaseQuickAdapter<CashData, BaseViewHolder> {

    private Context context;
    private List<CashData> data;
    private ItemSelectedCallBack mCallBack;

    public CashListAdapter(Context context, List<CashData> data) {
        super(R.layout.item_cashout_grid);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CashData cashData) {
        TextView tvMoney = helper.getView(R.id.tv_money);
        // For example, "10.00" is above 1 and becomes 10元 once trailing zeros are stripped. "0.50"
        // is not above 1, so it shows unchanged as 0.50元. A non-numeric string makes parseDouble
        // throw.
        if(Double.parseDouble(cashData.getMoney())>1){
            helper.setText(R.id.tv_money, new BigDecimal(cashData.getMoney()).stripTrailingZeros().toPlainString()+"元");
        }else {
            helper.setText(R.id.tv_money, cashData.getMoney()+"元");
        }

        // Types 1 and 3 each get their own tag and background. Every other type clears the tag and
        // uses the normal background, so a recycled tile is reset on every bind.
        if(cashData.getType()==1){
            helper.setText(R.id.tv_topRight, "新人专享");
            tvMoney.setBackground(context.getResources().getDrawable(R.mipmap.ic_tx_mrzx));
        }else if(cashData.getType()==3){
            helper.setText(R.id.tv_topRight, "充值提现");
            tvMoney.setBackground(context.getResources().getDrawable(R.mipmap.ix_tx_czjl));
        }else {
            helper.setText(R.id.tv_topRight, "");
            tvMoney.setBackground(context.getResources().getDrawable(R.mipmap.ic_tx_nomal_bg));

        }


        // The callback runs after the default styling, so it can override that styling.
        // getLayoutPosition gives the holder's current place in the layout.
        if (mCallBack != null) {
            mCallBack.convert(helper, helper.getLayoutPosition());
        }

    }

    public void setItemSelectedCallBack(ItemSelectedCallBack CallBack) {
        this.mCallBack = CallBack;
    }

    /**
     * The host implements this to receive each bound tile's holder and position.
     */
    public interface ItemSelectedCallBack {
        void convert(BaseViewHolder helper, int position);
    }
}
