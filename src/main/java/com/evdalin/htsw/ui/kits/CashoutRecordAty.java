/*
 * Lists the member's cash-out records page by page from the getCashList endpoint. Each JSON record
 * is flattened into a string map and appended to listData, which OrderAdapter shows in an
 * XListView. Load-more advances pageIndex before requesting, and a network error steps it back.
 * After each page, load-more is enabled only while pageIndex is below the reported page count.
 * Pull-to-refresh only stops its indicator. A page with no records shows the empty layout, whose
 * button posts CashOutEvent and closes the screen.
 */
package com.evdalin.htsw.ui.kits;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.evdalin.htsw.App;
import com.evdalin.htsw.R;
import com.evdalin.htsw.adapter.OrderAdapter;
import com.evdalin.htsw.bean.event.CashOutEvent;
import com.evdalin.htsw.ui.xlistview.XListView;
import com.evdalin.htsw.ui.xlistview.XListView.IXListViewListener;
import com.evdalin.htsw.utils.ToastUtil;
import com.evdalin.htsw.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class CashoutRecordAty extends Activity {
    private XListView listView;
    private int index = 0;
    /**
     * The page size is sent with every request. pageIndex is the 1-based page number that is
     * requested, and load-more advances it.
     */
    private int pageSize = 10;
    private int pageIndex = 1;

    private ArrayList<HashMap<String, String>> listData = new ArrayList<HashMap<String, String>>();
    private OrderAdapter adapte = null;
    /**
     * Holds the page count parsed from p.totalPages once a response arrives, and -1 before that.
     * refreshView compares pageIndex against it.
     */
    private int totalRows = -1;

    private ConstraintLayout cl_emptyLay;
    private TextView tv_doTask;
    private String title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_cashout_record);
        initViews();
        // The first page is requested only after initViews has created the adapter, so refreshView
        // always finds adapte set.
        requestOrderList();
        setStatusBar();
    }

    private void setStatusBar() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @SuppressLint("NewApi")
    private void initViews() {
        TextView tv = (TextView) findViewById(R.id.tvTitle);
        tv.setText("提现记录");
        findViewById(R.id.tvBack).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView = (XListView) this.findViewById(R.id.xListView);
        cl_emptyLay = findViewById(R.id.cl_emptyLay);
        tv_doTask = findViewById(R.id.tv_doTask);
        // Load-more stays off until the first response shows whether more pages exist.
        listView.setPullLoadEnable(false);
        listView.setOnItemClickListener(new OnItemClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        listView.setXListViewListener(new IXListViewListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh only stops the indicator; it sends no request and keeps the rows
                // already loaded.
                listView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                // The page number advances before the request, and the error listener steps it
                // back so the next attempt asks for the same page again.
                pageIndex++;
                requestOrderList();
            }
        });

        setAdapter(listData);

        // Posts a CashOutEvent on the default EventBus for any subscriber, then closes this
        // screen.
        tv_doTask.setOnClickListener((View.OnClickListener) v -> {
            EventBus.getDefault().post(new CashOutEvent());
            finish();
        });

    }

    /**
     * totalRows is passed by value. initViews calls this before any response, so the adapter
     * receives -1.
     */
    public void setAdapter(final ArrayList<HashMap<String, String>> data) {
        adapte = new OrderAdapter(this, data, listView, totalRows);
        listView.setAdapter(adapte);
    }

    private void requestOrderList() {
        // format and nojsoncallback are fixed values, while p and pageSize carry the paging, for
        // example p=2&pageSize=10 for the second load.
        Uri.Builder builder = Uri.parse("http://app-api.example/api/member/getCashList").buildUpon();
        builder.appendQueryParameter("format", "json");
        builder.appendQueryParameter("nojsoncallback", "1");
        builder.appendQueryParameter("member_id", Util.USERID);
        builder.appendQueryParameter("p", String.valueOf(pageIndex));
        builder.appendQueryParameter("pageSize", String.valueOf(pageSize));
        String url = builder.toString();
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Log.i("getCashList_loggr", response.getString("status"));
                            if (response.getString("status").equals("success")) {
                                refreshView(response);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showToast(CashoutRecordAty.this, "请求失败!");
                listView.stopLoadMore();
                // Rolling back only above 1 keeps pageIndex from dropping below the first page
                // when the first request fails.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
        });
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                1,
                1.0f));
        App.getInstance().addToRequestQueue(jsonObjRequest);
    }

    private void refreshView(JSONObject jsonObject) throws
            Exception {

        listView.stopLoadMore();
        // totalPages arrives as a string and is parsed here. A non-numeric value throws out of
        // refreshView into the catch in the response listener.
        totalRows = Integer.parseInt(jsonObject.getJSONObject("p").getString("totalPages"));

        //加载数据页面
        JSONArray data = jsonObject.getJSONArray("data");
        if (data.length() > 0) {
            listView.setVisibility(View.VISIBLE);
            cl_emptyLay.setVisibility(View.GONE);
            // Each record is appended, so pages accumulate in listData. The response's cash_type
            // is stored under the key pay_type.
            for (int i = 0; i < data.length(); i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("id", data.getJSONObject(i).getString("id"));
                map.put("pay_type", data.getJSONObject(i).getString("cash_type"));
                map.put("amount", data.getJSONObject(i).getString("amount"));
                map.put("alipay", data.getJSONObject(i).getString("alipay"));
                map.put("realname", data.getJSONObject(i).getString("realname"));
                map.put("remark", data.getJSONObject(i).getString("remark"));
                map.put("create_time", data.getJSONObject(i).getString("create_time"));
                map.put("status", data.getJSONObject(i).getString("status"));

                listData.add(map);
                adapte.notifyDataSetChanged();
            }
            //设置监听是否需要分页
            if (pageIndex >= totalRows) {
                // With totalPages 3, pages 1 and 2 leave load-more on and page 3 turns it off. A
                // totalPages of 0 or 1 turns it off after the first page.
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }
        } else {
            // When this page has no records, the list is hidden and the empty layout is shown in
            // its place.
            listView.setVisibility(View.GONE);
            cl_emptyLay.setVisibility(View.VISIBLE);
        }
    }
}
