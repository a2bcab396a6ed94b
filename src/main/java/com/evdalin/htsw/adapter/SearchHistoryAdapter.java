/*
 * Each word fills the tv_searchHistoryWord text of an adapter_search_history row; taps are handled
 * by whatever listener the adapter's user sets.
 */
package com.evdalin.htsw.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdalin.htsw.R;

import java.util.List;

/** Search words (history or hot searches) as tappable chips. */
public class SearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchHistoryAdapter(Context context, List<String> data) {
        super(R.layout.adapter_search_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_searchHistoryWord, item);
    }
}
