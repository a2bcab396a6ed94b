/*
 * Builds the goods search screen, where the user types a keyword, taps a saved history entry or
 * taps a hot search entry, and each choice is posted as a SearchGoodsEvents on the default
 * EventBus before the screen closes. Typed keywords are saved through SearchSP, and the history
 * panel is re-read from that storage on every resume and after clearing. The hot list switches
 * between two hard-coded groups. A touch outside the input can hide the soft keyboard.
 */
package com.evdalin.htsw.ui.kits;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdalin.htsw.R;
import com.evdalin.htsw.adapter.SearchHistoryAdapter;
import com.evdalin.htsw.bean.event.SearchGoodsEvents;
import com.evdalin.htsw.utils.InputUtils;
import com.evdalin.htsw.utils.TextUtil;
import com.evdalin.htsw.utils.sp.SearchSP;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchActivity extends BaseActivity {

    private EditText edSearch;
    private TextView tvSearch;
    private ConstraintLayout clSearchHistory;
    private ImageView ivDelHistory;
    private RecyclerView rvSearchHistory;
    private ConstraintLayout clHotSearch;
    private ImageView ivHotSearch;
    private RecyclerView rvHotSearch;
    /**
     * hotSearchAdapter is built once and keeps hotSearchList, so edits to that list appear after
     * notifyDataSetChanged; searchHistoryAdapter is replaced on every checkHistory call.
     */
    private SearchHistoryAdapter searchHistoryAdapter,hotSearchAdapter;
    /**
     * Only hotSearchList gets a starting list; historyList is set from storage in checkHistory,
     * and the history click handler indexes into it.
     */
    private List<String> historyList,hotSearchList = new ArrayList<>();
    private ImageView ivBack;
    /**
     * Chooses which hot group the refresh button loads next and flips on each tap.
     */
    private int hotSearchFlag = 0; //0-第一组，1-第二组


    @Override
    protected void initView() {
        edSearch = findViewById(R.id.ed_search);
        tvSearch = findViewById(R.id.tv_search);
        clSearchHistory = findViewById(R.id.cl_searchHistory);
        ivDelHistory = findViewById(R.id.iv_delHistory);
        rvSearchHistory = findViewById(R.id.rv_searchHistory);
        clHotSearch = findViewById(R.id.cl_hotSearch);
        ivHotSearch = findViewById(R.id.iv_hotSearch);
        rvHotSearch = findViewById(R.id.rv_hotSearch);
        ivBack = findViewById(R.id.iv_back);
    }

    @Override
    protected void initData() {

        hotSearchList.add("手机壳");
        hotSearchList.add("三只松鼠");
        hotSearchList.add("沐浴露");
        hotSearchList.add("咖啡");

        // initListener attaches a click listener to hotSearchAdapter, so this method must run
        // before it.
        hotSearchAdapter = new SearchHistoryAdapter(SearchActivity.this, hotSearchList);
        rvHotSearch.setAdapter(hotSearchAdapter);
        hotSearchAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length counts spaces, so whitespace-only input turns the button active; the
                // click handler trims, so "  " is then sent as an empty keyword.
                if (s.length()>0){
                    tvSearch.setBackground(getResources().getDrawable(R.drawable.background_shopping_search_btn));
                    tvSearch.setTextColor(Color.parseColor("#FFFFFF"));
                }else {
                    tvSearch.setBackground(getResources().getDrawable(R.drawable.background_shopping_search_btn_gray));
                    tvSearch.setTextColor(Color.parseColor("#505050"));
                }
            }
        });

        tvSearch.setOnClickListener(v->{
            String keyword = edSearch.getText().toString().trim();
            SearchGoodsEvents searchGoodsEvents = new SearchGoodsEvents();
            // An empty keyword still posts an event with "" and closes the screen, but nothing is
            // saved to history.
            if (TextUtil.isEmpty(keyword)){
                searchGoodsEvents.setContengStr("");
            }else {
                SearchSP.saveSearchHistory(keyword);
                searchGoodsEvents.setContengStr(keyword);
            }
            EventBus.getDefault().post(searchGoodsEvents);
            finish();
        });

        ivDelHistory.setOnClickListener(v->{
            //删除全部搜索
            SearchSP.removeSearchHistory();
            // Re-reading storage after the clear hides the now empty history panel.
            checkHistory();
        });

        ivBack.setOnClickListener(v->{
            finish();
        });

        ivHotSearch.setOnClickListener(v->{
            // The list is cleared and refilled in place rather than replaced, because the adapter
            // holds this same list object.
            hotSearchList.clear();
            // With flag 0 the second group of three is loaded and the flag becomes 1; with flag 1
            // the first group of four returns and the flag becomes 0.
            if (hotSearchFlag == 0){
                hotSearchList.add("电风扇");
                hotSearchList.add("螺蛳粉");
                hotSearchList.add("卷纸");
                hotSearchFlag = 1;
            }else {
                hotSearchList.add("手机壳");
                hotSearchList.add("三只松鼠");
                hotSearchList.add("沐浴露");
                hotSearchList.add("咖啡");
                hotSearchFlag = 0;
            }
            hotSearchAdapter.notifyDataSetChanged();
        });

        hotSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                finish();
                SearchGoodsEvents searchGoodsEvents = new SearchGoodsEvents();
                // The position is read from whichever group is showing when the item is tapped.
                searchGoodsEvents.setContengStr(hotSearchList.get(position));
                EventBus.getDefault().post(searchGoodsEvents);
            }
        });
    }

    //判断输入框是否显示与隐藏
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard is checked only on a press down; InputUtils decides from the focused view
        // and the touch point.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (InputUtils.isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            // After a possible hide, the press is still dispatched normally so the touched view
            // gets it.
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go to the window first and fall back to onTouchEvent when nothing in the
        // window consumes them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    private void checkHistory(){
        historyList = SearchSP.getSearchHistory();
        // An empty stored history hides the whole history panel, header and delete button
        // included.
        if (historyList.size() == 0){
            clSearchHistory.setVisibility(View.GONE);
        }else{
            clSearchHistory.setVisibility(View.VISIBLE);
        }



        // A new adapter is made on each call, so the grid of four columns and the click listener
        // are attached again each time.
        searchHistoryAdapter = new SearchHistoryAdapter(SearchActivity.this,historyList);
        rvSearchHistory.setLayoutManager(new GridLayoutManager(this,4));
        rvSearchHistory.setAdapter(searchHistoryAdapter);

        if (searchHistoryAdapter != null) {
            searchHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    finish();
                    SearchGoodsEvents searchGoodsEvents = new SearchGoodsEvents();
                    // historyList is the same list given to this adapter, so the position matches
                    // the tapped entry.
                    searchGoodsEvents.setContengStr(historyList.get(position));
                    EventBus.getDefault().post(searchGoodsEvents);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen comes to the front, so history saved meanwhile shows up, and
        // it also fills the panel the first time.
        checkHistory();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_goods;
    }
}
